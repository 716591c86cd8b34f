/*
 * Holds the settings and reported states of a presence and fall sensor that uses protocol 10008,
 * extending BaseBean with the device's own fields. The SETTYPE_ constants mark which configurable
 * field a change touches, and the UPLOADTYPE_ constants mark which kind of report arrived. Each
 * State_ constant group lists the codes its matching int field can hold. The class does no parsing
 * or checks of its own: callers fill it through setters, read it through getters, and may keep a
 * list of AlarmConfigBean entries with it.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小A 使用协议10008
 *
 */
public class Device1As10008 extends BaseBean {

    // 判断是哪个字段发生修改：8为倒数第二个数字，依次加权
    public static final int SETTYPE_ENVIRONMENTTYPE = 16;
    /**
     * 0x00 重度干扰环境 0x01 正常环境 0x02 小型宠物朝向 0x03 大型宠物朝向
     */
    private int environmentType;
    /**
     * The five SETTYPE_ values are 8, 16, 32, 64 and 128, each a different power of two, so they
     * never share a bit. For example, 16 | 64 = 80 can mark both environment type and fall alarm
     * time with no overlap. Their order in this file does not follow the bit order.
     */
    public static final int SETTYPE_ENVIRONMENT_SENSITIVITY = 8;
    /**
     * 环境敏感度，0-16，16为最灵敏
     */
    private int presenceSensitivity;
    /**
     * Bit 64 belongs to fallAlarmTime, whose documented range is 10 to 600 seconds. The setter
     * does not enforce that range.
     */
    public static final int SETTYPE_FALL_ALARM_TIME = 64;
    /**
     * 跌落报警时间，单位秒：10-600
     */
    private int fallAlarmTime;

    /**
     * Bit 32 belongs to fallSensitivity. The setter accepts any int, not only 0 to 3.
     */
    public static final int SETTYPE_FALL_SENSITIVITY = 32;
    /**
     * 跌落敏感度，0-3，3为最灵敏
     */
    private int fallSensitivity;

    /**
     * Bit 128, the highest of the SETTYPE_ weights, belongs to the boolean fallSwitch.
     */
    public static final int SETTYPE_FALL_SWITCH = 128;
    /**
     * 跌落开关状态
     */
    private boolean fallSwitch;


    //-----------------------------------返回参数----------------------------------------------

    public static final int UPLOADTYPE_IGNORE = 1;
    // 判断哪个类型发生上报：8为倒数第二个数字，依次加权
    public static final int UPLOADTYPE_FALL = 128;
    /**
     * 跌倒判断（0：疑似 1：确定 2：无）
     */
    private int fallState;

    /**
     * These codes match the values documented for fallState: 0x00 suspected, 0x01 confirmed, 0x02
     * none. Because "none" is 2, a default zero in fallState reads as "suspected", not as "no
     * fall".
     */
    public static final int State_Fall_Suspected = 0x00;
    public static final int State_Fall_Reality = 0x01;
    public static final int State_Fall_No = 0x02;

    /**
     * Upload bit 64 pairs with resideState, whose codes are listed in the State_Reside_ constants
     * below.
     */
    public static final int UPLOADTYPE_RESIDE = 64;
    /**
     * 停留时间状态（0：无 1：5分钟 2：10分钟 3：30分钟 4：60分钟）
     */
    private int resideState;

    /**
     * Each State_Reside_ code is an index, not a number of minutes. For example,
     * State_Reside_Time_Min_30 is 0x03 and means 30 minutes, so compare against these constants
     * instead of treating resideState as a duration.
     */
    public static final int State_Reside_Time_Min_0 = 0x00;
    public static final int State_Reside_Time_Min_5 = 0x01;
    public static final int State_Reside_Time_Min_10 = 0x02;
    public static final int State_Reside_Time_Min_30 = 0x03;
    public static final int State_Reside_Time_Min_60 = 0x04;

    /**
     * Upload bit 32 pairs with inductionState.
     */
    public static final int UPLOADTYPE_ENVIRONMENT = 32;
    /**
     * 感应区状态（0：无人 1：静止有人 2：运动有人）
     */
    private int inductionState;

    /**
     * The inductionState codes run 0 to 2, and 0 means the zone is empty, so an unset field reads
     * as "nobody present".
     */
    public static final int State_Environment_No = 0x00;
    public static final int State_Environment_Someone_Still = 0x01;
    public static final int State_Environment_Someone_Sports = 0x02;

    /**
     * Upload bit 16 pairs with distanceState.
     */
    public static final int UPLOADTYPE_DISTANCE = 16;
    /**
     * 接近/远离(1：无 2：接近 3：远离)
     */
    private int distanceState;

    /**
     * The distance codes start at 0x01, unlike the other State_ groups, so a zero in distanceState
     * matches none of these constants.
     */
    public static final int State_Distance_No = 0x01;
    public static final int State_Distance_Near = 0x02;
    public static final int State_Distance_Aloof = 0x03;

    /**
     * Upload bit 8 pairs with the two sports fields below. No State_ constants are defined for
     * them.
     */
    public static final int UPLOADTYPE_SPORTS = 8;
    /**
     * 运动次数状态
     */
    private int sportsIntegerState;
    /**
     * 运动时间状态
     */
    private int sportsDecimalState;
    /**
     * Holds the report kind as an int, to be compared against the UPLOADTYPE_ constants (1, 8, 16,
     * 32, 64, 128).
     */
    private int uploadType;
    /**
     * An int kept alongside uploadType. No constants in this class define its values.
     */
    private int codeType;


    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list until setAlarmConfigList
     * replaces it.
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

    /**
     * Returns the stored list itself, so any change made to the returned list changes this bean's
     * state.
     */
    public List<AlarmConfigBean> getAlarmConfigList() {
        return alarmConfigList;
    }

    /**
     * Stores the given reference without copying it. Passing null makes later getAlarmConfigList
     * calls return null.
     */
    public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
        this.alarmConfigList = alarmConfigList;
    }

    /**
     * Writes out this class's fields first, then the inherited BaseBean fields, including order
     * and the factory fields.
     */
    @Override
    public String toString() {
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
