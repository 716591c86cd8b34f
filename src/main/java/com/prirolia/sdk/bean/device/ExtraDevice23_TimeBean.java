package com.prirolia.sdk.bean.device;

import java.io.Serializable;

/**
 * One of the six local timers of a socket (type 0x23): timer is false for an unset slot;
 * otherwise hour and minute, the mode (3 to 6) and a 6-bit time value, and whether it is on.
 */
public class ExtraDevice23_TimeBean implements Serializable {

	private int id;
	private boolean timer;
	private int hour;
	private int minute;
	private int mode;
	private int time;
	private boolean isON;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isTimer() {
		return timer;
	}

	public void setTimer(boolean timer) {
		this.timer = timer;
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

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isON() {
		return isON;
	}

	public void setON(boolean isON) {
		this.isON = isON;
	}
}
