/*
 * Holds one record of a child type plus a serial number, key type, key value, key count, an enable
 * flag and three induction settings, each behind a plain getter and setter that store the value
 * unchanged. toString lists these fields followed by the fields inherited from BaseBean.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device30_s2 extends BaseBean {

	public Device30_s2() {
	}

	/**
	 * Null until set, unlike the int fields below, which default to 0.
	 */
	private String childType;

	/**
	 * 序号
	 */
	private int serialNumber;
	/**
	 * 按键类型
	 */
	private int keyType;
	/**
	 * 按键值
	 */
	private int keyValue;
	/**
	 * 按键数量
	 */
	private int keycount;
	/**
	 * 启用状态
	 */
	private String enableFlag;
	/**
	 * 感应范围
	 */
	private int inductionRange;
	/**
	 * 感应延时
	 */
	private int inductionDelay;
	/**
	 * 感应灵敏度
	 */
	private int inductionSensitivity;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getKeyType() {
		return keyType;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public int getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(int keyValue) {
		this.keyValue = keyValue;
	}

	/**
	 * keycount is stored independently of keyType and keyValue; nothing here checks it against any
	 * other field.
	 */
	public int getKeycount() {
		return keycount;
	}

	public void setKeycount(int keycount) {
		this.keycount = keycount;
	}

	/**
	 * enableFlag is a String, not a boolean, so any text or null may be stored and callers must
	 * agree on its values.
	 */
	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	public int getInductionRange() {
		return inductionRange;
	}

	public void setInductionRange(int inductionRange) {
		this.inductionRange = inductionRange;
	}

	public int getInductionDelay() {
		return inductionDelay;
	}

	public void setInductionDelay(int inductionDelay) {
		this.inductionDelay = inductionDelay;
	}

	public int getInductionSensitivity() {
		return inductionSensitivity;
	}

	public void setInductionSensitivity(int inductionSensitivity) {
		this.inductionSensitivity = inductionSensitivity;
	}

	@Override
	public String toString() {
		// enableFlag is quoted in the output like childType, while the int fields print as bare
		// numbers.
		return "Device30_s2{" +
				"childType='" + childType + '\'' +
				", serialNumber=" + serialNumber +
				", keyType=" + keyType +
				", keyValue=" + keyValue +
				", keycount=" + keycount +
				", enableFlag='" + enableFlag + '\'' +
				", inductionRange=" + inductionRange +
				", inductionDelay=" + inductionDelay +
				", inductionSensitivity=" + inductionSensitivity +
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
				", sortidx=" + sortidx +
				'}';
	}
}
