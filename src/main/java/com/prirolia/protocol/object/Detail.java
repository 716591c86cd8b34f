/*
 * Bean with only the default constructor, so wifiid, uid and devid stay null until their setters
 * are called.
 */
package com.prirolia.protocol.object;

public class Detail extends JSONObject {
    private String wifiid;
    private String uid;
    private String devid;

    public String getDevid() {
        return devid;
    }

    public String getUid() {
        return uid;
    }

    public String getWifiid() {
        return wifiid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWifiid(String wifiid) {
        this.wifiid = wifiid;
    }

    @Override
    public String toString() {
        // Values are wrapped in single quotes, so an unset field prints as wifiid='null'.
        return "Detail{" +
                "wifiid='" + wifiid + '\'' +
                ", uid='" + uid + '\'' +
                ", devid='" + devid + '\'' +
                '}';
    }
}
