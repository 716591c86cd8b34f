/*
 * Keeps a device state as a string alongside an FDevice view of it and a list of alarm configs.
 * tran_0102_6_2 makes sure fDevice is an FDevice34_0102_6_2 and returns its tran result for state,
 * and the set_0102_6_2 methods write tranDev output back into state, so the two fields only match
 * when callers run these methods.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.fdevice.FDevice;
import com.prirolia.sdk.bean.fdevice.FDevice34_0102_6_2;

import java.util.ArrayList;
import java.util.List;

public class Device34 extends BaseBean {

	public Device34() {
	}

	// 数据
	/**
	 * 状态位
	 */
	private String state;

	/**
	 * 数据位节点。
	 */
	private FDevice fDevice;

	/**
	 * Starts as an empty list, so getAlarmConfigList is non-null until setAlarmConfigList stores
	 * null.
	 */
	private List<AlarmConfigBean> alarmConfigList = new ArrayList<>();
	// 数据

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public FDevice getfDevice() {
		return fDevice;
	}

	public void setfDevice(FDevice fDevice) {
		this.fDevice = fDevice;
	}

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	public FDevice34_0102_6_2 tran_0102_6_2() {
		// Any FDevice of another subtype is replaced and lost, not converted.
		if (fDevice == null || !(fDevice instanceof FDevice34_0102_6_2)) {
			fDevice = new FDevice34_0102_6_2();
		}

		return ((FDevice34_0102_6_2) fDevice).tran(state);
	}

	/**
	 * The parameter shadows the field, so only state changes; the stored fDevice stays as it was.
	 */
	public void set_0102_6_2(FDevice34_0102_6_2 fDevice) {
		this.state = fDevice.tranDev();
	}

	/**
	 * Leaves state untouched when fDevice is null or another subtype.
	 */
	public void set_0102_6_2() {
		if (fDevice instanceof FDevice34_0102_6_2) {
			this.state = ((FDevice34_0102_6_2) fDevice).tranDev();
		}
	}

	@Override
	public String toString() {
		return "Device26{" +
				"state='" + state + '\'' +
				", fDevice=" + fDevice +
				", type=" + type +
				", sn='" + sn + '\'' +
				", pid='" + pid + '\'' +
				", place='" + place + '\'' +
				", name='" + name + '\'' +
				", groupid='" + groupid + '\'' +
				", subtype=" + subtype +
				", iscenter=" + iscenter +
				", online=" + online +
				", power=" + power +
				", netinfo=" + netinfo +
				", order=" + order +
				", factorycode=" + factorycode +
				", factorytype=" + factorytype +
				", factorysubtype=" + factorysubtype +
				", sortidx=" + sortidx +
				'}';
	}
}
