/*
 * Holds a unit's on state, mode, speed, target temperature and room temperature on top of
 * BaseBean. There is no clamping or flag handling: each setter stores its value unchanged.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device14_s10002 extends BaseBean {
	private int roomTemp;
	private boolean isOn;
	private int mode;
	private int speed;
	private int temp;

	public int getRoomTemp() {
		return roomTemp;
	}

	public void setRoomTemp(int roomTemp) {
		this.roomTemp = roomTemp;
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean on) {
		isOn = on;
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

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	/**
	 * Prints own fields first, then the inherited ones, including order, factorycode, factorytype,
	 * factorysubtype and allowlocalscene. The string values sn, pid, place, name and groupid are
	 * wrapped in single quotes.
	 */
	@Override
	public String toString() {
		return "Device14_s10002{" + "roomTemp=" + roomTemp + ", isOn=" + isOn + ", mode=" + mode + ", speed=" + speed
				+ ", temp=" + temp + ", type=" + type + ", sn='" + sn + '\'' + ", pid='" + pid + '\'' + ", place='"
				+ place + '\'' + ", name='" + name + '\'' + ", groupid='" + groupid + '\'' + ", subtype=" + subtype
				+ ", iscenter=" + iscenter + ", online=" + online + ", power=" + power + ", netinfo=" + netinfo
				+ ", order=" + order + ", factorycode=" + factorycode + ", factorytype=" + factorytype
				+ ", factorysubtype=" + factorysubtype + ", allowlocalscene=" + allowlocalscene + ", sortidx=" + sortidx
				+ '}';
	}
}
