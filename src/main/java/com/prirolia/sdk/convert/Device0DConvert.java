/*
 * Converts between the protocol Device record and the Device0D dimmable light bean, with two
 * devdata layouts chosen by whether the id starts with 0D5359. For those ids the payload is a
 * 24-character block, or the second half of a 48-character one, and brightness and colour
 * temperature range 1-10. Other ids use an 8-character payload with brightness 1-15 and colour
 * temperature 0-127. getBean sets those limits on the bean, and getDevice writes the layout that
 * matches the id.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device0D;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device0DConvert {
	/**
	 * 指令类型转为对象类型
	 * @param data
	 * @return
	 */
	public BaseBean getBean(Device data){
		if(data==null)return null;

		Device0D baseBean=new Device0D();
		baseBean.setSn(data.getId());
		baseBean.setPid(data.getPid());
		baseBean.setType(data.getType());
		baseBean.setIscenter(data.isIscenter());
		baseBean.setOnline(data.isOnline());
		baseBean.setName(data.getName());
		baseBean.setGroupid(data.getGroupid());
		baseBean.setPlace(data.getPlace());
		baseBean.setSubtype(data.getSubtype());
		baseBean.setSortidx(data.getSortidx());
		baseBean.setAllowlocalscene(data.isAllowlocalscene());

		String devdata = data.getDevdata();

		// getId() must have at least 6 characters; the prefix is compared ignoring case, as
		// getDevice does.
		String pid = data.getId().substring(0, 6);
		if (pid.equalsIgnoreCase("0D5359")) {
			if (devdata == null || devdata.isEmpty()) {
				baseBean.setOn(false);
				baseBean.setBrightness(1);
				baseBean.setColortemp(1);
				baseBean.setMode(0);
			} else {
				if (devdata.length() == 0x30) {
					devdata = devdata.substring(0x18);
				} else if (devdata.length() != 0x18) {
					devdata = "0B010205050A0A0000000000";
				}
				int brightness;
				String mode = devdata.substring(4, 6);
				brightness = Integer.parseInt(devdata.substring(6, 8), 16);
				int CWbrightness = Integer.parseInt(devdata.substring(8, 10), 16);
				// The light counts as on unless the mode byte is 02, 61 or 00; getDevice writes 01
				// for on and 02 for off.
				baseBean.setOn(!("02".equals(mode)||"61".equals(mode)||"00".equals(mode)));
				// A zero brightness or colour temperature is raised to 1, the minimum set below.
				baseBean.setBrightness((brightness == 0) ? 1 : brightness);
				baseBean.setColortemp((CWbrightness == 0) ? 1 : CWbrightness);
				baseBean.setMode(0);
			}
			// Limits are set after both branches, so default and parsed values get the same range.
			baseBean.setMaxBrightness(10);
			baseBean.setMaxColortemp(10);
			baseBean.setMinBrightness(1);
			baseBean.setMinColortemp(1);
		} else {
			// Only an 8-character payload is parsed; its last byte is not read.
			if (devdata == null || devdata.length() != 8) {
				baseBean.setOn(false);
				baseBean.setBrightness(1);
				baseBean.setColortemp(0);
				baseBean.setMode(0);
			} else {
				// Only 80 in the first byte means on; getDevice writes 80 or 00.
				baseBean.setOn("80".equals(devdata.substring(0, 2)));
				int brightness = Integer.parseInt(devdata.substring(2, 4), 16);
				baseBean.setBrightness((brightness == 0) ? 1 : brightness);
				baseBean.setColortemp(Integer.parseInt(devdata.substring(4, 6), 16));
				baseBean.setMode(0);
			}
			baseBean.setMinBrightness(1);
			baseBean.setMinColortemp(0);
			baseBean.setMaxBrightness(15);
			baseBean.setMaxColortemp(127);
		}

		return baseBean;
	}
	/**
	 * 对象类型转为指令类型
	 * @param bean
	 * @return
	 */
	public Device getDevice(BaseBean bean){
		if(bean == null) return null;

		Device0D baseBean=(Device0D) bean;

		Device device=PublicUtil.getInstance().setBasicInfo(bean);


		StringBuilder sb = new StringBuilder();
		if (bean.getSn().substring(0, 6).toUpperCase().equals("0D5359")) {
			String brightness = Tool_TypeTranslated.decimal2hex(baseBean.getBrightness(), 2);
			String colortype = Tool_TypeTranslated.decimal2hex(baseBean.getColortemp(), 2);
			// The bean's maxima fill positions 10-14; getBean skips them on read and sets the
			// maxima to 10 in this layout.
			String maxBrightness = Tool_TypeTranslated.decimal2hex(baseBean.getMaxBrightness(), 2);
			String maxCW = Tool_TypeTranslated.decimal2hex(baseBean.getMaxColortemp(), 2);
			sb.append("0B");
			if (!baseBean.isOn()) {
				sb.append("0102");
			} else {
				sb.append("0101");
			}
			sb.append(brightness);
			sb.append(colortype);
			sb.append(maxBrightness);
			sb.append(maxCW);
			// Zero padding brings the block to 24 characters, the length getBean takes as is.
			sb.append("0000");
			sb.append("000000");
			device.setDevdata(sb.toString());
		} else {
			if (baseBean.isOn()) {
				sb.append("80");
			} else {
				sb.append("00");
			}
			sb.append(Tool_TypeTranslated.decimal2hex(
					baseBean.getBrightness(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getColortemp(), 2));
			// A zero byte completes the 8-character payload getBean requires.
			sb.append("00");
			device.setDevdata(sb.toString());
		}
		return device;
	}
}
