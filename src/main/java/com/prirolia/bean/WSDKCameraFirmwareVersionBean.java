/*
 * Holds four strings, did, sysver, appver and oemid, behind plain accessors, with a toString that
 * prints them in that order.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class WSDKCameraFirmwareVersionBean implements Serializable {

    /**
     * All four fields start null; the class does no parsing or comparison of the values it holds.
     */
    private String did;
    private String sysver;
    private String appver;
    private String oemid;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getSysver() {
        return sysver;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getOemid() {
        return oemid;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    /**
     * did, sysver and appver are quoted but oemid is not, so a null oemid prints as oemid=null and
     * an empty one as oemid=.
     */
    @Override
    public String toString() {
        return "WSDKCameraFirmwareVersionBean{" +
                "did='" + did + '\'' +
                ", sysver='" + sysver + '\'' +
                ", appver='" + appver + '\'' +
                ", oemid=" + oemid +
                '}';
    }
}
