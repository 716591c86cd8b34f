/*
 * Represents a device that carries only the common BaseBean fields plus one string, uniqueId,
 * which is set and read through a plain accessor pair.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * S4 摄像头
 */
public class DeviceFF_s4 extends BaseBean {

    @Override
    public String toString() {
        // Lists inherited fields first, including order and the factory codes read directly from
        // BaseBean, and appends uniqueId last; a null uniqueId prints as uniqueId='null'.
        return "DeviceFF_s4{" +
                "type=" + type +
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
                ", order=" + order +
                ", factorycode=" + factorycode +
                ", factorytype=" + factorytype +
                ", factorysubtype=" + factorysubtype +
                ", allowlocalscene=" + allowlocalscene +
                ", sortidx=" + sortidx +
                ", uniqueId='" + uniqueId + '\'' +
                '}';
    }

    /**
     * 此设备唯一标识符
     */
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Stores the value as given; nothing here checks that it is non-null or unique.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
