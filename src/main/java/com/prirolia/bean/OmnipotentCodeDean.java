/*
 * Holds one candidate code set as five String properties and an int version, all null or 0 until a
 * setter runs; nothing here links the fields or checks them.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 万能遥控匹配中的一组候选码.
 */
public class OmnipotentCodeDean implements Serializable {

    private String rid;
    /**
     * version is an int here, as in OmnipotentKeyDean, while the other five values are kept as
     * text.
     */
    private int version;
    private String rmodel;
    private String zip;
    private String kn;
    /**
     * srcCode is stored exactly as set, with no decoding or length check.
     */
    private String srcCode;

    public OmnipotentCodeDean() {
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRmodel() {
        return rmodel;
    }

    public void setRmodel(String rmodel) {
        this.rmodel = rmodel;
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

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }
}
