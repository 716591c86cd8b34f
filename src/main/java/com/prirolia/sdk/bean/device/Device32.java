/*
 * Adds a child type, a code type, a data string, an on flag and a mode id to BaseBean, all stored
 * as given by plain accessors, and prints them ahead of the inherited fields in toString.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device32 extends BaseBean {

	public Device32() {
	}

	private String childType;

	/**
	 * codeType is a String here, so its text is kept exactly as set and null is possible.
	 */
	private String codeType;

	private String data;

	private boolean isOn;

	private String modeId;

	/**
	 * The isOn and setOn pair names a JavaBeans property called on, while the field itself is
	 * isOn.
	 */
	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public String getModeId() {
		return modeId;
	}

	public void setModeId(String modeId) {
		this.modeId = modeId;
	}

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Device32{" +
				"childType='" + childType + '\'' +
				", codeType='" + codeType + '\'' +
				", data='" + data + '\'' +
				", isOn=" + isOn +
				", modeId='" + modeId + '\'' +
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
