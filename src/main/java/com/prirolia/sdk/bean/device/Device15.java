/*
 * Extends BaseDevice1A with a list of AlarmConfigBean entries and prints that list together with
 * the inherited fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;

import java.util.ArrayList;
import java.util.List;

public class Device15 extends BaseDevice1A {
    /**
     * Starts as an empty ArrayList, so the getter returns a usable list before any setter call.
     * setAlarmConfigList replaces it with the caller's list, null included. The getter hands out
     * the live list, so edits through it change this bean.
     */
    private List<AlarmConfigBean> alarmConfigList = new ArrayList<>();

    public List<AlarmConfigBean> getAlarmConfigList() {
        return alarmConfigList;
    }

    public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
        this.alarmConfigList = alarmConfigList;
    }

    @Override
    public String toString() {
        return "Device1A_s6{" + "type=" + type + ", sn='" + sn + '\'' + ", pid='" + pid + '\'' + ", childType='"
                + childType + '\'' + ", place='" + place + '\'' + ", name='" + name + '\'' + ", version='" + version
                + '\'' + ", groupid='" + groupid + '\'' + ", instructionCode='" + instructionCode + '\'' + ", subtype="
                + subtype + ", state=" + state + ", iscenter=" + iscenter + ", online=" + online + ", alarmConfigList="
                + alarmConfigList + ", power=" + power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
    }
}
