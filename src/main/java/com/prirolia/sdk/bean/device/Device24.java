/*
 * A data holder for a heating thermostat device. It holds configuration values (the fields ending
 * in Set), live readings such as indoor and floor temperature, a device clock split into week,
 * hour, minute and second, and a group of on/off mode flags. It adds an identity trio (codeType,
 * childType, telecontrollerNumber) to the fields inherited from BaseBean. Each accessor only reads
 * or writes its field, with no range or consistency checks between related values. toString prints
 * every field of this class and only part of the inherited ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * New instances start with every int at 0, every boolean false, and childType null. Callers must
 * fill in each value they rely on.
 */
public class Device24 extends BaseBean {
    /**
     * codeType and telecontrollerNumber are plain ints with no constants or checks here. Only
     * childType is a String, so it alone can be null.
     */
    private int codeType;
    private String childType;
    private int telecontrollerNumber;

    /**
     * This block through limitRangeSet holds configured values. Several of them pair with a
     * reading or limit further down, such as relayOpenAndCloseMinTimeSet with
     * relayOpenAndCloseMinTime and limitRangeSet with limitRange. Nothing in the class copies one
     * field of a pair to the other.
     */
    private int temperatureMinSet;//地暖感温线温度下限设定
    private int floorTemperatureMaxSet;//地表面温度上限设定
    private int openAndStopTempDifferenceSet;//恒开停控制停机时差设定
    private int relayOpenAndCloseMinTimeSet;//继电器保护最小拨码时间设定
    private int tempProtectionProbeSet;//温度保护探头设定
    private int tempProbeErrorSet;//温度探头错误设定
    private int limitRangeSet;//限定范围调节设定
    /**
     * Setpoint and measured temperature are separate fields for both indoor and floor. Writing
     * indoorTemperatureSet does not change indoorTemperature.
     */
    private int indoorTemperatureSet;//室内温度设定
    private int indoorTemperature;//室内温度
    private int floorTemperatureSet;//地板温度设定
    private int floorTemperature;//地板温度
    private int timeStall;//定时时长
    /**
     * currentMode, workMode and runMode are three separate ints with no declared codes. The
     * boolean mode flags below are not derived from them either.
     */
    private int currentMode;//当前加热模式
    private int workMode;//工作模式
    private int runMode;//运行模式
    /**
     * These four fields hold a time of day plus a week value as raw ints, with no range check. A
     * value such as hour 25 is stored as given.
     */
    private int week;
    private int hour;
    private int minute;
    private int second;
    /**
     * maxTemp and minTemp are not checked against each other, so minTemp can be set above maxTemp.
     */
    private int maxTemp;//最大保护温度
    private int minTemp;//最小保护温度
    private int tempDifference;//温度调节的回差
    private int relayOpenAndCloseMinTime;//继电器保护最小拨码时间
    private int tempProteProbe;//温度保护探头
    private int tempProbeError;//温度探头错误范围
    private int limitRange;//限定范围调节
    /**
     * The boolean fields with an is prefix get an accessor pair that drops the prefix, such as
     * isManualMode() and setManualMode(). JavaBeans-style property mapping therefore sees
     * manualMode, while field-based mapping sees isManualMode.
     */
    private boolean isRestoreFactorySet;//设备是否恢复出厂设定了
    private boolean overtemperatureAlarmEnable;//0为 温度过低报警，1位温度过高报警
    private boolean temperatureSensoEnable;//室内，地面温度传感器
    private boolean temperatureControlModeEnable;//开启或关闭温度控制模式
    private boolean timeControlModeEnable;
    /**
     * The manual, programming and sleep flags are independent booleans. The class allows any mix
     * of them, including all three true at once.
     */
    private boolean isManualMode;//是否手动模式
    private boolean isProgrammingMode;//是否编程模式
    private boolean isSleepMode;//是否睡眠模式
    private boolean isKeyLockOn;//是否打开键锁
    private boolean isAntifreezeOn;//是否开启防冻
    private boolean isCalorifierOn;//是否开启热水器
    /**
     * isOn backs isOn() and setOn(). toString prints it as isOn.
     */
    private boolean isOn;

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * Returns null until setChildType has been called.
     */
    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getTelecontrollerNumber() {
        return telecontrollerNumber;
    }

    public void setTelecontrollerNumber(int telecontrollerNumber) {
        this.telecontrollerNumber = telecontrollerNumber;
    }

