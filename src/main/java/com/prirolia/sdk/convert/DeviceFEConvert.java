/*
 * Maps a Device to a DeviceFE bean and back using only the shared identity and placement fields.
 * getBean does not read devdata, and getDevice adds nothing beyond what PublicUtil.setBasicInfo
 * builds.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFE;
import com.prirolia.sdk.means.PublicUtil;

public class DeviceFEConvert {
	public BaseBean getBean(Device dev){
		if (dev == null) {
			return null;
		}
		Device device = dev;
		DeviceFE deviceFE = new DeviceFE();
		deviceFE.setSn(device.getId());
		deviceFE.setPid(device.getPid());
		deviceFE.setType(device.getType());
		deviceFE.setIscenter(device.isIscenter());
		deviceFE.setOnline(device.isOnline());
		deviceFE.setName(device.getName());
		deviceFE.setGroupid(device.getGroupid());
		deviceFE.setPlace(device.getPlace());
		deviceFE.setSubtype(device.getSubtype());
		deviceFE.setSortidx(device.getSortidx());
		deviceFE.setAllowlocalscene(device.isAllowlocalscene());

		return deviceFE;
	}
	
	public Device getDevice(BaseBean bean){
		if (bean == null) {
			return null;
		}
		// A null bean returns null. Otherwise the result is exactly what setBasicInfo returns for
		// the bean.
		return PublicUtil.getInstance().setBasicInfo(bean);
	}
}
