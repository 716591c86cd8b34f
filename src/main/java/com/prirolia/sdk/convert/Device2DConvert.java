/*
 * Converts between the protocol Device and the Device2D bean in both directions. getBean copies
 * the basic fields and maps a 4-character devdata code to a numeric state. getDevice starts from
 * PublicUtil.setBasicInfo and writes the matching code back. Alarm configs are not handled here.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2D;
import com.prirolia.sdk.means.PublicUtil;

public class Device2DConvert {

	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}

		Device2D bean = new Device2D();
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

		String devdata = device.getDevdata();
		// Only an exact 4-character devdata is decoded: "0001" gives 6, "0002" gives 7, "0003"
		// gives 8 and "0004" gives 17. Any other value, including null, gives state 7.
		if (!TextUtils.isEmpty(devdata) && devdata.length() == 4) {
			if (devdata.equals("0001")) {
				bean.setState(6);
			} else if (devdata.equals("0002")) {
				bean.setState(7);
			} else if (devdata.equals("0003")) {
				bean.setState(8);
			} else if (devdata.equals("0004")) {
				bean.setState(17);
			} else {
				bean.setState(7);
			}
		} else {
			bean.setState(7);
		}

		return bean;
	}

	public Device getDevice(BaseBean confirmBean) {
		if (confirmBean == null) {
			return null;
		}
		Device2D bean = (Device2D) confirmBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);

		// Unknown states are written as "0002", which getBean reads back as 7. The known states
		// round-trip, for example 17 to "0004" and back to 17.
		switch (bean.getState()) {
		case 6:
			device.setDevdata("0001");
			break;
		case 7:
			device.setDevdata("0002");
			break;
		case 8:
			device.setDevdata("0003");
			break;
		case 17:
			device.setDevdata("0004");
			break;
		default:
			device.setDevdata("0002");
			break;
		}

		return device;
	}

}
