/*
 * Converts between the protocol Device and the Device29 bean, which holds a child type,
 * brightness, flow number, button fields and scene and device totals. getBean parses devdata when
 * it has at least 18 characters and otherwise fills defaults chosen by subtype; either way the
 * scene total comes from the subtype, not from devdata. getDevice writes the fields back in the
 * order getBean reads them.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device29;
import com.prirolia.sdk.means.PublicUtil;

/**
 * 场景设备数据转换类
 * 
 * @ClassName: Device29Convert
 * 
 */
public class Device29Convert {

	public Device29Convert() {

	}

	public BaseBean getBean(Device device) {
		Device29 bean;
		if (device == null) {
			return null;
		} else {
			bean = new Device29();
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
			
			String data = device.getDevdata();
			// Empty or shorter than 18 characters: nothing is parsed, and the subtype picks the
			// scene total, plus the device total or childType for some subtypes. Unlisted subtypes
			// get 4 scenes and childType "0001", while subtypes 10003, 10008 and 10018 to 10020
			// set no childType.
			if (TextUtils.isEmpty(data) || data.length() < 18) {
				if (device.getSubtype() == 10020) {
					bean.setSceneTatol(6);
					bean.setDevTatol(0);
				} else if (device.getSubtype() == 10019) {
					bean.setSceneTatol(4);
					bean.setDevTatol(0);
				} else if (device.getSubtype() == 10018) {
					bean.setSceneTatol(2);
					bean.setDevTatol(0);
				}else if (device.getSubtype() == 10008) {   //全部场景和设备
					bean.setSceneTatol(20);
					bean.setDevTatol(50);
				}else if (device.getSubtype() == 10003) {
					bean.setSceneTatol(7);
				}else if (device.getSubtype() == 10002) {
					bean.setSceneTatol(7);
					bean.setChildType("0001");
				}  else if (device.getSubtype() == 10001) {
					bean.setSceneTatol(4);
					bean.setChildType("0001");
				}else if (device.getSubtype() == 6) {
					bean.setSceneTatol(5);
					bean.setChildType("0006");
				}else if (device.getSubtype() == 5) {
					bean.setSceneTatol(2);
					bean.setChildType("0005");
				}else if (device.getSubtype() == 4) {
					bean.setSceneTatol(4);
					bean.setChildType("0004");
				}else {
					bean.setSceneTatol(4);
					bean.setChildType("0001");
				}
				// Brightness 100, flow number "0000", and button type 1 with value 0 are the fixed
				// defaults on this path.
				bean.setBrightness(100);
				bean.setFlowNumber("0000");
				bean.setBtnType(1);
				bean.setBtnValue(0);
				return bean;
			}
			// Only characters 0 to 10 are read: childType, one brightness byte and a
			// four-character flow number. Button type and value are fixed rather than parsed.
			bean.setChildType(data.substring(0, 4));
			bean.setBrightness(Integer.parseInt(data.substring(4, 6), 16));
			bean.setFlowNumber(data.substring(6, 10));
			bean.setBtnType(1);
			bean.setBtnValue(0);
			// The scene count per subtype repeats the table above. Both tables must change together.
			if (device.getSubtype() == 10020) {
				bean.setSceneTatol(6);
				bean.setDevTatol(0);
			} else if (device.getSubtype() == 10019) {
				bean.setSceneTatol(4);
				bean.setDevTatol(0);
			} else if (device.getSubtype() == 10018) {
				bean.setSceneTatol(2);
				bean.setDevTatol(0);
			} else if (device.getSubtype() == 10008) {   //全部场景和设备
				bean.setSceneTatol(20);
				bean.setDevTatol(50);
			}else if (device.getSubtype() == 10003) {
				bean.setSceneTatol(7);
			}else if (device.getSubtype() == 10002) {
				bean.setSceneTatol(7);
			}  else if (device.getSubtype() == 10001) {
				bean.setSceneTatol(4);
			}else if (device.getSubtype() == 6) {
				bean.setSceneTatol(5);
			}else if (device.getSubtype() == 5) {
				bean.setSceneTatol(2);
			}else if (device.getSubtype() == 4) {
				bean.setSceneTatol(4);
			}else {
				bean.setSceneTatol(4);
			}
			return bean;
		}
	}

	/**
	 * A null bean gives null, and any bean other than a Device29 throws ClassCastException.
	 */
	public Device getDevice(BaseBean bean) {
		Device device;
		if (bean == null) {
			return null;
		}
		Device29 data = (Device29) bean;
		device = PublicUtil.getInstance().setBasicInfo(data);
		StringBuilder builder = new StringBuilder("");
		builder.append(data.getChildType());
		// Brightness and button value are each lowercase hex, padded to two digits when
		// single-digit; brightness 100 gives "64".
		String sValue = Integer.toHexString(data.getBrightness());
		if (sValue.length() == 1) {
			builder.append("0");
		}
		builder.append(sValue);
		builder.append(data.getFlowNumber());
		// The button-type byte is always "01", matching the button type 1 that getBean sets.
		builder.append("01");
		sValue = Integer.toHexString(data.getBtnValue());
		if (sValue.length() == 1) {
			builder.append("0");
		}
		builder.append(sValue);
		// The scene total is left-padded to four characters when it has one or two hex digits: 7
		// gives "0007" and 20 gives "0014". With a four-character childType and flow number the
		// string is then 18 characters, the minimum getBean parses.
		sValue = Integer.toHexString(data.getSceneTatol());
		if (sValue.length() == 1) {
			builder.append("000");
		} else if (sValue.length() == 2) {
			builder.append("00");
		} else if (sValue.length() == 3) {
			builder.append("000");
		}
		builder.append(sValue);
		device.setDevdata(builder.toString());
		return device;
	}
}