    /**
     * overtemperatureAlarmEnable and the other flags without an is prefix keep their full name in
     * both accessors. For example, isTimeControlModeEnable() reads timeControlModeEnable directly.
     */
    public boolean isOvertemperatureAlarmEnable() {
        return overtemperatureAlarmEnable;
    }

    public void setOvertemperatureAlarmEnable(boolean overtemperatureAlarmEnable) {
        this.overtemperatureAlarmEnable = overtemperatureAlarmEnable;
    }

    public boolean isTemperatureSensoEnable() {
        return temperatureSensoEnable;
    }

    public void setTemperatureSensoEnable(boolean temperatureSensoEnable) {
        this.temperatureSensoEnable = temperatureSensoEnable;
    }

    public boolean isTemperatureControlModeEnable() {
        return temperatureControlModeEnable;
    }

    public void setTemperatureControlModeEnable(boolean temperatureControlModeEnable) {
        this.temperatureControlModeEnable = temperatureControlModeEnable;
    }

    public boolean isTimeControlModeEnable() {
        return timeControlModeEnable;
    }

    public void setTimeControlModeEnable(boolean timeControlModeEnable) {
        this.timeControlModeEnable = timeControlModeEnable;
    }

    public boolean isManualMode() {
        return isManualMode;
    }

    /**
     * The parameter drops the is prefix, so an unqualified assignment is enough to write the
     * field; there is no name clash.
     */
    public void setManualMode(boolean manualMode) {
        isManualMode = manualMode;
    }

    public boolean isProgrammingMode() {
        return isProgrammingMode;
    }

    public void setProgrammingMode(boolean programmingMode) {
        isProgrammingMode = programmingMode;
    }

    public boolean isSleepMode() {
        return isSleepMode;
    }

    public void setSleepMode(boolean sleepMode) {
        isSleepMode = sleepMode;
    }

    public boolean isKeyLockOn() {
        return isKeyLockOn;
    }

    public void setKeyLockOn(boolean keyLockOn) {
        isKeyLockOn = keyLockOn;
    }

    public boolean isAntifreezeOn() {
        return isAntifreezeOn;
    }

    public void setAntifreezeOn(boolean antifreezeOn) {
        isAntifreezeOn = antifreezeOn;
    }

    public boolean isCalorifierOn() {
        return isCalorifierOn;
    }

