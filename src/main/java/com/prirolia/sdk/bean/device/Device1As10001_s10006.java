/*
 * Holds four fault flags for one device plus a list of alarm settings; tran sets the flags from a
 * status code string, and the accessors read or override them one at a time. The flags start false
 * and the list starts empty.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Device1As10001_s10006 extends BaseBean  {


	public boolean isAlarm() {
		return isAlarm;
	}

	public void setAlarm(boolean alarm) {
		isAlarm = alarm;
	}

	public boolean isSensorFailure() {
		return isSensorFailure;
	}

	public void setSensorFailure(boolean sensorFailure) {
		isSensorFailure = sensorFailure;
	}

	public boolean isBatteryFault() {
		return isBatteryFault;
	}

	public void setBatteryFault(boolean batteryFault) {
		isBatteryFault = batteryFault;
	}

	public boolean isDamage() {
		return isDamage;
	}

	public void setDamage(boolean damage) {
		isDamage = damage;
	}

	/**
	 * 报警器标识 0为正常1 为异常
	 */
	private boolean isAlarm = false;

	/**
	 * 感应器标识 0为正常1 为异常
	 */
	private boolean isSensorFailure = false;

	/**
	 * 电池标识 0为正常1 为异常
	 */
	private boolean isBatteryFault = false;

	/**
	 * 损坏标识 0为正常1 为异常
	 */
	private boolean isDamage = false;

	private List<AlarmConfigBean> alarmConfigList = new ArrayList<AlarmConfigBean>();

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}


	/**
	 * Reads four two-character fields at offsets 4, 6, 8 and 10, in the order alarm, damage,
	 * sensor, battery; any pair other than exactly "00" gives true. A null code or one under 16
	 * characters changes nothing. Example: "xxxx01000003xxxx" gives alarm true, damage false,
	 * sensor false, battery true. Returns this so calls can be chained.
	 */
	public Device1As10001_s10006 tran(String code) {
		if(code != null && code.length() >= 16) {
			String state = code.substring(4, 6);
			isAlarm = !state.equals("00");

			state = code.substring(6, 8);
			isDamage =  !state.equals("00");

			state = code.substring(8, 10);
			isSensorFailure = !state.equals("00");

			state = code.substring(10, 12);
			isBatteryFault =  !state.equals("00");
		}
		return this;
	}


}
