/*
 * Adds fresh-air unit state to BaseBean: two flags, mode and speed ints, a childType string and
 * temp.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Fresh-air unit: on flag, mode, fan speed and child lock; temp carries the command kind.
 */
public class Device12_s5 extends BaseBean {

	private String childType;
	private int temp;
	private boolean isOn;
	private int mode;
	/**
	 * mode and speed are stored as set, without a range check.
	 */
	private int speed;
	/**
	 * isLock with setLock follows bean naming, so tools see a property named lock; in the same
	 * way, isOn gives a property named on.
	 */
	private boolean isLock;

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

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}
}
