/*
 * Serializable holder for one scanned network with four of the fields of WSDKCameraWifiBean,
 * namely ssid, security, channel and dbm0, and no did, mac, dbm1, mode or bEnd.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 摄像头扫描到的一个Wi-Fi.
 */
public class WifiScanBean implements Serializable {

    private String ssid;
    /**
     * Kept as the raw int; no mapping to a name happens here.
     */
    private int security;
    private int channel;
    private int dbm0;

    public WifiScanBean() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDbm0() {
        return dbm0;
    }

    public void setDbm0(int dbm0) {
        this.dbm0 = dbm0;
    }
}
