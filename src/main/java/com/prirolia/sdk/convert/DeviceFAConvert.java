/*
 * Converts between the protocol Device record and a DeviceFA bean for channel devices whose state
 * is a 24-character hex frame in devdata. getBean first picks the frame: the second half of a
 * 48-character value, the whole of a 24-character one, or a built-in default. It then decodes
 * curtain state for subtype 8, or channel, power, brightness and colour temperature for other
 * subtypes. getDevice writes a frame of "0B", the two-digit channel and a subtype-specific tail.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.bean.fdevice.FDevice;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class DeviceFAConvert {

	private FDevice fDevice;

	public BaseBean getBean(Device dev) {
		if (dev == null) {
			return null;
		}
		Device device = dev;
		DeviceFA beanFA = new DeviceFA();
		beanFA.setSn(device.getId());
		beanFA.setPid(device.getPid());
		beanFA.setType(device.getType());
		beanFA.setIscenter(device.isIscenter());
		beanFA.setOnline(device.isOnline());
		beanFA.setName(device.getName());
		beanFA.setGroupid(device.getGroupid());
		beanFA.setPlace(device.getPlace());
		beanFA.setSubtype(device.getSubtype());
		beanFA.setFactorycode(device.getFactorycode());
		beanFA.setFactorytype(device.getFactorytype());
		beanFA.setFactorysubtype(device.getFactorysubtype());
		beanFA.setSortidx(device.getSortidx());
		beanFA.setAllowlocalscene(device.isAllowlocalscene());
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%04X", beanFA.getFactorycode()).toUpperCase())
				.append("-")
				.append(String.format("%04X", beanFA.getFactorytype()));
		int uid = sb.toString().hashCode();
		
		String data = device.getDevdata();
		String defaultDevdata = "0B010205050A0A0000000000";	// 默认
		String stateResult = "";
		
		// With no devdata the bean is off, with brightness 1, colour temperature 0 and channel
		// "1".
		if (data == null || data.isEmpty()) {
			beanFA.setOn(false);
			beanFA.setBrightness(1);
			beanFA.setColortemp(0);
			String index = String.format("%1X", Integer.parseInt("1", 16));
			beanFA.setChannelid(index);
		} else {
			// Lengths other than 24 or 48 fall back to the default frame. For non-curtain subtypes
			// that frame decodes as channel 1, off (status "02"), brightness 5 and colour
			// temperature 5.
			if (device.getDevdata().length() == 48) {
				stateResult = device.getDevdata().substring(24);
			}else{
				if (device.getDevdata().length()==24) {
					stateResult = device.getDevdata();
				}else{
					stateResult = defaultDevdata;
				}
			}

			// The curtain channel is kept as its raw two characters. Only a frame whose characters
			// 2..14 read 81FFAA040011 takes its state from 14..16: "01" is 0, "02" is 1 and
			// anything else is 2. For example, "0B81FFAA0400110213000000" yields 1.
			if (device.getSubtype() == 0x8) {  //  窗帘
				beanFA.setChannelid(stateResult.substring(2, 4));
				String result = stateResult.substring(2, 14).toUpperCase();
				if ("81FFAA040011".equals(result)) {
					String curtainState = stateResult.substring(14, 16);
					if (curtainState.equals("01")) {
						beanFA.setCurtainState(0);
					} else if (curtainState.equals("03")) {
						beanFA.setCurtainState(2);
					} else if (curtainState.equals("02")) {
						beanFA.setCurtainState(1);
					} else {
						beanFA.setCurtainState(2);
					}
				} else {
					beanFA.setCurtainState(2);
				}
			} else {
				// The channel is re-printed without padding, so "03" becomes "3". getDevice pads
				// it back to two digits.
				String index1 = String.format("%1X", Integer.parseInt(stateResult.substring(2, 4), 16));
				beanFA.setChannelid(index1);
				String status = stateResult.substring(4, 6);
				// Status 02, 61 and 00 mean off. Every other value, including the "60" that
				// getDevice writes for unlisted subtypes, means on.
				if ("02".equals(status) || "61".equals(status)
						|| "00".equals(status)) {
					beanFA.setOn(false);
				} else {
					beanFA.setOn(true);
				}
				int brightness = Integer.parseInt(stateResult.substring(6, 8), 16);
				// A brightness of 0 is stored as 1.
				beanFA.setBrightness(brightness != 0 ? brightness : 1);
				beanFA.setColortemp(Integer.parseInt(stateResult.substring(8, 10), 16));
			}
		}
		return beanFA;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		String sn = bean.getSn();
		// Only 16-character serials produce a Device. Other serials return null.
		if (sn.length() != 16) {
			return null;
		}
		DeviceFA deviceFA = (DeviceFA) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%04X", deviceFA.getFactorycode()).toUpperCase()).append("-")
				.append(String.format("%04X", deviceFA.getFactorytype()));
		int uid = sb.toString().hashCode();

		StringBuilder data = new StringBuilder();
		data.append("0B");	// 格式
		// The channel is parsed as hex, so a null or non-hex channel throws NumberFormatException
		// here.
		String index = String.format("%02X", Integer.parseInt(deviceFA.getChannelid(), 16));	// 通道位置
		// Each branch builds 24 characters, the frame length getBean accepts, as long as each
		// decimal2hex call yields two digits.
		switch (deviceFA.getSubtype()) {
		case 1:
			data.append(index);
			if (deviceFA.isOn()) {
				data.append("01");	// 开关状态
			} else {
				// When the device is off, the extra flag selects "61" instead of "02". getBean
				// reads both as off.
				if (deviceFA.isExtra()) {
					data.append("61");
				} else {
					data.append("02");
				}
			}
			data.append(Tool_TypeTranslated.decimal2hex(deviceFA.getBrightness(), 2));
			data.append("000A0A0000000000");
			break;

		case 2:
			data.append(index);
			if (deviceFA.isOn()) {
				data.append("01");	// 开关状态
			} else {
				if (deviceFA.isExtra()) {
					data.append("61");
				} else {
					data.append("02");
				}
			}
			data.append(Tool_TypeTranslated.decimal2hex(deviceFA.getBrightness(), 2));
			data.append(Tool_TypeTranslated.decimal2hex(deviceFA.getColortemp(), 2));
			data.append("0A0A0000000000");
			break;

		case 3:	// 开关灯
			data.append(index);
			if (deviceFA.isOn()) {
				data.append("01");	// 开关状态
			} else {
				data.append("02");
			}
			// Subtype 3 writes no brightness, only zeros after the power byte.
			data.append("000000000000000000");
			break;
			
		// Curtain frames use the channel padded to two digits, like the other subtypes.
		case 8: // 窗帘系列
		case 14: // 视听窗帘
			data.append(index);
			// States 0 and 1 write the 01 and 02 commands, and any other state writes 03. getBean
			// reads these back as 0, 1 and 2 only when the channel is "81".
			switch (deviceFA.getCurtainState()) {
			case 0:
				data.append("FFAA0400110112"); // 关
				data.append("000000"); // 附加数据
				break;

			case 1:
				data.append("FFAA0400110213"); // 开
				data.append("000000"); // 附加数据
				break;

			default:
				data.append("FFAA0400110314"); // 停
				data.append("000000"); // 附加数据
				break;
			}
			break;

		default:
			// Unlisted subtypes use "60" for on and "61" for off.
			data.append(index);
			if (deviceFA.isOn()) {
				data.append("60");	// 开关状态
			} else {
				data.append("61");
			}
			data.append("000000000000000000");	// 附加数据
			break;
		}

		device.setDevdata(data.toString());

		return device;
	}
}
