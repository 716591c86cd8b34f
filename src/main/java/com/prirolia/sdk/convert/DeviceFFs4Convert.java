/*
 * Converts between the protocol Device record and the DeviceFF_s4 bean for one camera kind.
 * getBean copies the shared device fields and decodes devdata, a string of hex pairs, into the
 * bean's unique id. getDevice starts from PublicUtil's basic camera info and encodes the unique id
 * back into devdata as lowercase hex pairs, so for that field the two methods undo each other.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFF_s4;
import com.prirolia.sdk.means.PublicUtil;

/**
 * s4的IP摄像机的转换
 * 
 * 
 */
public class DeviceFFs4Convert {

	/**
	 * Device转BaseBean
	 * 
	 * @param d
	 *            Device
	 * @return BaseBean
	 */
	public BaseBean getBean(Device d) {
		if (d == null) {
			return null;
		}
		DeviceFF_s4 baseBean = new DeviceFF_s4();
		baseBean.setSn(d.getId());
		baseBean.setPid(d.getPid());
		baseBean.setType(d.getType());
		baseBean.setIscenter(d.isIscenter());
		baseBean.setOnline(d.isOnline());
		baseBean.setName(d.getName());
		baseBean.setGroupid(d.getGroupid());
		baseBean.setPlace(d.getPlace());
		baseBean.setSubtype(d.getSubtype());
		baseBean.setSortidx(d.getSortidx());
		baseBean.setAllowlocalscene(d.isAllowlocalscene());
		String str = d.getDevdata();
		StringBuilder builder = new StringBuilder();
		// Only a non-empty, even-length devdata is decoded; otherwise the unique id is set to the
		// empty string. Each pair is read in base 16 and becomes one char, e.g. "4142" gives "AB".
		if (str != null && str.length() > 0 && (str.length() % 2 == 0)) {
			for (int i = 0; i < str.length(); i += 2) {
				// A pair that is not valid hex makes parseInt throw NumberFormatException out of
				// getBean.
				int intStr = Integer.parseInt(str.substring(i, i + 2), 16);
				builder.append((char) intStr);
			}
		}
		baseBean.setUniqueId(builder.toString());
		return baseBean;
	}

	/**
	 * BaseBean转Device
	 * 
	 * @param b
	 *            BaseBean
	 * @return Device
	 */
	public Device getDevice(BaseBean b) {
		if (b == null) {
			return null;
		}
		// The cast requires the caller to pass a DeviceFF_s4; any other BaseBean subtype throws
		// ClassCastException.
		DeviceFF_s4 baseBean = (DeviceFF_s4) b;
		Device device = PublicUtil.getInstance().setBasicInfoCamera(baseBean);
		String uniqueId = baseBean.getUniqueId();
		// The unique id is written back as hex pairs, one pair per character, e.g. "AB" gives "4142".
		if (uniqueId != null && uniqueId.length() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < uniqueId.length(); i++) {
				builder.append(String.format("%02x", (int) uniqueId.charAt(i)));
			}
			device.setDevdata(builder.toString());
		}
		return device;
	}

}
