/*
 * Holds the parse result as an int type plus three identifier Strings; which of sn, uid or mac is
 * filled depends on the caller, and the others stay null.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 扫码/输入的设备串号解析结果: the device kind (DeviceSNorUIDAnalysis.DEVICE_*) and its sn, uid or mac.
 */
public class SBUIDBean implements Serializable {

    /**
     * Defaults to 0 until setType runs, whatever value 0 means to callers.
     */
    private int type;
    private String sn;
    private String uid;
    private String mac;

    public SBUIDBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
