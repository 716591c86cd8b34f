/*
 * Extends BaseDevice14 with a single valve flag, stored as given and printed along with the
 * inherited fields.
 */
package com.prirolia.sdk.bean.device;

public class Device14_s3 extends BaseDevice14 {
	/**
	 * Defaults to false until setValve is called.
	 */
	private boolean valve;

	public boolean isValve() {
		return valve;
	}

	public void setValve(boolean valve) {
		this.valve = valve;
	}

	/**
	 * Uses the same layout as the other BaseDevice14 printouts, with valve added after groupid.
	 */
	@Override
	public String toString() {
		return "Device14_s3{" + "childType='" + childType + '\'' + ", versions='" + versions + '\'' + ", roomTemp="
				+ roomTemp + ", type=" + type + ", sn='" + sn + '\'' + ", isOn=" + isOn + ", pid='" + pid + '\''
				+ ", mode=" + mode + ", place='" + place + '\'' + ", speed=" + speed + ", name='" + name + '\''
				+ ", temp=" + temp + ", groupid='" + groupid + '\'' + ", valve=" + valve + ", subtype=" + subtype
				+ ", minTemp=" + minTemp + ", iscenter=" + iscenter + ", maxTemp=" + maxTemp + ", online=" + online
				+ ", power=" + power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}
}
