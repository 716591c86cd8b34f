/*
 * Converts between a protocol Device and a Device00 bean, copying identity, naming and placement
 * fields one way and handing the reverse to the shared PublicUtil helper; no devdata or netinfo is
 * read or written in either direction.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device00;
import com.prirolia.sdk.means.PublicUtil;

public class Device00Convert {

	/**
	 * Returns null for a null device; otherwise every copied field comes straight from the
	 * matching Device getter.
	 */
	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device00 bean = new Device00();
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
