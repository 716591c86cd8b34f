/*
 * Body bean for CMD7E and CMD7F extending the protocol JSONObject; it shares some field names with
 * Device but is a separate class, and nothing here converts between them.
 */
package com.prirolia.protocol.object.other;

/**
 * The body of CMD7E/CMD7F: the device's pass and SN, its type, subtype, factory codes and online state.
 */
public class CMD7E_Object extends com.prirolia.protocol.object.JSONObject {
    /**
     * pass and sn are Strings held as given.
     */
    private String pass;
    private String sn;
    /**
     * type, subtype and the three factory codes are raw ints with no value check.
     */
    private int type;
    private int subtype;
    private int factorycode;
    private int factorytype;
    private int factorysubtype;
    /**
     * online defaults to false when the empty constructor is used.
     */
    private boolean online;

    /**
     * Only constructor; every field starts at its default and is filled through setters.
     */
    public CMD7E_Object() {
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getFactorycode() {
        return factorycode;
    }

    public void setFactorycode(int factorycode) {
        this.factorycode = factorycode;
    }

    public int getFactorytype() {
        return factorytype;
    }

    public void setFactorytype(int factorytype) {
        this.factorytype = factorytype;
    }

    public int getFactorysubtype() {
        return factorysubtype;
    }

    public void setFactorysubtype(int factorysubtype) {
        this.factorysubtype = factorysubtype;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // Prints all eight fields, pass and sn included, in declaration order.
        return "CMD7E_Object{" + "pass:" + pass + ", " + "sn:" + sn + ", " + "type:" + type + ", " + "subtype:" + subtype + ", " + "factorycode:" + factorycode + ", " + "factorytype:" + factorytype + ", " + "factorysubtype:" + factorysubtype + ", " + "online:" + online + "}";
    }
}
