/*
 * Holds one code entry as four strings (key, kn, zip and srcCode) with a no-arg constructor and a
 * constructor that sets every field except zip.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class TestLittleAppleCodeBean implements Serializable{

    private String key;
    private String kn;
    private String zip;
    private String srcCode;

    /**
     * Leaves all four fields null.
     */
    public TestLittleAppleCodeBean() {
    }

    /**
     * The arguments come in the order kn, key, srcCode, which is not the field order key, kn.
     * Swapping the first two arguments still compiles but stores each value in the other field.
     * zip stays null until setZip.
     */
    public TestLittleAppleCodeBean(String kn, String key, String srcCode) {
        this.kn = kn;
        this.key = key;
        this.srcCode = srcCode;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getKn() {
        return kn;
    }

    public void setKn(String kn) {
        this.kn = kn;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    @Override
    public String toString() {
        return "TestLittleAppleCodeBean{" +
                "key='" + key + '\'' +
                ", kn='" + kn + '\'' +
                ", zip='" + zip + '\'' +
                ", srcCode='" + srcCode + '\'' +
                '}';
    }
}
