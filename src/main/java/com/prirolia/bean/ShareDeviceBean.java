/*
 * Holds one shared device as two Strings, sn and name, and five int codes for type, subtype and
 * the three factory values. The ints default to 0 and the Strings to null, so a field never set
 * reads back as 0, the same as one set to 0.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 分享的设备: the fields of a shared device as they come in the share JSON.
 */
public class ShareDeviceBean implements Serializable {

    private String sn;
    private String name;
    private int type;
    private int subtype;
    /**
     * The three factory codes are independent ints; nothing here checks them against type and
     * subtype.
     */
    private int factorycode;
    private int factorytype;
    private int factorysubtype;

    public ShareDeviceBean() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
