/*
 * Holds one timer: a time of day as hour and minute, seven weekday flags, repeated and enabled
 * flags, and a BaseBean with the target state. The fields are independent, so nothing ensures that
 * at least one day is set or that hour and minute are in range.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * A device timer; the days run mon..sat plus sum (Sunday), and baseBean holds the state to set.
 */
public class TimerBean implements Serializable {

	private String id;
	private int hour;
	private int minute;
	/**
	 * Each day is its own boolean rather than a bitmask; a timer for Monday and Friday sets mon
	 * and fri and leaves the other five false.
	 */
	private boolean mon;
	private boolean tue;
	private boolean wed;
	private boolean thu;
	private boolean fri;
	private boolean sat;
	private boolean sum;
	private boolean repeated;
	private boolean enabled;
	/**
	 * baseBean is stored by reference and may be any BaseBean subclass.
	 */
	private BaseBean baseBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public boolean isMon() {
		return mon;
	}

	public void setMon(boolean mon) {
		this.mon = mon;
	}

	public boolean isTue() {
		return tue;
	}

	public void setTue(boolean tue) {
		this.tue = tue;
	}

	public boolean isWed() {
		return wed;
	}

	public void setWed(boolean wed) {
		this.wed = wed;
	}

	public boolean isThu() {
		return thu;
	}

	public void setThu(boolean thu) {
		this.thu = thu;
	}

	public boolean isFri() {
		return fri;
	}

	public void setFri(boolean fri) {
		this.fri = fri;
	}

	public boolean isSat() {
		return sat;
	}

	public void setSat(boolean sat) {
		this.sat = sat;
	}

	public boolean isSum() {
		return sum;
	}

	public void setSum(boolean sum) {
		this.sum = sum;
	}

	public boolean isRepeated() {
		return repeated;
	}

	public void setRepeated(boolean repeated) {
		this.repeated = repeated;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public BaseBean getBaseBean() {
		return baseBean;
	}

	public void setBaseBean(BaseBean baseBean) {
		this.baseBean = baseBean;
	}
}
