/*
 * Carries a list of alarm configurations in addition to the fields it inherits from BaseDevice2C,
 * with only accessor methods.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;

import java.util.ArrayList;
import java.util.List;

public class Device2C_s5 extends  BaseDevice2C{

    /**
     * Begins as an empty list, so reading before setting never yields null. The returned list is
     * the bean's own, so a caller that edits it edits this object.
     */
    private List<AlarmConfigBean> alarmConfigList = new ArrayList<>();

    public List<AlarmConfigBean> getAlarmConfigList() {
        return alarmConfigList;
    }

    public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
        // Does not copy the argument. Null is kept, and outside edits to the passed list are
        // reflected here.
        this.alarmConfigList = alarmConfigList;
    }

    @Override
    public String toString() {
        // Prints a fixed label, then the list, then every inherited field shown, for debugging.
        return "Device1A_s5{" +
                "alarmConfigList=" + alarmConfigList +
                ", childType='" + childType + '\'' +
                ", version='" + version + '\'' +
                ", instructionCode='" + instructionCode + '\'' +
                ", state=" + state +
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
