/*
 * Holds one device alarm as a serializable, cloneable bean. ReqAlarmSet and ReqAlarmUpdate
 * serialize it to JSON with fastjson, and ReqAlarmQuery builds it from the alarms array in the
 * device reply. The repeat string decides the type: setRepeat stores a non-empty value and then
 * calls handlerType, which reads it as a binary number and sets type to absolute when it is zero
 * and to repeat otherwise. The day constants give each weekday one bit, with Monday highest and
 * Sunday lowest, so masks such as weekend and work days combine by bitwise OR. The time is kept as
 * HH:mm:ss text and parsed on demand for display, hour and minute.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 设备闹钟信息
 */
public class AlarmEntity implements Serializable, Cloneable{
    private static final long serialVersionUID = -706021054645645481L;
    /**
     * 绝对闹钟类型
     */
    public static final String TYPE_ABSOLUTE = "absolute";
    /**
     * 相对闹铃钟类型
     */
    public static final String TYPE_RELATIVE = "relative";
    /**
     * 重复闹铃类型
     */
    public static final String TYPE_REPEAT = "repeat";
    /**
     * 闹钟类型
     */
    public static final int ALARM_TYPE_ALARM = 1;
    /**
     * 开机类型
     */
    public static final int ALARM_TYPE_POWER_ON = 2;
    /**
     * 关机类型
     */
    public static final int ALARM_TYPE_POWER_OFF = 3;



    /**
     * SUN=0000001
     */
    public static final int DAY_AND_VALUE_SUN = 1;
    /**
     * SAT=0000010
     */
    public static final int DAY_AND_VALUE_SAT = 1 << 1;
    /**
     * FRI=0000100
     */
    public static final int DAY_AND_VALUE_FRI = 1 << 2;
    /**
     * THU=0001000
     */
    public static final int DAY_AND_VALUE_THU = 1 << 3;
    /**
     * WED=0010000
     */
    public static final int DAY_AND_VALUE_WED = 1 << 4;
    /**
     * TUE=0100000
     */
    public static final int DAY_AND_VALUE_TUE = 1 << 5;
    /**
     * MON=1000000
     */
    public static final int DAY_AND_VALUE_MON = 1 << 6;
    /**
     * 每天
     */
    public static final int EVERY_DAY_VALUE = 127;
    /**
     * 不重复
     */
    public static final int NO_DAY_VALUE = 0;
    /**
     * 周末
     */
    public static final int WEEKEND_DAY_VALUE = DAY_AND_VALUE_SUN | DAY_AND_VALUE_SAT;

    /**
     * 工作日
     */
    public static final int WORK_DAY_VALUE = EVERY_DAY_VALUE - WEEKEND_DAY_VALUE;
    /**
     * 中断和最近需要唤醒的关系
     */
    public int recentAlarmDayValue;

    private String id;

    /**
     * Defaults to absolute. handlerType overwrites it each time setRepeat receives a non-empty
     * string, so a value set earlier with setType is replaced.
     */
    private String type = TYPE_ABSOLUTE;

    /**
     * Eleven zeros, which handlerType parses as 0: no enabled day, so the type is absolute.
     */
    private String repeat = "00000000000";
    /**
     *alarm interval time
     */
    private long interval;

    private String range;

    private String date;
    /**
     * Text in FORMAT_TIME form; getShowTime, timeHour and timeSecond each parse it with that
     * pattern.
     */
    private String time;
    private String event;
    private String alarmName;
    private String url;
    /**
     * ReqAlarmSet sets this to 1 on the entity before serializing it.
     */
    private int effect;
    /**
     * One of the ALARM_TYPE_* codes; new entities start as ALARM_TYPE_ALARM.
     */
    private int alarmType = ALARM_TYPE_ALARM;

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 闹钟启用状态集合，用二进制字符串
     * 从左至右依次为周日，周一至周六，0为未启用，1为已启用，例：01100000001。
     * 若为绝对模式，则此字段为全0。
     * 闹钟合法性以输入的type为准:若type为absolute,则无论是否有启用的repeat，
     * 都根据date计算出唤醒时间。若type为repeat，则必须有一个或多个repeat启用，否则为非法闹钟。
     * @return
     */
    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        // Null or empty input is ignored, so the previous repeat and its derived type both stay as
        // they were.
        if(TextUtils.isEmpty(repeat)){
            return;
        }
        this.repeat = repeat;
        // Re-derives type right away so it always matches the new mask.
        handlerType();
    }

    /**
     * 间隔时间
     * @return
     */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * @see "yyyy-MM-dd"
     * @return
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }
    public String getShowTime(){
        // A new formatter on each call; the same instance is then switched to HH:mm to print the
        // parsed value.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_TIME);
        String formatTime = "";
        try {
            // For example "07:30:00" parses and prints as "07:30"; text that does not parse prints
            // the stack trace and the method returns "".
            Date parse = format.parse(time);
            format.applyPattern("HH:mm");
            formatTime = format.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * @see "HH:mm:ss"
     * @param time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @see "闹钟事件(组合标签)"
     * @return
     */
    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * 资源链接
     * @return
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0-不生效;1-生效
     * @return
     */
    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * 根据闹钟启用状态更新闹钟类型
     */
    public void handlerType(){
        // Parses with radix 2: "01100000001" gives 769, so the type becomes repeat, and an
        // all-zero string gives 0, so the type becomes absolute. A character other than 0 or 1
        // makes parseInt throw NumberFormatException.
        int parseInt = Integer.parseInt(repeat, 2);
        if (parseInt == 0){
            type = TYPE_ABSOLUTE;
        }else {
            type = TYPE_REPEAT;
        }
    }
    /**
     * 闹钟小时
     * @return
     */
    public int timeHour(){
        // Returns -1 when time is null or empty, and also when it fails to parse.
        if (TextUtils.isEmpty(time)){
            return -1;
        }
        int extraHour = -1;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_TIME);
        try {
            Calendar calendar = Calendar.getInstance();
            // The formatter and the Calendar both use the default time zone, so only the
            // time-of-day fields matter; "08:15:00" yields 8.
            calendar.setTime(format.parse(time));
            extraHour = calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return extraHour;
    }
    /**
     * 闹钟分钟
     * @return
     */
    public int timeSecond(){
        // Works like timeHour but reads Calendar.MINUTE, so "08:15:00" gives 15; empty or
        // unparseable time gives -1.
        if (TextUtils.isEmpty(time)){
            return -1;
        }
        int extraS = -1;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_TIME);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            extraS = calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return extraS;
    }
    /**
     * Pattern shared by getShowTime, timeHour and timeSecond.
     */
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final int REPEAT_LENGHT = 11;
    /**
     * Shallow copy through Object.clone; every field is a primitive or a String, so copy and
     * original can be changed independently.
     */
    @Override
    public AlarmEntity clone() throws CloneNotSupportedException {
        return (AlarmEntity) super.clone();
    }
}
