/*
 * Serializable bean of seven values, six strings and the int appver, all given to one constructor;
 * there is no no-argument constructor.
 */
package com.prirolia.protocol.object;

public class AppEnv extends JSONObject {

    private String os;
    private String osver;
    private int appver;
    private String brand;
    private String model;
    private String lang;
    private String res;

    /**
     * Values are assigned in parameter order, and the compiler cannot catch two swapped String
     * arguments, so callers must keep to this order.
     */
    public AppEnv(String os, String osver, int appver, String brand, String model, String lang, String res) {
        super();
        this.os = os;
        this.osver = osver;
        this.appver = appver;
        this.brand = brand;
        this.model = model;
        this.lang = lang;
        this.res = res;
    }

    public int getAppver() {
        return appver;
    }

    public String getBrand() {
        return brand;
    }

    public String getLang() {
        return lang;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOsver() {
        return osver;
    }

    public String getRes() {
        return res;
    }

    public void setAppver(int appver) {
        this.appver = appver;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setRes(String res) {
        this.res = res;
    }

    @Override
    public String toString() {
        // Prints all seven fields as name:value pairs in constructor order, with null strings
        // shown as "null".
        return "os:" + os + ", osver:" + osver + ", appver:" + appver + ", brand:" + brand + ", model:" + model + ", lang:" + lang + ", res:" + res;
    }
}
