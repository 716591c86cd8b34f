/*
 * Maps a four-character devdata code to a numeric state from 1 to 7 and back, using 0 for a
 * missing, wrongly sized or unknown code; getBean copies the shared fields, netinfo included, and
 * getDevice hands them to PublicUtil before writing the code.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device03_s2;
import com.prirolia.sdk.means.PublicUtil;

public class Device03s2Convert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device03_s2 bean = new Device03_s2();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setNetinfo(device.getNetinfo());
		
		bean.setSubtype(device.getSubtype());
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());

		if (device.getDevdata() == null || device.getDevdata().isEmpty()) {
			bean.setState(0);
		} else {
			String data = device.getDevdata();
			// A code starting with "F" decodes to the same state as its plain form; for example
			// "F080" and "8080" both give 1. States 3, 5 and 7 have no F form.
			if(4 == data.length()){
				if ("8080".equals(data) || "F080".equals(data)) {
					bean.setState(1);
				} else if ("2020".equals(data) || "F020".equals(data)) {
					bean.setState(2);
				} else if ("2000".equals(data)) {
					bean.setState(3);
				} else if ("4040".equals(data) || "F040".equals(data)) {
					bean.setState(4);
				} else if ("4000".equals(data)) {
					bean.setState(5);
				} else if ("1010".equals(data) || "F010".equals(data)) {
					bean.setState(6);
				} else if ("1000".equals(data)) {
					bean.setState(7);
				} else {
					bean.setState(0);
				}
			} else {
				bean.setState(0);
			}
		}

		return bean;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;
		// The cast requires a Device03_s2. getDevice always writes the plain code, so "F020" read
		// in comes back out as "2020"; state 0 or any value outside 1..7 sets no devdata.
		Device03_s2 bean1 = (Device03_s2) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean1);

		switch (bean1.getState()) {
		case 7:
			device.setDevdata("1000");
			break;
		case 6:
			device.setDevdata("1010");
			break;
		case 5:
			device.setDevdata("4000");
			break;
		case 4:
			device.setDevdata("4040");
			break;
		case 3:
			device.setDevdata("2000");
			break;
		case 2:
			device.setDevdata("2020");
			break;
		case 1:
			device.setDevdata("8080");
			break;
		default:
			break;
		}

		return device;
	}
}
