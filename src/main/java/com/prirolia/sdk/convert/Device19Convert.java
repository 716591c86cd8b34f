/*
 * Converts between the protocol Device and the Device19 bean, packing the lock's status into the
 * devdata string. getBean copies the common fields, then reads devdata as 32 characters at fixed
 * offsets: child type (0–4), lock SN (4–12), lock ID (12–16), then two-character codes for unlock
 * enable and state, register enable and state, logout enable and state, alert and function enable.
 * getDevice writes the same fields back in the same order, so each offset in one method must match
 * the other. Alarm configuration is converted both ways through PublicUtil.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19;
import com.prirolia.sdk.means.PublicUtil;

/**
 * 智能门锁
 */
public class Device19Convert {

	/**
	 * Returns null for a null device; otherwise always returns a Device19 with the common and
	 * alarm fields set, and the status fields set only when devdata is well formed.
	 */
	public BaseBean getBean(Device device) {
		if (null == device) {
			return null;
		}

		Device19 bean = new Device19();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSubtype(device.getSubtype());// 子品类
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());

		String devData = device.getDevdata();
		// Any devdata that is not exactly 32 characters, including null or empty, yields default
		// identity values and the alarms, and none of the status setters is called.
		if (TextUtils.isEmpty(devData) || devData.length() != 32) {
			bean.setChildType("0001");
			bean.setLockSN("00000000");
			bean.setLockID("0000");
			bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
			return bean;
		}

		// The slices below assume the fixed 32-character layout checked above, so every substring
		// call stays in range.
		bean.setChildType(devData.substring(0, 4));
		bean.setLockSN(devData.substring(4, 12));
		bean.setLockID(devData.substring(12, 16));

		// Unlock enable maps the single-bit bytes 80 down to 01 onto codes 7 to 14; any other
		// byte, including 00, becomes 28.
		String tempSubstring = devData.substring(16, 18);
		if (tempSubstring.equals("80")) {
			bean.setUnlockEnable(7);
		} else if (tempSubstring.equals("40")) {
			bean.setUnlockEnable(8);
		} else if (tempSubstring.equals("20")) {
			bean.setUnlockEnable(9);
		} else if (tempSubstring.equals("10")) {
			bean.setUnlockEnable(10);
		} else if (tempSubstring.equals("08")) {
			bean.setUnlockEnable(11);
		} else if (tempSubstring.equals("04")) {
			bean.setUnlockEnable(12);
		} else if (tempSubstring.equals("02")) {
			bean.setUnlockEnable(13);
		} else if (tempSubstring.equals("01")) {
			bean.setUnlockEnable(14);
		} else {
			bean.setUnlockEnable(28);
		}

		// Only 00 means state 6; any other byte, such as 80, gives 5, so the state byte's exact
		// value is not kept.
		tempSubstring = devData.substring(18, 20);
		if (tempSubstring.equals("00")) {
			bean.setUnlockState(6);
		} else {
			bean.setUnlockState(5);
		}

		// Register enable knows only five bytes, and the codes skip: 10 maps to 12 and 08 to 15.
		tempSubstring = devData.substring(20, 22);
		if (tempSubstring.equals("80")) {
			bean.setRegisteredEnable(7);
		} else if (tempSubstring.equals("40")) {
			bean.setRegisteredEnable(8);
		} else if (tempSubstring.equals("20")) {
			bean.setRegisteredEnable(9);
		} else if (tempSubstring.equals("10")) {
			bean.setRegisteredEnable(12);
		} else if (tempSubstring.equals("08")) {
			bean.setRegisteredEnable(15);
		} else {
			bean.setRegisteredEnable(28);
		}

		tempSubstring = devData.substring(22, 24);
		if (tempSubstring.equals("00")) {
			bean.setRegisteredState(6);
		} else {
			bean.setRegisteredState(5);
		}

		// Logout enable uses the register mapping plus 04 as 16.
		tempSubstring = devData.substring(24, 26);
		if (tempSubstring.equals("80")) {
			bean.setLogoutEnable(7);
		} else if (tempSubstring.equals("40")) {
			bean.setLogoutEnable(8);
		} else if (tempSubstring.equals("20")) {
			bean.setLogoutEnable(9);
		} else if (tempSubstring.equals("10")) {
			bean.setLogoutEnable(12);
		} else if (tempSubstring.equals("08")) {
			bean.setLogoutEnable(15);
		} else if (tempSubstring.equals("04")) {
			bean.setLogoutEnable(16);
		} else {
			bean.setLogoutEnable(28);
		}

		tempSubstring = devData.substring(26, 28);
		if (tempSubstring.equals("00")) {
			bean.setLogoutState(6);
		} else {
			bean.setLogoutState(5);
		}

		// Alert has no separate state byte; 01 maps to 33 rather than continuing the run 17 to 23.
		tempSubstring = devData.substring(28, 30);
		if (tempSubstring.equals("80")) {
			bean.setAlertState(17);
		} else if (tempSubstring.equals("40")) {
			bean.setAlertState(18);
		} else if (tempSubstring.equals("20")) {
			bean.setAlertState(19);
		} else if (tempSubstring.equals("10")) {
			bean.setAlertState(20);
		} else if (tempSubstring.equals("08")) {
			bean.setAlertState(21);
		} else if (tempSubstring.equals("04")) {
			bean.setAlertState(22);
		} else if (tempSubstring.equals("02")) {
			bean.setAlertState(23);
		} else if (tempSubstring.equals("01")) {
			bean.setAlertState(33);
		} else {
			bean.setAlertState(28);
		}

