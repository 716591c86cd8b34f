/*
 * Adds air-detector readings to a HistoryLowBean row as floats, together with interval, hour and
 * minute ints and two strings, typeString and devdata. Values are stored exactly as set, with no
 * scaling or rounding.
 */
package com.prirolia.sdk.bean;

/**
 * One air-detector history row (type 0x12): the readings as the server sent them.
 */
public class HistoryLowAirDetectorBean extends HistoryLowBean {

	/**
	 * Readings are floats here, but Device12_s3 holds its values as ints, so copying a reading
	 * into that bean drops the fraction.
	 */
	private float temp;
	private float humidity;
	private float pm25;
	private float ch2o;
	private float voc;
	private float co2;
	private int interval;
	private int hour;
	private int minute;
	private String typeString;
	/**
	 * devdata is kept as a raw string next to the decoded fields; nothing here keeps the two in
	 * step.
	 */
	private String devdata;

	public float getTemp() {
		return temp;
	}

	public void setTemp(float temp) {
		this.temp = temp;
	}

	public float getHumidity() {
		return humidity;
	}

	public void setHumidity(float humidity) {
		this.humidity = humidity;
	}

	public float getPm25() {
		return pm25;
	}

	public void setPm25(float pm25) {
		this.pm25 = pm25;
	}

	public float getCh2o() {
		return ch2o;
	}

	public void setCh2o(float ch2o) {
		this.ch2o = ch2o;
	}

	public float getVoc() {
		return voc;
	}

	public void setVoc(float voc) {
		this.voc = voc;
	}

	public float getCo2() {
		return co2;
	}

	public void setCo2(float co2) {
		this.co2 = co2;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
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

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public String getDevdata() {
		return devdata;
	}

	public void setDevdata(String devdata) {
		this.devdata = devdata;
	}
}
