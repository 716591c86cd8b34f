/*
 * Holds one log record as mutable fields: string identifiers, an action and a key, integer type
 * and subtype, and a timestamp split into six separate int fields. It also keeps a count and a
 * page size as strings. Setters store values unchanged with no range checks, so callers must keep
 * the date parts consistent themselves. toString prints every field.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class HistoryLowBean implements Serializable
{
    private String logid;  //日志ID
    private String id;
    /**
     * Unset int fields such as type and subtype stay 0, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int type;
    private int subtype;
    private String action;  //数据的来源
    private String key;  //操作开关
    /**
     * The six key_ fields hold one point in time as separate parts, and nothing checks them. A
     * month of 13 or a day of 0 is stored exactly as given.
     */
    private int key_year;
    private int key_month;
    private int key_day;
    private int key_hour;
    private int key_minute;
    private int key_second;
    /**
     * The count is kept as a String, so any numeric parsing falls to whoever reads this value.
     */
    private String cnt;
    private String typestring; //日志分类
    /**
     * The page size is also a String rather than an int, unlike the date parts.
     */
    private String pagesize; //一页显示条数

    public String getLogid()
    {
        return logid;
    }

    public void setLogid(String logid)
    {
        this.logid = logid;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public int getSubtype()
    {
        return subtype;
    }

    public void setSubtype(int subtype)
    {
        this.subtype = subtype;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getKey_year() {
        return key_year;
    }

    public void setKey_year(int key_year) {
        this.key_year = key_year;
    }

    public int getKey_month() {
        return key_month;
    }

    public void setKey_month(int key_month) {
        this.key_month = key_month;
    }

    public int getKey_day() {
        return key_day;
    }

    public void setKey_day(int key_day) {
        this.key_day = key_day;
    }

    public int getKey_hour() {
        return key_hour;
    }

    public void setKey_hour(int key_hour) {
        this.key_hour = key_hour;
    }

    public int getKey_minute() {
        return key_minute;
    }

    public void setKey_minute(int key_minute) {
        this.key_minute = key_minute;
    }

    public int getKey_second() {
        return key_second;
    }

    public void setKey_second(int key_second) {
        this.key_second = key_second;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getTypestring() {
        return typestring;
    }

    public void setTypestring(String typestring) {
        this.typestring = typestring;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes and int fields are not. A null string
        // therefore prints inside quotes, for example logid='null', while an unset int prints as
        // type=0.
        return "HistoryLowBean{" +
                "logid='" + logid + '\'' +
                ", id='" + id + '\'' +
                ", type=" + type +
                ", subtype=" + subtype +
                ", action='" + action + '\'' +
                ", key='" + key + '\'' +
                ", key_year=" + key_year +
                ", key_month=" + key_month +
                ", key_day=" + key_day +
                ", key_hour=" + key_hour +
                ", key_minute=" + key_minute +
                ", key_second=" + key_second +
                ", cnt='" + cnt + '\'' +
                ", typestring='" + typestring + '\'' +
                ", pagesize='" + pagesize + '\'' +
                '}';
    }
}