		// Function enable bytes are not in code order: B7 gives 8 and B6 gives 7.
		tempSubstring = devData.substring(30, 32);
		if (tempSubstring.equals("B7")) {
			bean.setFunctionEnable(8);
		} else if (tempSubstring.equals("B6")) {
			bean.setFunctionEnable(7);
		} else if (tempSubstring.equals("B5")) {
			bean.setFunctionEnable(9);
		} else if (tempSubstring.equals("B4")) {
			bean.setFunctionEnable(12);
		} else if (tempSubstring.equals("B3")) {
			bean.setFunctionEnable(11);
		} else {
			bean.setFunctionEnable(28);
		}

		bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
		return bean;
	}

	/**
	 * Inverse of getBean: returns null for a null bean, otherwise builds devdata from the bean's
	 * fields.
	 */
	public Device getDevice(BaseBean baseBean) {
		if (null == baseBean) {
			return null;
		}
		
		// The cast throws ClassCastException for any bean that is not a Device19.
		Device19 bean = (Device19) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);

		StringBuilder builder = new StringBuilder();

		// These three strings are appended as they are, so they must be 4, 8 and 4 characters long
		// for the result to be 32 characters and parse back through getBean.
		builder.append(bean.getChildType());
		builder.append(bean.getLockSN());
		builder.append(bean.getLockID());

		// Each known enable writes its byte, then 00 when the state is 6 or the same byte again
		// otherwise; for example code 9 with state 5 writes 2020, which getBean reads back as 9
		// and 5.
		switch (bean.getUnlockEnable()) {
		case 7:
			builder.append("80");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("80");
			}
			break;
		case 8:
			builder.append("40");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("40");
			}
			break;
		case 9:
			builder.append("20");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("20");
			}
			break;
		case 10:
			builder.append("10");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("10");
			}
			break;
		case 11:
			builder.append("08");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("08");
			}
			break;
		case 12:
			builder.append("04");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("04");
			}
			break;
		case 13:
			builder.append("02");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("02");
			}
			break;
		case 14:
			builder.append("01");
			if (bean.getUnlockState() == 6) {
				builder.append("00");
			} else {
				builder.append("01");
			}
			break;
		// Code 28 writes 0000 whatever the state, so a state of 5 reads back as 6.
		case 28:
			builder.append("0000");
			break;
		// An unknown unlock enable pads with "0000", as the register and logout switches do.
		default:
			builder.append("0000");
			break;
		}

		// Register codes 12 and 15 write 10 and 08, mirroring the gaps in getBean's mapping.
		switch (bean.getRegisteredEnable()) {
		case 7:
			builder.append("80");
			if (bean.getRegisteredState() == 6) {
				builder.append("00");
			} else {
				builder.append("80");
			}
			break;
		case 8:
			builder.append("40");
			if (bean.getRegisteredState() == 6) {
				builder.append("00");
			} else {
				builder.append("40");
			}
			break;
		case 9:
			builder.append("20");
			if (bean.getRegisteredState() == 6) {
				builder.append("00");
			} else {
				builder.append("20");
			}
			break;
		case 12:
			builder.append("10"); 
			if (bean.getRegisteredState() == 6) {
				builder.append("00");
			} else {
				builder.append("10");
			}
			break;
		case 15:
			builder.append("08");
			if (bean.getRegisteredState() == 6) {
				builder.append("00");
			} else {
				builder.append("08");
			}
			break;
		case 28:
			builder.append("0000");
			break;
		default:
			builder.append("0000");
			break;
		}

		switch (bean.getLogoutEnable()) {
		case 7:
			builder.append("80");
			if (bean.getLogoutState() == 6) {
				builder.append("00");
			} else {
				builder.append("80");
			}
			break;
		case 8:
			builder.append("40");
			if (bean.getLogoutState() == 6) {
				builder.append("00");
			} else {
				builder.append("40");
			}
			break;
		case 9:
			builder.append("20");
			if (bean.getLogoutState() == 6) {
				builder.append("00");
			} else {
				builder.append("20");
			}
			break;
		case 12:
			builder.append("10"); 
			if (bean.getLogoutState() == 6) {
				builder.append("00");
			} else {
				builder.append("10");
			}
			break; 
		case 15:
			builder.append("08");
			if (bean.getLogoutState() == 6) {
				builder.append("00");
			} else {
				builder.append("08");
			}
			break;
		case 16:
			builder.append("04");
			if (bean.getLogoutState() == 6) {
				builder.append("00");
			} else {
				builder.append("04");
			}
			break;
		case 28:
			builder.append("0000");
			break;
		default:
			builder.append("0000");
			break;
		}

		// Alert writes one byte only; 28 and unknown codes both give 00, which reads back as 28.
		switch (bean.getAlertState()) {
		case 17:
			builder.append("80");
			break;
		case 18:
			builder.append("40");
			break;
		case 19:
			builder.append("20");
			break;
		case 20:
			builder.append("10");
			break;
		case 21:
			builder.append("08");
			break;
		case 22:
			builder.append("04");
			break;
		case 23:
			builder.append("02");
			break;
		case 33:
			builder.append("01");
			;
			break;
		case 28:
			builder.append("00");
			break;
		default:
			builder.append("00");
			break;
		}

		// An unknown function enable writes "00", as code 28 does, which getBean reads back as 28.
		switch (bean.getFunctionEnable()) {
		case 7:
			builder.append("B6");
			break;
		case 8:
			builder.append("B7");
			break;
		case 9:
			builder.append("B5");
			break;
		case 11:
			builder.append("B3");
			break;
		case 12:
			builder.append("B4");
			break;
		case 28:
			builder.append("00");
			break;
		default:
			builder.append("00");
			break;
		}

		// With 4, 8 and 4-character identity fields the string is 32 characters: 16, plus three
		// 4-character pairs, plus two single bytes.
		device.setDevdata(builder.toString());

		// 报警信息
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(bean.getAlarmConfigList()));
		return device;
	}

}
