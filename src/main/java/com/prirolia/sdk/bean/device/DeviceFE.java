/*
 * Adds one uuid string to BaseBean, read and written through getUUid and setUUid.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class DeviceFE extends BaseBean {

    public DeviceFE() {

    }

    /**
     * 摄像头id
     */
    private String uuid;

    /**
     * By JavaBeans naming this pair exposes a property named UUid, not uuid, so tools that map by
     * accessor see that name.
     */
    public String getUUid() {
        return uuid;
    }

    public void setUUid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // The uuid value is printed under the label uid.
        return "DeviceFE{" +
                "uid='" + uuid + '\'' +
                ", type=" + type +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", place='" + place + '\'' +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", iscenter=" + iscenter +
                ", online=" + online +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", sortidx=" + sortidx +
                '}';
    }
}
