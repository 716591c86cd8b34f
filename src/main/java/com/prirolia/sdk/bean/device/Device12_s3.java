/*
 * Adds an air detector's readings and clock to BaseBean as ints, plus a childType string. Every
 * value is stored exactly as set, so any scaling of a reading happens outside this bean, and no
 * field is derived from another.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Air detector: temperature, humidity, PM2.5, formaldehyde, VOC and CO2 readings, the report
 * cycle and the device clock.
 */
public class Device12_s3 extends BaseBean {

	private String childType;
	/**
	 * Readings are ints, unlike the float fields of HistoryLowAirDetectorBean, so moving a history
	 * value into this bean drops its fraction.
	 */
	private int temp;
	private int humidity;
	private int pm;
	private int formalDehyde;
	private int voc;
	private int carbonDioxide;
	private int cycle;
	/**
	 * The clock is split into seven separate ints that are not checked together, so an impossible
	 * date is stored as given. week is held next to day and is not computed from the date.
	 */
	private int year;
	private int month;
	private int day;
	private int week;
	private int hour;
	private int minute;
	private int second;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public int getPm() {
		return pm;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public int getFormalDehyde() {
		return formalDehyde;
	}

	public void setFormalDehyde(int formalDehyde) {
		this.formalDehyde = formalDehyde;
	}

	public int getVoc() {
		return voc;
	}

	public void setVoc(int voc) {
		this.voc = voc;
	}

	public int getCarbonDioxide() {
		return carbonDioxide;
	}

	public void setCarbonDioxide(int carbonDioxide) {
		this.carbonDioxide = carbonDioxide;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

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
}
