/*
 * Adds no fields to BaseBean; its only member is a toString that prints the twelve inherited
 * fields, from type to sortidx, under the Device18 label.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 模块设备
 * 
 */
public class Device18 extends BaseBean {

	@Override
	public String toString() {
		return "Device18{" +
				"type=" + type +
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
