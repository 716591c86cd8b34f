/*
 * Translates between the protocol Device record and the Device24 bean in both directions, using a
 * hex string carried in devdata. getBean copies the common fields and then reads devdata in one of
 * two ways: as a single command (a two-digit code followed by its value bytes), or as a
 * 34-character full status block. getDevice rebuilds devdata from the bean. It writes one command
 * when codeType is set, and only the child type otherwise. Codes 80 to 89 keep their digits as
 * decimal codeType values, while 8A to 93 become 90 to 99, and both methods use this same
 * numbering.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device24;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device24Convert {

	/**
	 * Returns null for a null device; otherwise the base fields are copied straight across before
	 * devdata is read. Any string whose length is not exactly 34 is treated as a single command,
	 * so the length alone chooses the format.
	 */
	public BaseBean getBean(Device dev) {
		if (dev == null) {
			return null;
		}
		Device24 device24 = new Device24();
		device24.setSn(dev.getId());
		device24.setPid(dev.getPid());
		device24.setType(dev.getType());
		device24.setIscenter(dev.isIscenter());
		device24.setOnline(dev.isOnline());
		device24.setName(dev.getName());
		device24.setGroupid(dev.getGroupid());
		device24.setPlace(dev.getPlace());
		device24.setSubtype(dev.getSubtype());
		device24.setSortidx(dev.getSortidx());
		device24.setAllowlocalscene(dev.isAllowlocalscene());

		String devdata = dev.getDevdata();
		// An empty or all-zero eight-character value is replaced by a fixed default. That default
		// is 32 characters long, so it takes the single-command branch, where its leading "00"
		// matches no code and the bean keeps only its copied base fields.
		if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)) {
			devdata = "00010000000000000000000000000000";
		}

		if(devdata.length()!=34){
			// The first two hex digits pick the command, and each branch reads only fixed offsets
			// after it (up to offset 8 for 85 and 86). A shorter string makes substring throw
			// StringIndexOutOfBoundsException.
			String type = devdata.substring(0, 2);
			if (type.equals("80")) {
				device24.setCodeType(80);
			} else if (type.equals("81")) {
				device24.setCodeType(81);
				// The on/off commands treat only the value byte "80" as true; any other byte, such
				// as "00", gives false.
				device24.setOn(devdata.substring(2, 4).equals("80"));
			} else if (type.equals("82")) {
				device24.setCodeType(82);
				device24.setKeyLockOn(devdata.substring(2, 4).equals("80"));
			} else if (type.equals("83")) {
				device24.setCodeType(83);
				// workMode keeps the raw byte, while currentMode folds it to 1 for "01", 2 for
				// "03" and 0 for anything else, the same folding used on the last byte of the full
				// block.
				device24.setWorkMode(Integer.parseInt(devdata.substring(2, 4), 16));
				if (devdata.substring(2, 4).equals("01")) {
					device24.setCurrentMode(1);
				} else if (devdata.substring(2, 4).equals("03")) {
					device24.setCurrentMode(2);
				} else {
					device24.setCurrentMode(0);
				}
			} else if (type.equals("84")) {
				device24.setCodeType(84);
				device24.setRunMode(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("85")) {
				device24.setCodeType(85);
				device24.setWeek(Integer.parseInt(devdata.substring(2, 4), 16));
				device24.setHour(Integer.parseInt(devdata.substring(4, 6), 16));
				device24.setMinute(Integer.parseInt(devdata.substring(6, 8), 16));
			} else if (type.equals("86")) {
				device24.setCodeType(86);
				device24.setWeek(Integer.parseInt(devdata.substring(2, 4), 16));
				device24.setHour(Integer.parseInt(devdata.substring(4, 6), 16));
				device24.setMinute(Integer.parseInt(devdata.substring(6, 8), 16));
			} else if (type.equals("88")) {
				device24.setCodeType(88);
				// The value is narrowed to a signed byte, so readings above 0x7F come out
				// negative: "F6" is 246, stored as -10. getDevice adds 256 back before encoding.
				device24.setMinTemp((byte) Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("89")) {
				device24.setCodeType(89);
				device24.setMaxTemp(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("8A")) {
				// From 8A onward the code is not a decimal number, so codeType continues in
				// sequence: 8A is 90, 8B is 91, and so on up to 93 as 99.
				device24.setCodeType(90);
				device24.setTempDifference(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("8B")) {
				device24.setCodeType(91);
				device24.setRelayOpenAndCloseMinTime(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("8C")) {
				device24.setCodeType(92);
				device24.setTempProteProbe(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("8D")) {
				device24.setCodeType(93);
				device24.setTempProbeError((byte) Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("8E")) {
				device24.setCodeType(94);
				device24.setLimitRange(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("8F")) {
				device24.setCodeType(95);
				device24.setIndoorTemperature(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("90")) {
				device24.setCodeType(96);
				device24.setFloorTemperature(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("91")) {
				device24.setCodeType(97);
				device24.setTimeStall(Integer.parseInt(devdata.substring(2, 4), 16));
			} else if (type.equals("92")) {
				device24.setCodeType(98);
				device24.setAntifreezeOn(devdata.substring(2, 4).equals("80"));
			} else if (type.equals("93")) {
				device24.setCodeType(99);
				device24.setRestoreFactorySet(devdata.substring(2, 4).equals("80"));
			}
			return device24;
		}
		
		// In the full block, characters 0 to 4 are the child type and 4 to 8 are sixteen flag
		// bits. Each later pair of hex digits is one byte, and the mode byte sits at 32 to 34.
		device24.setChildType(devdata.substring(0, 4));
		// Offsets up to 16 are read below, so the converted string must hold at least sixteen
		// binary digits, one per bit, taken from the first hex digit down.
		String statusinfo = Tool_TypeTranslated.hexString2binaryString(devdata.substring(4, 8));
		// The first 4 bits are parsed as binary digits. For example, "0011" becomes 3.
		int num = Integer.parseInt(statusinfo.substring(0, 4), 2);

		device24.setTelecontrollerNumber(num);
		device24.setOvertemperatureAlarmEnable(statusinfo.substring(4, 5).equals("1"));
		device24.setTemperatureSensoEnable(statusinfo.substring(5, 6).equals("1"));
		device24.setTemperatureControlModeEnable(statusinfo.substring(6, 7).equals("1"));
		device24.setTimeControlModeEnable(statusinfo.substring(7, 8).equals("1"));
		device24.setManualMode(statusinfo.substring(8, 9).equals("1"));
		device24.setProgrammingMode(statusinfo.substring(9, 10).equals("1"));
		device24.setSleepMode(statusinfo.substring(10, 11).equals("1"));
		// Offset 11 is skipped, so that bit has no field on the bean.
		device24.setKeyLockOn(statusinfo.substring(12, 13).equals("1"));
		device24.setAntifreezeOn(statusinfo.substring(13, 14).equals("1"));
		device24.setCalorifierOn(statusinfo.substring(14, 15).equals("1"));
		device24.setOn(statusinfo.substring(15, 16).equals("1"));

		int temp = Integer.parseInt(devdata.substring(8, 10), 16);
		// The byte is read as signed two's complement: "FB" is 251, above 0x7F, so it becomes 251
		// - 256 = -5, while "14" stays 20.
		device24.setTemperatureMinSet(temp > 0x7F ? temp - 0x100 : temp);
		device24.setFloorTemperatureMaxSet(Integer.parseInt(devdata.substring(10, 12), 16));
		device24.setOpenAndStopTempDifferenceSet(Integer.parseInt(devdata.substring(12, 14), 16));
		device24.setRelayOpenAndCloseMinTimeSet(Integer.parseInt(devdata.substring(14, 16), 16));
		device24.setTempProtectionProbeSet(Integer.parseInt(devdata.substring(16, 18), 16));
		temp = Integer.parseInt(devdata.substring(18, 20), 16);
		// This uses the same signed conversion as the minimum temperature; every other byte in
		// this block is taken as unsigned, 0 to 255.
		device24.setTempProbeErrorSet(temp > 0x7F ? temp - 0x100 : temp);
		device24.setLimitRangeSet(Integer.parseInt(devdata.substring(20, 22), 16));
		device24.setIndoorTemperatureSet(Integer.parseInt(devdata.substring(22, 24), 16));

		device24.setIndoorTemperature(Integer.parseInt(devdata.substring(24, 26), 16));
		device24.setFloorTemperatureSet(Integer.parseInt(devdata.substring(26, 28), 16));
		device24.setFloorTemperature(Integer.parseInt(devdata.substring(28, 30), 16));

		device24.setTimeStall(Integer.parseInt(devdata.substring(30, 32), 16));
		if (devdata.substring(32, 34).equals("01")) {
			device24.setCurrentMode(1);
		} else if (devdata.substring(32, 34).equals("03")) {
			device24.setCurrentMode(2);
		} else {
			device24.setCurrentMode(0);
		}
		return device24;
	}

	/**
	 * Reverses getBean: it starts from the base fields filled in by PublicUtil.setBasicInfo and
	 * sets devdata to a freshly built string. A bean that is not a Device24 fails the cast with
	 * ClassCastException.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		Device24 device24 = (Device24) bean;
		Device dev = PublicUtil.getInstance().setBasicInfo(device24);
		StringBuffer buffer = new StringBuffer("");
		// A codeType of 0 writes back only the child type, not the full status block that getBean
		// parsed.
		if (device24.getCodeType() == 0) {
			buffer.append(device24.getChildType());
		} else {
			switch (device24.getCodeType()) {
			case 80:
				buffer.append("80");
				break;
			case 81:
				if (device24.isOn()) {
					buffer.append("8180");
				} else {
					buffer.append("8100");
				}
				break;
			case 82:
				if (device24.isKeyLockOn()) {
					buffer.append("8280");
				} else {
					buffer.append("8200");
				}
				break;
			case 83:
				// Only work modes 0, 1 and 3 are encoded, with 0 sent as "02"; any other mode
				// appends nothing and devdata ends up empty.
				if (device24.getWorkMode() == 0) {
					buffer.append("8302");
				} else if (device24.getWorkMode() == 1) {
					buffer.append("8301");
				} else if (device24.getWorkMode() == 3) {
					buffer.append("8303");
				}
				break;
			case 84:
				if (device24.getRunMode() == 1) {
					buffer.append("8401");
				} else if (device24.getRunMode() == 2) {
					buffer.append("8402");
				} else if (device24.getRunMode() == 3) {
					buffer.append("8403");
				}
				break;
			case 85:
			case 86:
				// Both 85 and 86 are written with the prefix "8503", followed by week, hour,
				// minute and second as two hex digits each. For example, week 3, hour 14, minute 5
				// and second 0 give "8503030e0500".
				buffer.append("8503");
				String week = Integer.toHexString(device24.getWeek());
				String hour = Integer.toHexString(device24.getHour());
				String minute = Integer.toHexString(device24.getMinute());
				String second = Integer.toHexString(device24.getSecond());
				if (week.length() == 1) {
					buffer.append("0");
				}
				buffer.append(week);
				if (hour.length() == 1) {
					buffer.append("0");
				}
				buffer.append(hour);
				if (minute.length() == 1) {
					buffer.append("0");
				}
				buffer.append(minute);
				if (second.length() == 1) {
					buffer.append("0");
				}
				buffer.append(second);
				break;
			case 88:
				// A negative setting is turned back into its unsigned byte before encoding: -10
				// becomes 246, giving "88f6". Integer.toHexString yields lowercase digits, while
				// the prefix is uppercase.
				int temp = device24.getMinTemp();
				if (temp < 0) {
					temp = 256 + temp;
				}
				buffer.append("88");
				if (temp < 16) {
					buffer.append("0");
				}
				buffer.append(Integer.toHexString(temp));
				break;
			case 89:
				StringBuffer hex = new StringBuffer(Integer.toHexString(device24.getMaxTemp()));
				buffer.append("89");
				// Single-digit hex values are padded to two digits, so a maximum of 10 encodes as
				// "890a".
				if (hex.length() == 1) {
					buffer.append("0");
				}
				buffer.append(hex);
				break;
			case 90:
				StringBuffer hex1 = new StringBuffer(Integer.toHexString(device24.getTempDifference()));
				buffer.append("8A");
				if (hex1.length() == 1) {
					buffer.append("0");
				}
				buffer.append(hex1);
				break;
			case 91:
				StringBuffer hex2 = new StringBuffer(Integer.toHexString(device24.getRelayOpenAndCloseMinTime()));
				buffer.append("8B");
				if (hex2.length() == 1) {
					buffer.append("0");
				}
				buffer.append(hex2);
				break;
			case 92:
				StringBuffer hex3 = new StringBuffer(Integer.toHexString(device24.getTempProteProbe()));
				buffer.append("8C");
				if (hex3.length() == 1) {
					buffer.append("0");
				}
				buffer.append(hex3);
				break;
			case 93:
				int temp93 = device24.getTempProbeError();
				if (temp93 < 0) {
					temp93 = 256 + temp93;
				}
				buffer.append("8D");
				if (temp93 < 16) {
					buffer.append("0");
				}
				buffer.append(Integer.toHexString(temp93));
				break;
			// Only limit ranges 1 to 3 are encoded; any other value leaves devdata empty.
			case 94:
				int range = device24.getLimitRange();
				if (range == 1) {
					buffer.append("8E01");
				} else if (range == 2) {
					buffer.append("8E02");
				} else if (range == 3) {
					buffer.append("8E03");
				}
				break;
			case 95:
				StringBuffer indoor = new StringBuffer(Integer.toHexString(device24.getIndoorTemperature()));
				buffer.append("8F");
				if (indoor.length() == 1) {
					buffer.append("0");
				}
				buffer.append(indoor);
				break;
			case 96:
				StringBuffer floor = new StringBuffer(Integer.toHexString(device24.getFloorTemperature()));
				buffer.append("90");
				if (floor.length() == 1) {
					buffer.append("0");
				}
				buffer.append(floor);
				break;
			case 97:
				StringBuffer timeStall = new StringBuffer(Integer.toHexString(device24.getTimeStall()));
				buffer.append("91");
				if (timeStall.length() == 1) {
					buffer.append("0");
				}
				buffer.append(timeStall);
				break;
			case 98:
				if (device24.isAntifreezeOn()) {
					buffer.append("9280");
				} else {
					buffer.append("9200");
				}
				break;
			case 99:
				if (device24.isRestoreFactorySet()) {
					buffer.append("9380");
				} else {
					buffer.append("9300");
				}
				break;
			default:
				break;
			}
		}
		// Whatever was built, even an empty string, replaces devdata on the Device returned by
		// setBasicInfo.
		dev.setDevdata(buffer.toString());
		return dev;
	}
}
