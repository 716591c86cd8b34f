/*
 * Adds a child type string and an integer state to BaseBean, with plain accessors and a toString
 * that lists both before the inherited fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device31 extends BaseBean {

	public Device31() {
	}

	private String childType;

	/**
	 * 待机1  充电0 其它-1
	 */
	private int state;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	/**
	 * state defaults to 0 in a new instance, which under the field's coding already reads as a
	 * real value before any setState call.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "Device31{" +
				"childType='" + childType + '\'' +
				", state=" + state +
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
