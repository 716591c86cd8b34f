/*
 * Converts between the protocol Device record and the Device0B light bean, using one of two
 * devdata layouts chosen by whether the id starts with 0B5359, ignoring case. For those ids
 * getBean reads a 24-character block, mapping one mode byte to the RGB and CW flags plus a mode
 * number, and getDevice writes the matching block. Other ids use a 22-character layout of channel
 * flag, CW brightness, colour temperature, RGB brightness, colour, mode and frequency. Common
 * fields come from the Device in getBean and from PublicUtil.setBasicInfo in getDevice.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device0B;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device0BConvert {
	/**
	 * 指令类型转为对象类型
	 * 
	 * @param data
	 * @return
	 */
	public BaseBean getBean(Device data) {
		if (data == null)
			return null;

		Device0B baseBean = new Device0B();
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

		// data.getId() must be non-null and at least 6 characters long, or this throws.
		String pid = data.getId().substring(0, 6);
		if (pid.equalsIgnoreCase("0B5359")) {
			// Missing data defaults to RGB on at brightness 1; r, g and b are left unset on the
			// bean.
			if (devdata == null || devdata.isEmpty()) {
				baseBean.setRGBON(true);
				baseBean.setCWON(false);

				baseBean.setBrightness(1);

				baseBean.setColortemp(1);

				baseBean.setMode(0);
				
			} else {
				// A 48-character payload (0x30) keeps only its last 24 (0x18); any other length
				// except 24 is replaced by a fixed default payload, so the fixed offsets below
				// stay in range.
				if (devdata.length() == 0x30) {
					devdata = devdata.substring(0x18);
				} else if (devdata.length() != 0x18) {
					devdata = "0B010205050A0A0000000000";
				}
				int brightness;
				int r;
				int g;
				int b;
				// Positions 10-18 are skipped; the colour is read from the last three bytes.
				String mode = devdata.substring(4, 6);

				brightness = Integer.parseInt(devdata.substring(6, 8), 16);

				int CWbrightness = Integer.parseInt(devdata.substring(8, 10), 16);
				r = Integer.parseInt(devdata.substring(18, 20), 16);

				g = Integer.parseInt(devdata.substring(20, 22), 16);

				b = Integer.parseInt(devdata.substring(22, 24), 16);

				baseBean.setBrightness(brightness);

				baseBean.setColortemp(CWbrightness);
				baseBean.setR(r);
				baseBean.setB(b);
				baseBean.setG(g);
				// Codes 61, 02 and 00 all mean both channels off; an unknown code leaves mode and
				// both flags unset on the new bean.
				switch (mode) {
				case "61":
				case "02":
				case "00":
					baseBean.setMode(0);
					baseBean.setRGBON(false);
					baseBean.setCWON(false);
					break;
				case "31":
					baseBean.setRGBON(false);
					baseBean.setCWON(true);
					baseBean.setMode(0);
					break;
				case "30":
					baseBean.setRGBON(true);
					baseBean.setCWON(false);
					baseBean.setMode(0);
					break;
				case "36":
					baseBean.setMode(1);
					baseBean.setRGBON(true);
					baseBean.setCWON(false);
					break;
				case "37":
					baseBean.setMode(2);
					baseBean.setRGBON(true);
					baseBean.setCWON(false);
					break;
				case "38":
					baseBean.setMode(3);
					baseBean.setRGBON(true);
					baseBean.setCWON(false);
					break;
				default:
					break;
				}

			}
		} else {
			// Short payloads fall back to defaults: white (FF) colour, brightness 1 and both
			// channels off.
			if (devdata == null || "".equals(devdata) || devdata.length() < 22) {
				baseBean.setBrightnessCW(1);
				baseBean.setBrightnessRGB(1);
				baseBean.setColortemp(0);
				baseBean.setFreq(0);
				baseBean.setMode(0);
				baseBean.setR(0xFF);
				baseBean.setG(0xFF);
				baseBean.setB(0xFF);
				baseBean.setRGBON(false);
				baseBean.setCWON(false);
				return baseBean;
			}

			// Positions 2-4 select the active channel: 40 for RGB, 80 for CW, anything else for
			// neither; positions 0-2 are not read.
			String contype = devdata.substring(2, 4);
			switch (contype) {
				case "40": {
					baseBean.setRGBON(true);
					baseBean.setCWON(false);
				}
				break;
				case "80": {
					baseBean.setRGBON(false);
					baseBean.setCWON(true);
				}
				break;
				default: {
					baseBean.setRGBON(false);
					baseBean.setCWON(false);
				}
			}

			String brilist = devdata.substring(4, 6);
			baseBean.setBrightnessCW(Integer.parseInt(brilist, 16));

			brilist = devdata.substring(6, 8);
			baseBean.setColortemp(Integer.parseInt(brilist, 16));

			brilist = devdata.substring(8, 10);
			baseBean.setBrightnessRGB(Integer.parseInt(brilist, 16));


			brilist = devdata.substring(10, 12);
			baseBean.setR(Integer.parseInt(brilist, 16));


			brilist = devdata.substring(12, 14);
			baseBean.setG(Integer.parseInt(brilist, 16));


			brilist = devdata.substring(14, 16);
			baseBean.setB(Integer.parseInt(brilist, 16));


			brilist = devdata.substring(16, 18);
			int mode = Integer.parseInt(brilist, 16);
			baseBean.setMode(mode);



			brilist = devdata.substring(18, 20);
			int freq = Integer.parseInt(brilist, 16);
			baseBean.setFreq(freq);

		}
		return baseBean;
	}

	/**
	 * 对象类型转为指令类型
	 * 
	 * @param bean
	 * @return
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;

		Device0B baseBean = (Device0B) bean;

		// This matches the prefix ignoring case, as getBean does, so an id is parsed and written in
		// the same layout.
		String pid = bean.getSn().substring(0, 6);
		if (pid.equalsIgnoreCase("0B5359")) {
			Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

			StringBuffer sb = new StringBuffer("");
			sb.append("0B");

			// Modes 1-3 are written as codes 36-38 and take priority over the flags; mode 0
			// encodes the flags as 30 (RGB only), 31 (CW only) or 02 (neither or both), matching
			// getBean.
			int mode = baseBean.getMode();
			switch (mode) {
			case 3:
				sb.append("0138");
				break;
			case 2:
				sb.append("0137");
				break;
			case 1:
				sb.append("0136");
				break;
			default: {
				if (baseBean.isRGBON() && !baseBean.isCWON()) {
					sb.append("0130");
				} else if (!baseBean.isRGBON() && baseBean.isCWON()) {
					sb.append("0131");
				} else {
					sb.append("0102");
				}
			}
			}

			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getBrightness(),
					2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getColortemp(),
					2));

			// Two fixed bytes of 10 and four zero characters fill the positions getBean skips, so
			// the colour lands at 18-24 as getBean expects.
			sb.append(Tool_TypeTranslated.decimal2hex(10, 2));
			sb.append(Tool_TypeTranslated.decimal2hex(10, 2));
			sb.append("0000");
			
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getR(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getG(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getB(), 2));

			device.setDevdata(sb.toString());
			return device;
		} else {

			Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

			StringBuffer sb = new StringBuffer("");
			// The first byte is not read by getBean; the layout then follows getBean's offsets and
			// ends with a zero byte at 20-22, 22 characters in all.
			sb.append("02");
			// Both or neither channel on is written as 00, which getBean reads back as both off.
			if (baseBean.isRGBON() && !baseBean.isCWON()) {
				sb.append("40");
			} else if (!baseBean.isRGBON() && baseBean.isCWON()) {
				sb.append("80");
			} else {
				sb.append("00");
			}

			sb.append(Tool_TypeTranslated.decimal2hex(
					baseBean.getBrightnessCW(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(
					baseBean.getColortemp(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(
					baseBean.getBrightnessRGB(), 2));

			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getR(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getG(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getB(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getMode(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getFreq(), 2));
			sb.append("00");
			device.setDevdata(sb.toString());
			return device;
		}
	}
}
