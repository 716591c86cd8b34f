/*
 * Holds an on/off state and two integer time values for one device, added to the shared fields
 * inherited from BaseBean. The class only stores values through getters and setters, with no
 * checks.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device2B_s10001 extends BaseBean {

    /**
     * The getter is isOn() and the setter is setOn(), so bean-style tools see a property named on.
     * The field defaults to false.
     */
    private boolean isOn;
    /**
     * The two time ints start at 0, and any int is accepted. No unit is fixed in this class.
     */
    private int delayedExecutionTime;
    private int recoveryTime;

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getDelayedExecutionTime() {
        return delayedExecutionTime;
    }

    public void setDelayedExecutionTime(int delayedExecutionTime) {
        this.delayedExecutionTime = delayedExecutionTime;
    }

    public int getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(int recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    @Override
    public String toString() {
        // Unlike some sibling beans, this text lists the inherited BaseBean fields as well as the
        // three local ones.
        return "Device2B_s10001{" +
                "isOn=" + isOn +
                ", delayedExecutionTime=" + delayedExecutionTime +
                ", recoveryTime=" + recoveryTime +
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
                ", order=" + order +
                ", factorycode=" + factorycode +
                ", factorytype=" + factorytype +
                ", factorysubtype=" + factorysubtype +
                ", allowlocalscene=" + allowlocalscene +
                ", sortidx=" + sortidx +
                '}';
    }
}
