/*
 * Has the same structure as Device15: BaseDevice1A plus a list of AlarmConfigBean entries, printed
 * with the inherited fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;

import java.util.ArrayList;
import java.util.List;

public class Device16 extends BaseDevice1A {
	/**
	 * Initialised to an empty ArrayList, not null. The setter stores whatever list it receives,
	 * null included, and the getter returns that same list for callers to modify.
	 */
	private List<AlarmConfigBean> alarmConfigList = new ArrayList<>();

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	@Override
	public String toString() {
		return "Device1A_s4{" + "type=" + type + ", sn='" + sn + '\'' + ", pid='" + pid + '\'' + ", childType='"
				+ childType + '\'' + ", place='" + place + '\'' + ", version='" + version + '\'' + ", name='" + name
				+ '\'' + ", groupid='" + groupid + '\'' + ", instructionCode='" + instructionCode + '\'' + ", subtype="
				+ subtype + ", state=" + state + ", iscenter=" + iscenter + ", alarmConfigList=" + alarmConfigList
				+ ", online=" + online + ", power=" + power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}
}
