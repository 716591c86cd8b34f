/*
 * Stores a child type, a command string, an on/off state and a delay for one device, next to the
 * fields inherited from BaseBean; it has plain accessors only.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 单火单控
 */

public class Device2B_s2 extends BaseBean {

    private String childType;
    private String cmd;
    /**
     * Exposed as the property on through isOn() and setOn(), and it defaults to false.
     */
    private boolean isOn;
    /**
     * A long so that large delays fit. It starts at 0, and no unit is fixed here.
     */
    private long delayTime;

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public String toString() {
        // Shows only the local fields plus the inherited sortidx.
        return "Device2B_s2{" +
                "childType='" + childType + '\'' +
                ", cmd='" + cmd + '\'' +
                ", isOn=" + isOn +
                ", delayTime=" + delayTime +
                ", sortidx=" + sortidx +
                '}';
    }

}
