/*
 * Adds no state to BaseDevice14 and only overrides toString.
 */
package com.prirolia.sdk.bean.device;

public class Device14_s2 extends BaseDevice14 {

	/**
	 * Prints the inherited fields under their own names, roomTemp included, and quotes the string
	 * fields childType, versions, sn, pid, place, name and groupid.
	 */
	@Override
	public String toString() {
		return "Device14_s2{" + "childType='" + childType + '\'' + ", versions='" + versions + '\'' + ", roomTemp="
				+ roomTemp + ", type=" + type + ", sn='" + sn + '\'' + ", isOn=" + isOn + ", pid='" + pid + '\''
				+ ", mode=" + mode + ", place='" + place + '\'' + ", speed=" + speed + ", name='" + name + '\''
				+ ", temp=" + temp + ", groupid='" + groupid + '\'' + ", minTemp=" + minTemp + ", subtype=" + subtype
				+ ", maxTemp=" + maxTemp + ", iscenter=" + iscenter + ", online=" + online + ", power=" + power
				+ ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}
}
