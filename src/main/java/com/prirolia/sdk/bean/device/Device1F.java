/*
 * Adds no fields to BaseBean for an air monitor, overriding only toString to print the inherited
 * fields under its own class name.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 空气检测仪
 *
 */
public class Device1F extends BaseBean {


    /**
     * Every value printed here is inherited from BaseBean.
     */
    @Override
    public String toString() {
        return "Device1F{" +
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
                ", sortidx=" + sortidx +
                '}';
    }
}
