/*
 * Holds a device's childType, on state, speed, and light and clean switches on top of BaseBean.
 * Each accessor reads or writes one field with no checks.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device14_s5 extends BaseBean {
	private String childType;
	/**
	 * Under JavaBeans naming, the accessor pairs isOn/setOn, isLight/setLight and isClean/setClean
	 * expose properties named on, light and clean.
	 */
	private boolean isOn;
	private int speed;
	private boolean isLight;
	private boolean isClean;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean on) {
		isOn = on;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public boolean isLight() {
		return isLight;
	}

	public void setLight(boolean light) {
		isLight = light;
	}

	public boolean isClean() {
		return isClean;
	}

	public void setClean(boolean clean) {
		isClean = clean;
	}

	/**
	 * Wraps childType, sn, pid, place, name and groupid in single quotes; numbers and booleans are
	 * printed bare.
	 */
	@Override
	public String toString() {
		return "Device14_s5{" + "childType='" + childType + '\'' + ", isOn=" + isOn + ", speed=" + speed + ", isLight="
				+ isLight + ", isClean=" + isClean + ", type=" + type + ", sn='" + sn + '\'' + ", pid='" + pid + '\''
				+ ", place='" + place + '\'' + ", name='" + name + '\'' + ", groupid='" + groupid + '\'' + ", subtype="
				+ subtype + ", iscenter=" + iscenter + ", online=" + online + ", power=" + power + ", netinfo="
				+ netinfo + ", sortidx=" + sortidx + '}';
	}
}
