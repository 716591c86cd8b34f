/*
 * Converts between Device and Device08 by copying shared identity, naming and placement fields
 * into the bean. The reverse direction is left to PublicUtil.setBasicInfo, and devdata is neither
 * parsed nor set.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device08;
import com.prirolia.sdk.means.PublicUtil;

public class Device08Convert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device08 bean = new Device08();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSortidx(device.getSortidx());
		bean.setSubtype(device.getSubtype());
		bean.setAllowlocalscene(device.isAllowlocalscene());
		return bean;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;
		return PublicUtil.getInstance().setBasicInfo(bean);
	}
}
