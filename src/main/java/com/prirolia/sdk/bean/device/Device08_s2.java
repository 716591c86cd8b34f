/*
 * Adds no fields to BaseBean. It only overrides toString to print the inherited identity and
 * status fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device08_s2 extends BaseBean {

	@Override
	public String toString() {
		// String fields are single-quoted, so null values appear as 'null'.
		return "Device08_s2{" +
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
