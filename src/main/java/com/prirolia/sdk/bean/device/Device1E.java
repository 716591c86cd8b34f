/*
 * Holds a kitchen alarm's child type, version, state code and percentage value on top of the
 * common BaseBean device fields. It is a plain data holder with no checks.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 厨房报警器
 *
 */
public class Device1E extends BaseBean {

    private String childType;

    private String version;

    /**
     * An int state code. This class defines no named values for it.
     */
    private int state;

    /**
     * An int with no range check in its setter.
     */
    private int proportion;

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    /**
     * Prints proportion after the inherited type field, not next to state.
     */
    @Override
    public String toString() {
        return "Device1E{" +
                "childType='" + childType + '\'' +
                ", version='" + version + '\'' +
                ", state=" + state +
                ", type=" + type +
                ", proportion=" + proportion +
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
