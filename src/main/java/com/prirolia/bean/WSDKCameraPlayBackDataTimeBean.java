/*
 * Holds did, an int now, a tz string, an int ntp_enable and an ntp_svr string, each behind a plain
 * getter and setter.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class WSDKCameraPlayBackDataTimeBean implements Serializable{
    private String did;
    /**
     * now is an int that defaults to 0; its unit and starting point are not defined in this class.
     */
    private int now;
    private String tz;
    /**
     * ntp_enable is an int flag rather than a boolean, so values other than 0 and 1 are stored as
     * given.
     */
    private int ntp_enable;
    private String ntp_svr;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public int getNtp_enable() {
        return ntp_enable;
    }

    public void setNtp_enable(int ntp_enable) {
        this.ntp_enable = ntp_enable;
    }

    public String getNtp_svr() {
        return ntp_svr;
    }

    public void setNtp_svr(String ntp_svr) {
        this.ntp_svr = ntp_svr;
    }

    /**
     * tz prints without quotes while did and ntp_svr are quoted, so a null tz shows as tz=null.
     */
    @Override
    public String toString() {
        return "WSDKCameraPlayBackDataTimeBean{" +
                "did='" + did + '\'' +
                ", now=" + now +
                ", tz=" + tz +
                ", ntp_enable=" + ntp_enable +
                ", ntp_svr='" + ntp_svr + '\'' +
                '}';
    }
}
