/*
 * Maps a Device to a DeviceFC bean and back, copying the shared fields and passing devdata through
 * as an opaque string in both directions, with no decoding.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFC;
import com.prirolia.sdk.means.PublicUtil;

public class DeviceFCConvert {
	public BaseBean getBean(Device dev){
		if (dev == null) {
			return null;
		}
		Device device = dev;
		DeviceFC deviceFC = new DeviceFC();
		deviceFC.setSn(device.getId());
		deviceFC.setPid(device.getPid());
		deviceFC.setType(device.getType());
		deviceFC.setIscenter(device.isIscenter());
		deviceFC.setOnline(device.isOnline());
		deviceFC.setName(device.getName());
		deviceFC.setGroupid(device.getGroupid());
		deviceFC.setPlace(device.getPlace());
		deviceFC.setSubtype(device.getSubtype());
		deviceFC.setData(device.getDevdata());
		deviceFC.setSortidx(device.getSortidx());
		deviceFC.setAllowlocalscene(device.isAllowlocalscene());
		deviceFC.setData(device.getDevdata());
		return deviceFC;
	}
	
	public Device getDevice(BaseBean bean){
		if (bean == null) {
			return null;
		}
		DeviceFC deviceFC = (DeviceFC) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		// PublicUtil.setBasicInfo supplies the shared fields. Only the bean's raw data string is
		// added, without any length or format check.
		device.setDevdata(deviceFC.getData());

		return device;
	}
}
