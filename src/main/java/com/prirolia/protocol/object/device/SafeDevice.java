/*
 * Security device with type code 26: a pass-through device that also owns a list of alarm
 * triggers. Both constructors start the list empty, so it stays non-null unless setAlarmconfig
 * replaces it with null.
 */
package com.prirolia.protocol.object.device;

import java.util.ArrayList;
import java.util.List;

public class SafeDevice extends TranDevice {
    /**
     * 该设备的触发器
     */
    private List<AlarmConfig> alarmconfig;

    public SafeDevice() {
        alarmconfig = new ArrayList<>();
        setType(26);
    }

    public SafeDevice(String id, String pid, String name, String place, boolean online, String devdata) {
        alarmconfig = new ArrayList<>();
        setType(26);
        setId(id);
        setPid(pid);
        setName(name);
        setPlace(place);
        setOnline(online);
        setDevdata(devdata);
    }

    /**
     * Returns the stored list itself, so callers add or remove triggers on it directly.
     */
    public List<AlarmConfig> getAlarmconfig() {
        return alarmconfig;
    }

    /**
     * The given list replaces the current one as is; passing null makes toString print
     * alarmconfig:null.
     */
    public void setAlarmconfig(List<AlarmConfig> alarmconfig) {
        this.alarmconfig = alarmconfig;
    }

    @Override
    public String toString() {
        return "(" + super.toString() + ", alarmconfig:" + alarmconfig + ")";
    }
}
