/*
 * Adds air-conditioner state to BaseBean as protected fields, so subclasses can use them directly.
 * Every value is a raw int or a flag stored as set, and nothing checks the mode, speed or
 * temperature ranges.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * IR air conditioner: code group and code type, power, mode, set and room temperature, fan
 * speed and the two sweep settings adirect and mdirect.
 */
public class Device05 extends BaseBean {

	protected int group;
	protected int codeType;
	/**
	 * isOn paired with setOn follows bean naming, so bean tools see a property named on.
	 */
	protected boolean isOn;
	protected int mode;
	/**
	 * temp and roomTemp are both ints, so a value like 25.5 cannot be held.
	 */
	protected int temp;
	protected int roomTemp;
	protected int speed;
	protected int adirect;
	protected int mdirect;

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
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

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public int getRoomTemp() {
		return roomTemp;
	}

	public void setRoomTemp(int roomTemp) {
		this.roomTemp = roomTemp;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getAdirect() {
		return adirect;
	}

	public void setAdirect(int adirect) {
		this.adirect = adirect;
	}

	public int getMdirect() {
		return mdirect;
	}

	public void setMdirect(int mdirect) {
		this.mdirect = mdirect;
	}
}
