/*
 * Carries the BaseDevice1A fields plus an alarm-settings list, with accessors for the list and a
 * toString that prints every field.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;

import java.util.ArrayList;
import java.util.List;

public class Device1A_s3 extends BaseDevice1A {

	private List<AlarmConfigBean> alarmConfigList;

	/**
	 * Creating the empty list here lets callers add to getAlarmConfigList() straight after
	 * construction without a null check.
	 */
	public Device1A_s3() {
		alarmConfigList = new ArrayList<AlarmConfigBean>();
	}

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	/**
	 * Stores the given list itself; null is accepted and then makes the getter return null.
	 */
	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	@Override
	public String toString() {
		return "Device1A_s3{" + "alarmConfigList=" + alarmConfigList + ", childType='" + childType + '\'' + ", version='" + version + '\'' + ", instructionCode='"
				+ instructionCode + '\'' + ", state=" + state + ", type=" + type + ", sn='" + sn + '\'' + ", pid='" + pid + '\'' + ", place='" + place + '\''
				+ ", name='" + name + '\'' + ", groupid='" + groupid + '\'' + ", subtype=" + subtype + ", iscenter=" + iscenter + ", online=" + online + ", power="
				+ power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}
}
