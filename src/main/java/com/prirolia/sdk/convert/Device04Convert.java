/*
 * Converts dimmable lights between Device and Device04, decoding on state and brightness from
 * devdata in one of two formats chosen by whether the id starts with "045359". That prefix uses a
 * 24-character frame with maximum brightness 10; other ids use a 4-character code with maximum 15.
 * getDevice writes back the format that getBean reads for the same id.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device04Convert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device04 bean = new Device04();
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
		// 须特殊处理
		if (device.getDevdata() == null || device.getDevdata().isEmpty()) {
			// Ids are cut with substring(0, 6), so they must be non-null and at least six
			// characters long, here and in getDevice.
			if (device.getId().substring(0, 6).equals("045359")) {
				// 设备编号前缀045359
				bean.setBrightness(1);
				bean.setOn(false);
				// 设备最大亮度
				bean.setMaxBrightness(10);
				// 设备最小亮度
				bean.setMinBrightness(1);
			} else {
				bean.setMaxBrightness(15);
				bean.setBrightness(1);
				bean.setOn(false);
			}
		} else {
			String data = device.getDevdata();
			if (device.getId().substring(0, 6).equals("045359")) {
				if (data != null && !data.isEmpty()) {
					// A 48-character frame keeps only its second half, and any length other than
					// 24 is replaced by a fixed default frame before parsing.
					if (data.length() == 48) {
						data = data.substring(24);
					} else if (data.length() != 24) {
						data = "0B010205050A0A0000000000";
					}
					// Characters 4..6 are the state byte, where "02", "61" or "00" mean off, and
					// 6..8 are brightness in hex; a brightness of 0 is shown as 1.
					String stateStr = data.substring(4, 6);
					bean.setOn(!("02".equals(stateStr) || "61".equals(stateStr) || "00"
							.equals(stateStr)));
					int bright = Integer.parseInt(data.substring(6, 8), 16);
					bean.setBrightness((bright == 0) ? 1 : bright);
				} else {
					bean.setOn(false);
					bean.setBrightness(1);
				}
				// 设备最大亮度
				bean.setMaxBrightness(10);
				// 设备最小亮度
				bean.setMinBrightness(1);
			} else {
				if (data.length() != 4) {
					bean.setOn(false);
					bean.setBrightness(1);
				} else {
					// Short format: a first byte of "80" means on and the second byte is
					// brightness, so "800A" gives on at brightness 10.
					bean.setOn("80".equals(data.substring(0, 2)));
					int bright = Integer.parseInt(data.substring(2, 4), 16);
					bean.setBrightness((bright == 0) ? 1 : bright);
				}
				// 设备最小亮度
				bean.setMinBrightness(1);
				// 设备最大亮度
				bean.setMaxBrightness(15);
			}
		}

		return bean;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;
		Device04 device = (Device04) bean;
		Device device0 = PublicUtil.getInstance().setBasicInfo(device);
		StringBuilder build = new StringBuilder();
		// Rebuilds the frame as "0B", then "0101" for on or "0102" for off, brightness, "00",
		// maximum brightness and six zero bytes; getBean reads the state byte "02" as off.
		if (bean.getSn().substring(0, 6).equals("045359")) {
			String bright1 = Tool_TypeTranslated.decimal2hex(
					device.getBrightness(), 2);
			String bright2 = Tool_TypeTranslated.decimal2hex(
					device.getMaxBrightness(), 2);
			StringBuffer sb = new StringBuffer();
			sb.append("0B");
			if (!device.isOn()) {
				sb.append("0102");
			} else {
				sb.append("0101");
			}
			sb.append(bright1).append("00").append(bright2)
					.append("000000000000");
			device0.setDevdata(sb.toString());
		} else {
			if (device.isOn()) {
				build.append("80");
			} else {
				build.append("00");
			}
			build.append(Tool_TypeTranslated.decimal2hex(device.getBrightness(),
					2));
			device0.setDevdata(build.toString());
		}
		return device0;
	}
}
