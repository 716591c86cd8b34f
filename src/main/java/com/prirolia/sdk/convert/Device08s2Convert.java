/*
 * Converts between Device and Device08_s2 by copying shared identity, naming and placement fields
 * into a new bean. getDevice leaves the reverse to PublicUtil.setBasicInfo and adds no devdata.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device08_s2;
import com.prirolia.sdk.means.PublicUtil;

public class Device08s2Convert {

	/**
	 * Null input gives null; netinfo and devdata are not copied.
	 */
	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device08_s2 bean = new Device08_s2();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSubtype(device.getSubtype());
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());
		return bean;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;
		return PublicUtil.getInstance().setBasicInfo(bean);
	}
}
