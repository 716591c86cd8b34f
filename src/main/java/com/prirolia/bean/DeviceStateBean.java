package com.prirolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备状态: the state text of a device and the flags the lists use to draw it (online, the fast
 * on/off switch and whether the on/off label shows). The old lists read power and list instead.
 */
public class DeviceStateBean implements Serializable {

    private String state;
    private boolean power;
    private List<String> list;
    private boolean online;
    private boolean hasFast;
    private boolean fastOn;
    private boolean showOnOff;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean getPower() {
        return power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean getHasFast() {
        return hasFast;
    }

    public void setHasFast(boolean hasFast) {
        this.hasFast = hasFast;
    }

    public boolean getFastOn() {
        return fastOn;
    }

    public void setFastOn(boolean fastOn) {
        this.fastOn = fastOn;
    }

    public boolean getShowOnOff() {
        return showOnOff;
    }

    public boolean isShowOnOff() {
        return showOnOff;
    }

    public void setShowOnOff(boolean showOnOff) {
        this.showOnOff = showOnOff;
    }
}
