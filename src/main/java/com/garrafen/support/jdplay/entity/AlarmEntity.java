/*
 * Holds one alarm, power-on or power-off entry as a serializable, cloneable bean whose time is an
 * HH:mm:ss string and whose repeat days are a binary string. Setting a non-empty repeat string
 * re-derives type through handlerType: type becomes absolute when no repeat bit is set and repeat
 * otherwise. The time helpers parse time on each call and return -1 or an empty string when it
 * cannot be read. The DAY_AND_VALUE masks give one bit per weekday, with Monday highest.
 */
package com.garrafen.support.jdplay.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：闹钟实体
 */

@SuppressWarnings("ALL")
public class AlarmEntity implements Serializable,Cloneable{
    /**
     * Fixed so that stored serialized alarms keep deserializing after compatible class changes.
     */
    private static final long serialVersionUID = -706021054645645481L;
    private String id;/** 闹钟id*/
    private String alarmName;/**闹钟名*/
    /**
     * Defaults to absolute; handlerType only ever writes absolute or repeat, so relative can come
     * only from setType.
     */
    private String type= TYPE_ABSOLUTE;/**闹钟类型*/
    /**
     * Eleven binary digits, matching REPEAT_LENGHT; the all-zero default means no repeat.
     */
    private String repeat = "00000000000";/** 根据闹钟的重复日期转为二进制字符串*/
    private String date;/** 闹钟日期*/
    private String time;/** 闹钟时间*/
    private String event;
    private String url;
    private int effect;
    /** 闹钟类型：闹钟、开机或关机*/
    private int alarmType = ALARM_TYPE_ALARM;
    private long interval;
    private String range;/** 时间段*/

    public static final int ALARM_TYPE_ALARM=1;//闹钟
    public static final int ALARM_TYPE_POWER_ON=2;//开机
    public static final int ALARM_TYPE_POWER_OFF=3;//关机

    public static final String TYPE_ABSOLUTE = "absolute";/** 绝对*/
    public static final String TYPE_RELATIVE = "relative";/** 相对*/
    public static final String TYPE_REPEAT = "repeat";/** 重复*/
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final int REPEAT_LENGHT = 11;
    public static final int NO_DAY_VALUE = 0b00000000;
    public static final int WEEKEND_DAY_VALUE = 0b00000011;
    /**
     * Monday through Friday ORed together, 64+32+16+8+4 = 124. WEEKEND_DAY_VALUE is Saturday plus
     * Sunday, 2+1 = 3, and EVERY_DAY_VALUE is the union of both, 127.
     */
    public static final int WORK_DAY_VALUE = 0b01111100;
    public static final int EVERY_DAY_VALUE = 0b01111111;
    public static final int DAY_AND_VALUE_SUN = 0b00000001;
    public static final int DAY_AND_VALUE_SAT = 0b00000010;
    public static final int DAY_AND_VALUE_FRI = 0b00000100;
    public static final int DAY_AND_VALUE_THU = 0b00001000;
    public static final int DAY_AND_VALUE_WED = 0b00010000;
    public static final int DAY_AND_VALUE_TUE = 0b00100000;
    public static final int DAY_AND_VALUE_MON = 0b01000000;

    public int recentAlarmDayValue;/** 最近日期的数据*/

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
    public String getRepeat() {
        return repeat;
    }
    public void setRepeat(String repeat) {
        // Empty or null input is ignored, leaving both repeat and type unchanged.
        if(TextUtils.isEmpty(repeat)){return;}
        this.repeat = repeat;
        handlerType();
    }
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
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getTime() {
        return time;
    }
    /** 只显示时分*/
    public  String showTime() {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe and applyPattern below changes this one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TIME);
        String now = "";
        try {
            // For "07:30:00" this gives "07:30"; if parsing fails, the empty initial value is
            // returned.
            Date date = simpleDateFormat.parse(time);
            simpleDateFormat.applyPattern("HH:mm");
            now = simpleDateFormat.format(date);
        }  catch (ParseException e) {
            e.printStackTrace();
        }
        return now;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public void handlerType(){
        // Parses the string as base 2, so "00001111100" gives 124; any character other than 0 or 1
        // throws NumberFormatException out of setRepeat.
        int data = Integer.parseInt(repeat,2);
        type = data == 0b0000000000000000 ? TYPE_ABSOLUTE : TYPE_REPEAT;
    }

    public int timeHour(){
        // -1 signals an empty or unparseable time; otherwise the result is the hour, 0 to 23, from
        // the parsed HH:mm:ss value.
        int a = -1;
        if(TextUtils.isEmpty(time)){return a;}
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TIME);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(time));
            a =  calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return a;
    }

    public int timeSecond(){
        int a = -1;
        if(TextUtils.isEmpty(time)){return a;}
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TIME);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(time));
            // Returns the minute field, for example 30 for "07:30:00", and returns -1 under the
            // same conditions as timeHour.
            a =  calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return a;
    }

    @Override
    public AlarmEntity clone() throws CloneNotSupportedException {
        return (AlarmEntity)super.clone();
    }
}