    public void setCalorifierOn(boolean calorifierOn) {
        isCalorifierOn = calorifierOn;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    /**
     * The int setters store any value, including negative ones.
     */
    public int getTemperatureMinSet() {
        return temperatureMinSet;
    }

    public void setTemperatureMinSet(int temperatureMinSet) {
        this.temperatureMinSet = temperatureMinSet;
    }

    public int getFloorTemperatureMaxSet() {
        return floorTemperatureMaxSet;
    }

    public void setFloorTemperatureMaxSet(int floorTemperatureMaxSet) {
        this.floorTemperatureMaxSet = floorTemperatureMaxSet;
    }

    public int getOpenAndStopTempDifferenceSet() {
        return openAndStopTempDifferenceSet;
    }

    public void setOpenAndStopTempDifferenceSet(int openAndStopTempDifferenceSet) {
        this.openAndStopTempDifferenceSet = openAndStopTempDifferenceSet;
    }

    public int getRelayOpenAndCloseMinTimeSet() {
        return relayOpenAndCloseMinTimeSet;
    }

    public void setRelayOpenAndCloseMinTimeSet(int relayOpenAndCloseMinTimeSet) {
        this.relayOpenAndCloseMinTimeSet = relayOpenAndCloseMinTimeSet;
    }

    public int getTempProtectionProbeSet() {
        return tempProtectionProbeSet;
    }

    public void setTempProtectionProbeSet(int tempProtectionProbeSet) {
        this.tempProtectionProbeSet = tempProtectionProbeSet;
    }

    public int getTempProbeErrorSet() {
        return tempProbeErrorSet;
    }

    public void setTempProbeErrorSet(int tempProbeErrorSet) {
        this.tempProbeErrorSet = tempProbeErrorSet;
    }

    public int getLimitRangeSet() {
        return limitRangeSet;
    }

    public void setLimitRangeSet(int limitRangeSet) {
        this.limitRangeSet = limitRangeSet;
    }

    public int getIndoorTemperatureSet() {
        return indoorTemperatureSet;
    }

    public void setIndoorTemperatureSet(int indoorTemperatureSet) {
        this.indoorTemperatureSet = indoorTemperatureSet;
    }

    /**
     * A reading kept next to its setpoint. Callers compare the two if they need the difference,
     * because no method here computes it.
     */
    public int getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(int indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public int getFloorTemperatureSet() {
        return floorTemperatureSet;
    }

    public void setFloorTemperatureSet(int floorTemperatureSet) {
        this.floorTemperatureSet = floorTemperatureSet;
    }

    public int getFloorTemperature() {
        return floorTemperature;
    }

    public void setFloorTemperature(int floorTemperature) {
        this.floorTemperature = floorTemperature;
    }

    /**
     * timeStall holds a timer length as a raw int. Its unit is not fixed anywhere in this class.
     */
    public int getTimeStall() {
        return timeStall;
    }

    public void setTimeStall(int timeStall) {
        this.timeStall = timeStall;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    /**
     * The clock getters return each part separately. A full time such as 1, 8, 30, 0 is assembled
     * by the caller from four calls.
     */
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    /**
     * tempDifference and the configured openAndStopTempDifferenceSet are distinct fields, and
     * setting one does not touch the other.
     */
    public int getTempDifference() {
        return tempDifference;
    }

    public void setTempDifference(int tempDifference) {
        this.tempDifference = tempDifference;
    }

    public int getRelayOpenAndCloseMinTime() {
        return relayOpenAndCloseMinTime;
    }

    public void setRelayOpenAndCloseMinTime(int relayOpenAndCloseMinTime) {
        this.relayOpenAndCloseMinTime = relayOpenAndCloseMinTime;
    }

    public int getTempProteProbe() {
        return tempProteProbe;
    }

    public void setTempProteProbe(int tempProteProbe) {
        this.tempProteProbe = tempProteProbe;
    }

    public int getTempProbeError() {
        return tempProbeError;
    }

    public void setTempProbeError(int tempProbeError) {
        this.tempProbeError = tempProbeError;
    }

    public int getLimitRange() {
        return limitRange;
    }

    public void setLimitRange(int limitRange) {
        this.limitRange = limitRange;
    }

    /**
     * Reads the restore flag, false by default, so a fresh bean reports that no factory reset
     * happened until setRestoreFactorySet(true) is called.
     */
    public boolean isRestoreFactorySet() {
        return isRestoreFactorySet;
    }

    public void setRestoreFactorySet(boolean restoreFactorySet) {
        isRestoreFactorySet = restoreFactorySet;
    }

    @Override
    public String toString() {
        // childType is wrapped in single quotes, so an unset value prints as childType='null'.
        return "Device24{" +
                "codeType=" + codeType +
                ", childType='" + childType + '\'' +
                ", telecontrollerNumber=" + telecontrollerNumber +
                ", overtemperatureAlarmEnable=" + overtemperatureAlarmEnable +
                ", temperatureSensoEnable=" + temperatureSensoEnable +
                ", temperatureControlModeEnable=" + temperatureControlModeEnable +
                ", timeControlModeEnable=" + timeControlModeEnable +
                ", isManualMode=" + isManualMode +
                ", isProgrammingMode=" + isProgrammingMode +
                ", isSleepMode=" + isSleepMode +
                ", isKeyLockOn=" + isKeyLockOn +
                ", isAntifreezeOn=" + isAntifreezeOn +
                ", isCalorifierOn=" + isCalorifierOn +
                ", isOn=" + isOn +
                ", temperatureMinSet=" + temperatureMinSet +
                ", floorTemperatureMaxSet=" + floorTemperatureMaxSet +
                ", openAndStopTempDifferenceSet=" + openAndStopTempDifferenceSet +
                ", relayOpenAndCloseMinTimeSet=" + relayOpenAndCloseMinTimeSet +
                ", tempProtectionProbeSet=" + tempProtectionProbeSet +
                ", tempProbeErrorSet=" + tempProbeErrorSet +
                ", limitRangeSet=" + limitRangeSet +
                ", indoorTemperatureSet=" + indoorTemperatureSet +
                ", indoorTemperature=" + indoorTemperature +
                ", floorTemperatureSet=" + floorTemperatureSet +
                ", floorTemperature=" + floorTemperature +
                ", timeStall=" + timeStall +
                ", currentMode=" + currentMode +
                ", workMode=" + workMode +
                ", runMode=" + runMode +
                ", week=" + week +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", tempDifference=" + tempDifference +
                ", relayOpenAndCloseMinTime=" + relayOpenAndCloseMinTime +
                ", tempProteProbe=" + tempProteProbe +
                ", tempProbeError=" + tempProbeError +
                ", limitRange=" + limitRange +
                ", isRestoreFactorySet=" + isRestoreFactorySet +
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
