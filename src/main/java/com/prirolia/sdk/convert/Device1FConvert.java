/*
 * Converts between a Device and a Device1F bean by copying only the common fields, including
 * netinfo; no devdata is read or written.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1F;
import com.prirolia.sdk.means.PublicUtil;

public class Device1FConvert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;

		Device1F device1f = new Device1F();

		device1f.setSn(device.getId());
		device1f.setPid(device.getPid());
		device1f.setType(device.getType());
		device1f.setIscenter(device.isIscenter());
		device1f.setOnline(device.isOnline());
		device1f.setName(device.getName());
		device1f.setGroupid(device.getGroupid());
		device1f.setPlace(device.getPlace());
		device1f.setNetinfo(device.getNetinfo());
		device1f.setSubtype(device.getSubtype());
		device1f.setSortidx(device.getSortidx());
		device1f.setAllowlocalscene(device.isAllowlocalscene());

		return device1f;
	}

	/**
	 * The Device is built entirely by PublicUtil's setBasicInfo, so no device-specific data is
	 * added to it.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		return PublicUtil.getInstance().setBasicInfo(bean);
	}
}
