/*
 * Adds one integer state value to the fields inherited from BaseBean and prints them all for
 * debugging.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 温感测试仪
 */

public class Device2D extends BaseBean {
    /**
     * Defaults to 0. Any int is stored as given, since the setter does no range check.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Lists state first, then every inherited BaseBean field this text uses.
        return "Device2D{" +
                "state=" + state +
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
