/*
 * Adds only a child type string to BaseBean, null until setChildType runs, and does not override
 * toString.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device30_s3_s4_s5 extends BaseBean {

	public Device30_s3_s4_s5() {
	}

	private String childType;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}
}
