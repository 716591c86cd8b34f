/*
 * Holds the settings and latest readings of one sensing device: int codes for fall, reside,
 * induction and distance states, sports values split into integer and decimal parts,
 * fall-detection and environment settings, and a list of alarm settings. The static constants name
 * codes for these values, but no code here uses them: every setter stores its argument as given,
 * without checking it against them. Fields start at 0 or false, and the list starts empty.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Device1As10007 extends BaseBean {

    /**
     * Each SETTYPE value is a single bit, 0x08 through 0x80, so several can be OR-ed into one int:
     * SETTYPE_FALL_SWITCH | SETTYPE_FALL_SENSITIVITY is 0x80 + 0x20 = 0xA0.
     */
    public static final int SETTYPE_ENVIRONMENT_SENSITIVITY = 0x08;
    public static final int SETTYPE_ENVIRONMENTTYPE = 0x10;
    public static final int SETTYPE_FALL_SENSITIVITY = 0x20;
    public static final int SETTYPE_FALL_ALARM_TIME = 0x40;
    public static final int SETTYPE_FALL_SWITCH = 0x80;



    /**
     * UPLOADTYPE values are also single bits (1, 8, 16, 32, 64, 128) and match the SETTYPE bits
     * numerically; UPLOADTYPE_SPORTS and SETTYPE_ENVIRONMENT_SENSITIVITY are both 8, so a bare
     * number does not show which group it came from. No constant here uses 2 or 4.
     */
    public static final int UPLOADTYPE_IGNORE = 1;
    public static final int UPLOADTYPE_SPORTS = 1 << 3;
    public static final int UPLOADTYPE_DISTANCE = 1 << 4;
    public static final int UPLOADTYPE_ENVIRONMENT = 1 << 5;
    public static final int UPLOADTYPE_RESIDE = 1 << 6;
    public static final int UPLOADTYPE_FALL = 1 << 7;

    /**
     * Reside codes run from 0 to 4 and are ordinals, not minutes: State_Reside_Time_Min_30 is 3,
     * not 30.
     */
    public static final int State_Reside_Time_Min_0 = 0;
    public static final int State_Reside_Time_Min_5 = 1;
    public static final int State_Reside_Time_Min_10 = 2;
    public static final int State_Reside_Time_Min_30 = 3;
    public static final int State_Reside_Time_Min_60 = 4;

    /**
     * Fall codes run from 0 to 2; because 0 is the suspected code, a fallState that was never set
     * reads as State_Fall_Suspected.
     */
    public static final int State_Fall_Suspected = 0;
    public static final int State_Fall_Reality = 1;
    public static final int State_Fall_No = 2;


    /**
     * Environment codes run from 0 to 2, with 0 meaning none.
     */
    public static final int State_Environment_No = 0;
    public static final int State_Environment_Someone_Still = 1;
    public static final int State_Environment_Someone_Sports = 2;

    /**
     * Distance codes start at 1, unlike the groups above, so 0 is not a distance code.
     */
    public static final int State_Distance_No = 1;
    public static final int State_Distance_Near = 2;
    public static final int State_Distance_Aloof = 3;

    /**
     *  上传参数
     */
    private int uploadType;
    private int codeType;
    /**
     *  摔倒状态
     */
    private int fallState;
    /**
     *  居留时间
     */
    private int resideState;
    /**
     *  感应状态
     */
    private int inductionState;
    /**
     *  距离
     */
    private int distanceState;
    /**
     *  运动参数
     */
    private int sportsIntegerState;
    /**
     *  运动参数小数位
     */
    private int sportsDecimalState;


    /**
     * 摔倒检测开关
     */
    private boolean fallSwitch;
    /**
     * 摔倒报警时间
     */
    private int fallAlarmTime;
    /**
     * 摔倒检测灵敏度
     */
    private int fallSensitivity;



    /**
     * 环境类型
     */
    private int environmentType;
    /**
     *  感应灵敏度
     */
    private int presenceSensitivity;



    /**
     * Starts as an empty ArrayList, so getAlarmConfigList() is non-null until
     * setAlarmConfigList(null) is called; the setter stores the caller's list itself, not a copy.
     */
    private List<AlarmConfigBean> alarmConfigList = new ArrayList<AlarmConfigBean>();


    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getFallState() {
        return fallState;
    }

    public void setFallState(int fallState) {
        this.fallState = fallState;
    }

    public int getResideState() {
        return resideState;
    }

    public void setResideState(int resideState) {
        this.resideState = resideState;
    }

    public int getInductionState() {
        return inductionState;
    }

    public void setInductionState(int inductionState) {
        this.inductionState = inductionState;
    }

    public int getDistanceState() {
        return distanceState;
    }

    public void setDistanceState(int distanceState) {
        this.distanceState = distanceState;
    }

    public int getSportsIntegerState() {
        return sportsIntegerState;
    }

    public void setSportsIntegerState(int sportsIntegerState) {
        this.sportsIntegerState = sportsIntegerState;
    }

    public int getSportsDecimalState() {
        return sportsDecimalState;
    }

    public void setSportsDecimalState(int sportsDecimalState) {
        this.sportsDecimalState = sportsDecimalState;
    }

    public boolean isFallSwitch() {
        return fallSwitch;
    }

    public void setFallSwitch(boolean fallSwitch) {
        this.fallSwitch = fallSwitch;
    }

    public int getFallAlarmTime() {
        return fallAlarmTime;
    }

    public void setFallAlarmTime(int fallAlarmTime) {
        this.fallAlarmTime = fallAlarmTime;
    }

    public int getFallSensitivity() {
        return fallSensitivity;
    }

    public void setFallSensitivity(int fallSensitivity) {
        this.fallSensitivity = fallSensitivity;
    }

    public int getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(int environmentType) {
        this.environmentType = environmentType;
    }

    public int getPresenceSensitivity() {
        return presenceSensitivity;
    }

    public void setPresenceSensitivity(int presenceSensitivity) {
        this.presenceSensitivity = presenceSensitivity;
    }

    public List<AlarmConfigBean> getAlarmConfigList() {
        return alarmConfigList;
    }

    public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
        this.alarmConfigList = alarmConfigList;
    }

    @Override
    public String toString() {
        // Prints the local fields first, then the inherited ones, including order, factorycode,
        // factorytype, factorysubtype and allowlocalscene, which the Device19 and Device1A classes
        // do not print; strings are single-quoted, so a null one prints as 'null'.
        return "Device1As10007{" +
                "uploadType=" + uploadType +
                ", codeType=" + codeType +
                ", fallState=" + fallState +
                ", resideState=" + resideState +
                ", inductionState=" + inductionState +
                ", distanceState=" + distanceState +
                ", sportsIntegerState=" + sportsIntegerState +
                ", sportsDecimalState=" + sportsDecimalState +
                ", fallSwitch=" + fallSwitch +
                ", fallAlarmTime=" + fallAlarmTime +
                ", fallSensitivity=" + fallSensitivity +
                ", environmentType=" + environmentType +
                ", presenceSensitivity=" + presenceSensitivity +
                ", alarmConfigList=" + alarmConfigList +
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
