/*
 * Serializable holder for one scanned network, its fields matching in name and order the
 * parameters of BridgeService.WifiInterface.callBackWifiScanResult. That callback declares ssid
 * and mac nullable, so a bean copied from it can hold null in both. Each value is stored as
 * received, with no check or conversion.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 威视达康摄像头扫描到的一个Wi-Fi; bEnd is 1 on the last network of a scan.
 */
public class WSDKCameraWifiBean implements Serializable {

    private String did;
    private String ssid;
    private String mac;
    private int security;
    /**
     * dbm0 and dbm1 are independent ints; neither is derived from the other or from mode or
     * channel.
     */
    private int dbm0;
    private int dbm1;
    private int mode;
    private int channel;
    /**
     * Public because Kotlin makes no property of getbEnd/setbEnd; Kotlin callers use the field.
     */
    public int bEnd;

    public WSDKCameraWifiBean() {
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getDbm0() {
        return dbm0;
    }

    public void setDbm0(int dbm0) {
        this.dbm0 = dbm0;
    }

    public int getDbm1() {
        return dbm1;
    }

    public void setDbm1(int dbm1) {
        this.dbm1 = dbm1;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Java callers use this pair; because bEnd is also public, a write through the field and one
     * through setbEnd reach the same storage.
     */
    public int getbEnd() {
        return bEnd;
    }

    public void setbEnd(int bEnd) {
        this.bEnd = bEnd;
    }
}
