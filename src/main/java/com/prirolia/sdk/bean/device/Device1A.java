/*
 * Extends BaseDevice1A with a list of alarm settings and prints the whole record in toString.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;

import java.util.ArrayList;
import java.util.List;

public class Device1A extends BaseDevice1A {

	private List<AlarmConfigBean> alarmConfigList;

	/**
	 * Starts the list empty rather than null, so getAlarmConfigList() can be iterated at once;
	 * only setAlarmConfigList(null) brings null back.
	 */
	public Device1A() {
		alarmConfigList = new ArrayList<AlarmConfigBean>();
	}

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	/**
	 * Keeps the caller's reference, so later edits to that list show here.
	 */
	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	@Override
	public String toString() {
		return "Device1A{" + "type=" + type + ", sn='" + sn + '\'' + ", pid='" + pid + '\'' + ", childType='" + childType + '\'' + ", place='" + place + '\''
				+ ", version='" + version + '\'' + ", name='" + name + '\'' + ", groupid='" + groupid + '\'' + ", instructionCode='" + instructionCode + '\''
				+ ", subtype=" + subtype + ", state=" + state + ", iscenter=" + iscenter + ", online=" + online + ", alarmConfigList=" + alarmConfigList
				+ ", power=" + power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}

}
