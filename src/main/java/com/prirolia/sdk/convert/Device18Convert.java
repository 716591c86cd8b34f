/*
 * Converts between the protocol Device and the Device18 bean using only the shared identity
 * fields; no devdata is parsed or built.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device18;
import com.prirolia.sdk.means.PublicUtil;

public class Device18Convert {

	
	/**
	 * Returns null for null; netinfo is copied along with the common fields.
	 */
	public BaseBean getBean(Device device) {

		if(device == null){
			return null;
		}
		
		Device18 device18 = new Device18();
		device18.setSn(device.getId());
		device18.setPid(device.getPid());
		device18.setType(device.getType());
		device18.setIscenter(device.isIscenter());
		device18.setOnline(device.isOnline());
		device18.setName(device.getName());
		device18.setGroupid(device.getGroupid());
		device18.setPlace(device.getPlace());
		device18.setNetinfo(device.getNetinfo());
		device18.setSubtype(device.getSubtype());
		device18.setSortidx(device.getSortidx());
		device18.setAllowlocalscene(device.isAllowlocalscene());
		
		return device18;
	}

	public Device getDevice(BaseBean baseBean) {

		if(baseBean == null){
			return null;
		}
		// No Device18-specific field is written here; the result is whatever setBasicInfo builds
		// from the bean.
		return PublicUtil.getInstance().setBasicInfo(baseBean);
	}
}
