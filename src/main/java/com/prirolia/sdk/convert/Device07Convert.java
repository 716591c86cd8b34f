/*
 * Converts between Device and Device07 by copying the shared identity and placement fields;
 * netinfo and devdata are not read. getDevice casts the bean to Device07 before passing it to
 * PublicUtil, so it needs a Device07 instance.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device07;
import com.prirolia.sdk.means.PublicUtil;

public class Device07Convert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device07 bean = new Device07();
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
		Device07 bean1 = (Device07) bean;
		return PublicUtil.getInstance().setBasicInfo(bean1);
	}
}
