/*
 * Holds one alarm period as plain fields: a type string, an enabled flag, start and end as
 * separate hour and minute ints, and a threshold. Nothing checks the ranges or whether the end
 * comes after the start.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * One alarm time period of a device, in local time.
 */
public class AlarmConfigBean implements Serializable {

	private String type;
	private boolean enabled;
	/**
	 * Start and end are kept as four ints rather than a time type, so a period such as 22:00 to
	 * 06:00 is stored exactly as written, and any wrap past midnight is left to whoever reads it.
	 */
	private int start_hour;
	private int start_minute;
	private int end_hour;
	private int end_minute;
	private int threshold;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Same as isEnabled; lets Kotlin write the property as enabled.
	 */
	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getStart_hour() {
		return start_hour;
	}

	public void setStart_hour(int start_hour) {
		this.start_hour = start_hour;
	}

	public int getStart_minute() {
		return start_minute;
	}

	public void setStart_minute(int start_minute) {
		this.start_minute = start_minute;
	}

	public int getEnd_hour() {
		return end_hour;
	}

	public void setEnd_hour(int end_hour) {
		this.end_hour = end_hour;
	}

	public int getEnd_minute() {
		return end_minute;
	}

	public void setEnd_minute(int end_minute) {
		this.end_minute = end_minute;
	}

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
}
