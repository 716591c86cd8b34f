/*
 * Adds no fields to BaseBean and only overrides toString, which prints the inherited identity and
 * status fields in a fixed order.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device00 extends BaseBean {
	
	@Override
	public String toString() {
		// String fields are single-quoted and numeric or boolean ones are printed bare.
		return "Device00{type=" + type + ", sn='" + sn + "', pid='" + pid
				+ "', place='" + place + "', name='" + name + "', groupid='"
				+ groupid + "', subtype=" + subtype + ", iscenter=" + iscenter
				+ ", online=" + online + ", power=" + power + ", netinfo="
				+ netinfo + ", sortidx=" + sortidx + "}";
	}
	
}
