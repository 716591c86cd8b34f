/*
 * Adds no state to BaseDevice14 and only supplies a toString that lists the inherited fields.
 */
package com.prirolia.sdk.bean.device;

public class Device14 extends BaseDevice14 {

	/**
	 * Prints roomTemp under the label room_temperature and quotes the string fields childType,
	 * versions, sn, pid, place, name and groupid.
	 */
	@Override
	public String toString() {
		return "Device14{" + "childType='" + childType + '\'' + ", versions='" + versions + '\''
				+ ", room_temperature=" + roomTemp + ", type=" + type + ", sn='" + sn + '\'' + ", isOn=" + isOn
				+ ", pid='" + pid + '\'' + ", mode=" + mode + ", place='" + place + '\'' + ", speed=" + speed
				+ ", name='" + name + '\'' + ", temp=" + temp + ", groupid='" + groupid + '\'' + ", minTemp="
				+ minTemp + ", subtype=" + subtype + ", maxTemp=" + maxTemp + ", iscenter=" + iscenter + ", online="
				+ online + ", power=" + power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}
}
