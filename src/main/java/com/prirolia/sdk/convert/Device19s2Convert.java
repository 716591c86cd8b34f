/*
 * Converts between the protocol Device and the Device19_s2 bean, whose devdata is 44 characters:
 * the same 32-character lock layout of child type, lock SN, lock ID and status codes, followed by
 * an 8-character vice lock SN at 32–40 and two vice bytes at 40–42 and 42–44. getBean parses those
 * offsets into bean codes and getDevice writes them back in the same order, so the two methods
 * must agree on every offset and mapping. An all-zero vice SN stands for no vice lock in both
 * directions. Alarm configuration is converted both ways through PublicUtil.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19_s2;
import com.prirolia.sdk.means.PublicUtil;

/**
 * 智能门锁增强版
 */
public class Device19s2Convert {

	/**
	 * Returns null for a null device; otherwise returns a Device19_s2 whose status and vice fields
	 * are filled only when devdata has the full 44-character layout.
	 */
	public BaseBean getBean(Device device) {
		if (null == device) {
			return null;
		}

		Device19_s2 bean = new Device19_s2();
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
		// A wrong length, including null or empty, gives child type 0002, a zero SN and ID and the
		// alarms, skipping every status and vice setter.
		if (TextUtils.isEmpty(devData) || devData.length() != 44) {
			bean.setChildType("0002");
			bean.setLockSN("00000000");
			bean.setLockID("0000");
			bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
			return bean;
		}

		// Identity fields occupy the first 16 characters; every later slice relies on the length
		// check above.
		bean.setChildType(devData.substring(0, 4));
		bean.setLockSN(devData.substring(4, 12));
		bean.setLockID(devData.substring(12, 16));

		// Single-bit bytes 80 to 01 map to unlock codes 7 to 14, anything else to 28; the state
		// byte that follows is 00 for code 6 and anything else for 5.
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

		tempSubstring = devData.substring(18, 20);
		if (tempSubstring.equals("00")) {
			bean.setUnlockState(6);
		} else {
			bean.setUnlockState(5);
		}

		// Register and logout enables share one table of codes 7, 8, 9, 12 and 15, and logout adds
		// 04 as 16.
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

		tempSubstring = devData.substring(28, 30);
		// A0 is tested first and gives code 32, a byte that is not a single bit; 01 gives 33 and
		// unmatched bytes give 28.
		if (tempSubstring.equals("A0")) {
			bean.setAlertState(32);
		} else if (tempSubstring.equals("80")) {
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

		tempSubstring = devData.substring(30, 32);
		// Function bytes map out of order: B7 to 8, B6 to 7, B5 to 9, B4 to 12, B3 to 11.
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

		// 副门锁
		String viceLockSN = devData.substring(32, 40); // 副门锁SN
		// Eight zeros mean no vice lock, and the SN and both vice codes are then left unset.
		if (!viceLockSN.equals("00000000")) {
			bean.setHasViceLock(true);
			bean.setViceLockSN(viceLockSN);

			tempSubstring = devData.substring(40, 42);
			// Either 20 or 80 marks the vice lock enabled as code 31; getDevice writes 31 back
			// only as 20, so 80 becomes 20 after one round trip.
			if (tempSubstring.equals("20") || tempSubstring.equals("80"))
				bean.setViceEnable(31);
			else
				bean.setViceEnable(28);

			tempSubstring = devData.substring(42, 44);
			// Unlike the main state bytes, only 20 or 80 give 5 here; any other byte, such as 40,
			// gives 6.
			if (tempSubstring.equals("20") || tempSubstring.equals("80")) {
				bean.setViceState(5);
			} else {
				bean.setViceState(6);
			}
		} else {
			bean.setHasViceLock(false);
		}

		bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
		return bean;
	}
	
	/**
	 * Inverse of getBean: returns null for a null bean, otherwise casts it and rebuilds devdata
	 * field by field.
	 */
	public Device getDevice(BaseBean baseBean) {
		if (null == baseBean) {
			return null;
		}
		
		// Any bean that is not a Device19_s2 makes the cast throw ClassCastException.
		Device19_s2 bean = (Device19_s2) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);

		StringBuilder builder = new StringBuilder();

		// Child type, lock SN and lock ID are appended unchecked and must be 4, 8 and 4 characters
		// to keep later offsets aligned.
		builder.append(bean.getChildType());
		builder.append(bean.getLockSN());
		builder.append(bean.getLockID());

		// A known enable writes its byte followed by 00 for state 6 or the same byte again; code
		// 13 with state 5, for example, writes 0202, which getBean reads as 13 and 5.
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
		// Because 28 writes 0000, a state of 5 is lost and reads back as 6.
		case 28:
			builder.append("0000");
			break;
		// An unknown unlock enable is written as "0000", the same as code 28.
		default:
			builder.append("0000");
			break;
		}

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

		// Code 32 writes A0, matching getBean's first alert test; 28 and unknown codes write 00.
		switch (bean.getAlertState()) {
		case 32:
			builder.append("A0");
			break;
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

		// These cases invert getBean's function table, so B7 and B6 must stay paired with 8 and 7.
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
		// An unknown function enable is written as "00", the same as code 28.
		default:
			builder.append("00");
			break;
		}

		if (bean.isHasViceLock()) {
			// The vice SN is written unchecked and must be 8 characters; an all-zero SN here would
			// read back as no vice lock.
			builder.append(bean.getViceLockSN());

			// Only code 31 writes 20; every other code, 28 included, writes 00, which getBean
			// reads as 28.
			if (bean.getViceEnable() == 31) {
				builder.append("20");
			} else {
				builder.append("00");
			}

			// State 5 writes 20 and anything else 00, so 5 and 6 both survive a round trip.
			if (bean.getViceState() == 5) {
				builder.append("20");
			} else {
				builder.append("00");
			}
		} else {
			// The 12 zeros are the 8-character SN plus the two 2-character status bytes.
			builder.append("000000000000");
		}

		// A well-formed bean yields 44 characters: the 32-character lock part plus 8 for the vice
		// SN and 4 for the two vice bytes.
		device.setDevdata(builder.toString());
		// 报警信息
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(bean.getAlarmConfigList()));
		return device;
	}

}
