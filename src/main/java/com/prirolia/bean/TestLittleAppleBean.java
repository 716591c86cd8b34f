/*
 * Holds one code library record: the id and rid Strings, int type, zip and version, and a list of
 * TestLittleAppleCodeBean entries. codes starts null, not empty, so callers must set it before
 * iterating, and setCodes stores the caller's list itself, so later edits to that list show here.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 小苹果码库: the code library of one IR blaster, keyed by device id.
 */
public class TestLittleAppleBean implements Serializable {

    private String id;
    private String rid;
    private int type;
    /**
     * zip is an int here, while OmnipotentCodeDean keeps its zip as a String.
     */
    private int zip;
    private int version;
    private ArrayList<TestLittleAppleCodeBean> codes;

    public TestLittleAppleBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ArrayList<TestLittleAppleCodeBean> getCodes() {
        return codes;
    }

    public void setCodes(ArrayList<TestLittleAppleCodeBean> codes) {
        this.codes = codes;
    }
}
