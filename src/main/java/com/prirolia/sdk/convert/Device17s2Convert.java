/*
 * Converts between the protocol Device record and the Device17_s2 bean in both directions, centred
 * on a 44-character hex devdata string. getBean copies the shared identity fields, then slices
 * devdata at fixed offsets into child type, version, a code byte, two on flags, three six-key bit
 * masks, byte-reversed electricity, kw, voltage and ma readings scaled to decimals, and two single
 * temperature bytes. getDevice rebuilds devdata from the bean, choosing a layout by codeType. The
 * private decode helper reverses byte order for the multi-byte fields on both paths.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device17_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * Holds no state, so one instance can serve any number of conversions.
 */
public class Device17s2Convert {

	/**
	 * Returns null for a null device, otherwise a new bean. A devdata of the right length with
	 * non-hex characters in a numeric field makes Integer.parseInt throw NumberFormatException.
	 */
	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}

		Device17_s2 device17_s2 = new Device17_s2();

		device17_s2.setSn(device.getId());
		device17_s2.setPid(device.getPid());
		device17_s2.setType(device.getType());
		device17_s2.setIscenter(device.isIscenter());
		device17_s2.setOnline(device.isOnline());
		device17_s2.setName(device.getName());
		device17_s2.setGroupid(device.getGroupid());
		device17_s2.setPlace(device.getPlace());
		device17_s2.setSubtype(device.getSubtype());
		device17_s2.setSortidx(device.getSortidx());
		device17_s2.setAllowlocalscene(device.isAllowlocalscene());

		String devdata = device.getDevdata();

		// Devdata that is null, empty or not exactly 44 characters is replaced by a fixed default
		// so every substring below stays in range; a 43- or 45-character string is discarded, not
		// trimmed or padded.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 44) {
			devdata = "00020001000000000000000000000000000000000000";
		}

		device17_s2.setChildType(devdata.substring(0, 4));
		device17_s2.setVersion(devdata.substring(4, 8));
		String codeType = devdata.substring(8, 10);

		// Characters 8 to 10 are parsed as hex, so "66" gives 102.
		int temp = Integer.parseInt(codeType, 16);

		// The raw code byte is stored as ambientTemp, and getDevice's default branch writes it
		// back unchanged, so the byte survives a round trip even when the switch does not map it.
		device17_s2.setAmbientTemp(temp);

		// 100 gives 8 and 102 through 108 give 1 through 7; anything else, including 101, gives 0,
		// which selects the full layout in getDevice. For example "6A" is 106 and gives 5.
		switch (temp) {
		case 100:
			device17_s2.setCodeType(8);

			break;
		case 102:
			device17_s2.setCodeType(1);

			break;
		case 103:
			device17_s2.setCodeType(2);

			break;
		case 104:
			device17_s2.setCodeType(3);

			break;
		case 105:
			device17_s2.setCodeType(4);

			break;
		case 106:
			device17_s2.setCodeType(5);

			break;
		case 107:
			device17_s2.setCodeType(6);

			break;
		case 108:
			device17_s2.setCodeType(7);

			break;

		default:
			device17_s2.setCodeType(0);

			break;
		}

		String onEnable = devdata.substring(10, 12);
		String onState = devdata.substring(12, 14);
		// Each flag is true only for the exact text "80"; "FF", "81" or anything else reads as
		// false.
		device17_s2.setOnEnable(onEnable.equals("80"));
		device17_s2.setOnState(onState.equals("80"));

		String s = devdata.substring(14, 16);
		String binaryControlEnable = Tool_TypeTranslated
				.hexString2binaryString(s);

		// Bit-string index 0 feeds key one through index 5 for key six, the same positions
		// getDevice sets; indexes 6 and 7 are never read.
		String s1 = binaryControlEnable.substring(0, 1);
		if (s1.equals("1")) {
			device17_s2.setKeyOneControlEnable(true);
		} else {
			device17_s2.setKeyOneControlEnable(false);
		}

		String s2 = binaryControlEnable.substring(1, 2);
		if (s2.equals("1")) {
			device17_s2.setKeyTwoControlEnable(true);
		} else {
			device17_s2.setKeyTwoControlEnable(false);
		}

		String s3 = binaryControlEnable.substring(2, 3);
		if (s3.equals("1")) {
			device17_s2.setKeyThreeControlEnable(true);
		} else {
			device17_s2.setKeyThreeControlEnable(false);
		}

		String s4 = binaryControlEnable.substring(3, 4);
		if (s4.equals("1")) {
			device17_s2.setKeyFourControlEnable(true);
		} else {
			device17_s2.setKeyFourControlEnable(false);
		}

		String s5 = binaryControlEnable.substring(4, 5);
		if (s5.equals("1")) {
			device17_s2.setKeyFiveControlEnable(true);
		} else {
			device17_s2.setKeyFiveControlEnable(false);
		}

		String s6 = binaryControlEnable.substring(5, 6);
		if (s6.equals("1")) {
			device17_s2.setKeySixControlEnable(true);
		} else {
			device17_s2.setKeySixControlEnable(false);
		}

		// The study mask here and the state mask after it use the same index-to-key order as the
		// control mask.
		String s7 = devdata.substring(16, 18);
		String binaryStudyEnable = Tool_TypeTranslated
				.hexString2binaryString(s7);

		String ss1 = binaryStudyEnable.substring(0, 1);
		if (ss1.equals("1")) {
			device17_s2.setKeyOneStudyEnable(true);
		} else {
			device17_s2.setKeyOneStudyEnable(false);
		}

		String ss2 = binaryStudyEnable.substring(1, 2);
		if (ss2.equals("1")) {
			device17_s2.setKeyTwoStudyEnable(true);
		} else {
			device17_s2.setKeyTwoStudyEnable(false);
		}

		String ss3 = binaryStudyEnable.substring(2, 3);
		if (ss3.equals("1")) {
			device17_s2.setKeyThreeStudyEnable(true);
		} else {
			device17_s2.setKeyThreeStudyEnable(false);
		}

		String ss4 = binaryStudyEnable.substring(3, 4);
		if (ss4.equals("1")) {
			device17_s2.setKeyFourStudyEnable(true);
		} else {
			device17_s2.setKeyFourStudyEnable(false);
		}

		String ss5 = binaryStudyEnable.substring(4, 5);
		if (ss5.equals("1")) {
			device17_s2.setKeyFiveStudyEnable(true);
		} else {
			device17_s2.setKeyFiveStudyEnable(false);
		}

		String ss6 = binaryStudyEnable.substring(5, 6);
		if (ss6.equals("1")) {
			device17_s2.setKeySixStudyEnable(true);
		} else {
			device17_s2.setKeySixStudyEnable(false);
		}

		String z = devdata.substring(18, 20);
		String binaryControlState = Tool_TypeTranslated
				.hexString2binaryString(z);

		String zz1 = binaryControlState.substring(0, 1);
		if (zz1.equals("1")) {
			device17_s2.setKeyOneState(true);
		} else {
			device17_s2.setKeyOneState(false);
		}

		String zz2 = binaryControlState.substring(1, 2);
		if (zz2.equals("1")) {
			device17_s2.setKeyTwoState(true);
		} else {
			device17_s2.setKeyTwoState(false);
		}

		String zz3 = binaryControlState.substring(2, 3);
		if (zz3.equals("1")) {
			device17_s2.setKeyThreeState(true);
		} else {
			device17_s2.setKeyThreeState(false);
		}

		String zz4 = binaryControlState.substring(3, 4);
		if (zz4.equals("1")) {
			device17_s2.setKeyFourState(true);
		} else {
			device17_s2.setKeyFourState(false);
		}

		String zz5 = binaryControlState.substring(4, 5);
		if (zz5.equals("1")) {
			device17_s2.setKeyFiveState(true);
		} else {
			device17_s2.setKeyFiveState(false);
		}

		String zz6 = binaryControlState.substring(5, 6);
		if (zz6.equals("1")) {
			device17_s2.setKeySixState(true);
		} else {
			device17_s2.setKeySixState(false);
		}

		String electricity = devdata.substring(20, 28);

		// FFFFFFFF is read as no reading and stored as 0.00. Otherwise the four bytes are reversed
		// and scaled by 0.01: "10270000" becomes "00002710", which is 10000 and gives 100.00.
		if (electricity.equals("FFFFFFFF")) {
			device17_s2.setElectricity(0.00);
		} else {
			int electricityClient = Integer.parseInt(decode(electricity), 16);
			device17_s2.setElectricity(electricityClient * 0.01);
		}

		String kw = devdata.substring(28, 32);
		// Two bytes, reversed, then scaled by 0.0001.
		int kWs = Integer.parseInt(decode(kw), 16);
		device17_s2.setKw(kWs * 0.0001);

		String voltage = devdata.substring(32, 36);
		// Example: "9808" reverses to "0898", which is 2200, so voltage becomes 220.0.
		int voltages = Integer.parseInt(decode(voltage), 16);

		device17_s2.setVoltage(voltages * 0.1);

		String ma = devdata.substring(36, 40);
		int mAs = Integer.parseInt(decode(ma), 16);
		device17_s2.setMa(mAs * 0.001);

		String temperatureAmbient = devdata.substring(40, 42);
		// The two temperature fields are single bytes, so they are parsed directly without decode.
		int temperature = Integer.parseInt(temperatureAmbient, 16);
		device17_s2.setTemp(temperature);

		String tempMax = devdata.substring(42, 44);
		int max = Integer.parseInt(tempMax, 16);
		device17_s2.setTemperatureMax(max);
		return device17_s2;
	}

	/**
	 * Returns null for null; a bean that is not a Device17_s2 makes the cast throw
	 * ClassCastException. The base fields come from PublicUtil, and this method only sets devdata.
	 */
	public Device getDevice(BaseBean baseBean) {

		if (baseBean == null) {
			return null;
		}
		Device17_s2 device17_s2 = (Device17_s2) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(device17_s2);

		// childType and version are appended as stored, with no width check. They must already be
		// four characters each for later fields to land at getBean's offsets.
		StringBuilder sb = new StringBuilder("");

		sb.append(device17_s2.getChildType());
		sb.append(device17_s2.getVersion());

		// Each branch appends 36 characters when every helper returns its requested width, giving
		// 44 with the prefix. Code types 1 to 8 write that code's byte plus zero fill and at most
		// one field from the bean; 0 or any other value writes the full layout.
		switch (device17_s2.getCodeType()) {
		default:// 电控+网络信息//环境温度,电控使能控制位
			sb.append(Tool_TypeTranslated
					.decimal2hex(device17_s2.getAmbientTemp(), 2));
			// Writes "80" or "00", the only two values getBean tells apart.
			sb.append(device17_s2.isOnEnable() ? "80" : "00");
			sb.append(device17_s2.isOnState() ? "80" : "00");

			// Key one is the leftmost character, matching getBean's index 0, and the last two stay
			// 0. With only keys one and two enabled the string is "11000000".
			StringBuilder sb1 = new StringBuilder("00000000");
			if (device17_s2.isKeyOneControlEnable()) {
				sb1.replace(0, 1, "1");
			} else {
				sb1.replace(0, 1, "0");
			}
			if (device17_s2.isKeyTwoControlEnable()) {
				sb1.replace(1, 2, "1");
			} else {
				sb1.replace(1, 2, "0");
			}
			if (device17_s2.isKeyThreeControlEnable()) {
				sb1.replace(2, 3, "1");
			} else {
				sb1.replace(2, 3, "0");
			}
			if (device17_s2.isKeyFourControlEnable()) {
				sb1.replace(3, 4, "1");
			} else {
				sb1.replace(3, 4, "0");
			}
			if (device17_s2.isKeyFiveControlEnable()) {
				sb1.replace(4, 5, "1");
			} else {
				sb1.replace(4, 5, "0");
			}
			if (device17_s2.isKeySixControlEnable()) {
				sb1.replace(5, 6, "1");
			} else {
				sb1.replace(5, 6, "0");
			}
			String hathString = Tool_TypeTranslated
					.binaryString2hexString(sb1.toString());
			// A one-character hex result gets a leading 0 so the mask keeps its two-character
			// slot.
			if (hathString.length() == 1) {
				sb.append("0");
			}
			sb.append(hathString);

			StringBuilder sb2 = new StringBuilder("00000000");

			if (device17_s2.isKeyOneStudyEnable()) {
				sb2.replace(0, 1, "1");
			} else {
				sb2.replace(0, 1, "0");
			}
			if (device17_s2.isKeyTwoStudyEnable()) {
				sb2.replace(1, 2, "1");
			} else {
				sb2.replace(1, 2, "0");
			}
			if (device17_s2.isKeyThreeStudyEnable()) {
				sb2.replace(2, 3, "1");
			} else {
				sb2.replace(2, 3, "0");
			}
			if (device17_s2.isKeyFourStudyEnable()) {
				sb2.replace(3, 4, "1");
			} else {
				sb2.replace(3, 4, "0");
			}
			if (device17_s2.isKeyFiveStudyEnable()) {
				sb2.replace(4, 5, "1");
			} else {
				sb2.replace(4, 5, "0");
			}
			if (device17_s2.isKeySixStudyEnable()) {
				sb2.replace(5, 6, "1");
			} else {
				sb2.replace(5, 6, "0");
			}

			String studyHex = Tool_TypeTranslated
					.binaryString2hexString(sb2.toString());
			if (studyHex.length() == 1) {
				sb.append("0");
			}
			sb.append(studyHex);

			StringBuilder sb3 = new StringBuilder("00000000");

			if (device17_s2.isKeyOneState()) {
				sb3.replace(0, 1, "1");
			} else {
				sb3.replace(0, 1, "0");
			}
			if (device17_s2.isKeyTwoState()) {
				sb3.replace(1, 2, "1");
			} else {
				sb3.replace(1, 2, "0");
			}
			if (device17_s2.isKeyThreeState()) {
				sb3.replace(2, 3, "1");
			} else {
				sb3.replace(2, 3, "0");
			}
			if (device17_s2.isKeyFourState()) {
				sb3.replace(3, 4, "1");
			} else {
				sb3.replace(3, 4, "0");
			}
			if (device17_s2.isKeyFiveState()) {
				sb3.replace(4, 5, "1");
			} else {
				sb3.replace(4, 5, "0");
			}
			if (device17_s2.isKeySixState()) {
				sb3.replace(5, 6, "1");
			} else {
				sb3.replace(5, 6, "0");
			}

			String state = Tool_TypeTranslated.binaryString2hexString(sb3
					.toString());
			if (state.length() == 1) {
				sb.append("0");
			}
			sb.append(state);

			// The scaled double is scaled back and rounded to an int; decode then reverses the
			// bytes, left-padding an odd-length hex string first.
			String electricity = decode(Integer.toHexString((int) Math.round(device17_s2
					.getElectricity() * 100)));

			// Reversal puts the low byte first, so the zero fill below goes after it to reach
			// eight characters. For example, 100.00 gives 10000, "2710", reversed "1027", plus
			// "0000", which getBean reads back as 100.00. A value of 0.00 comes out as "00000000",
			// not the FFFFFFFF marker.
			sb.append(electricity);

			if (electricity.length() == 0) {
				sb.append("00000000");
			} else if (electricity.length() == 1) {
				sb.append("0000000");
			} else if (electricity.length() == 2) {
				sb.append("000000");
			} else if (electricity.length() == 3) {
				sb.append("00000");
			} else if (electricity.length() == 4) {
				sb.append("0000");
			} else if (electricity.length() == 5) {
				sb.append("000");
			} else if (electricity.length() == 6) {
				sb.append("00");
			} else if (electricity.length() == 7) {
				sb.append("0");
			}

			// For example, 0.5 scales to 5000, "1388", reversed "8813", needing no fill; shorter
			// results get trailing zeros up to four characters.
			String kws = decode(Integer.toHexString((int) Math.round(device17_s2.getKw() * 10000)));
			sb.append(kws);

			if (kws.length() == 0) {
				sb.append("0000");
			} else if (kws.length() == 1) {
				sb.append("000");
			} else if (kws.length() == 2) {
				sb.append("00");
			} else if (kws.length() == 3) {
				sb.append("0");
			}

			// For example, 220.0 scales to 2200, "898", which decode pads to "0898" and reverses
			// to "9808".
			String v = decode(Integer.toHexString((int) Math.round(device17_s2
					.getVoltage() * 10)));
			sb.append(v);
			if (v.length() == 0) {
				sb.append("0000");
			} else if (v.length() == 1) {
				sb.append("000");
			} else if (v.length() == 2) {
				sb.append("00");
			} else if (v.length() == 3) {
				sb.append("0");
			}

			// ma is requested at width 4 before decode, so no trailing fill follows.
			sb.append(decode(Tool_TypeTranslated.decimal2hex(
					(int) Math.round(device17_s2.getMa() * 1000), 4)));
			sb.append(Tool_TypeTranslated.decimal2hex(device17_s2.getTemp(), 2));
			sb.append(Tool_TypeTranslated.decimal2hex(
					device17_s2.getTemperatureMax(), 2));

			break;
		case 1:
			// Appending the int 66 adds the characters "66", which getBean parses as hex 102 and
			// maps back to codeType 1; 67, 68 and 69 below likewise read back as 2, 3 and 4.
			sb.append(66);
			sb.append("0000000000000000000000000000000000");

			break;
		case 2:
			sb.append(67);
			// This branch always writes the first on flag as set and takes only onState from the
			// bean.
			sb.append("80");
			if (device17_s2.isOnState()) {
				sb.append("80");
			} else {
				sb.append("00");
			}
			sb.append("000000000000000000000000000000");
			break;
		case 3:
			sb.append(68);
			// The zeros skip the two on-flag slots so the control mask lands where getBean reads
			// it.
			sb.append("0000");
			StringBuilder sb4 = new StringBuilder("00000000");
			if (device17_s2.isKeyOneControlEnable()) {
				sb4.replace(0, 1, "1");
			} else {
				sb4.replace(0, 1, "0");
			}
			if (device17_s2.isKeyTwoControlEnable()) {
				sb4.replace(1, 2, "1");
			} else {
				sb4.replace(1, 2, "0");
			}
			if (device17_s2.isKeyThreeControlEnable()) {
				sb4.replace(2, 3, "1");
			} else {
				sb4.replace(2, 3, "0");
			}
			if (device17_s2.isKeyFourControlEnable()) {
				sb4.replace(3, 4, "1");
			} else {
				sb4.replace(3, 4, "0");
			}
			if (device17_s2.isKeyFiveControlEnable()) {
				sb4.replace(4, 5, "1");
			} else {
				sb4.replace(4, 5, "0");
			}
			if (device17_s2.isKeySixControlEnable()) {
				sb4.replace(5, 6, "1");
			} else {
				sb4.replace(5, 6, "0");
			}
			String kp = Tool_TypeTranslated.binaryString2hexString(sb4
					.toString());
			if (kp.length() == 1) {
				sb.append("0");
			}
			sb.append(kp);
			sb.append("0000000000000000000000000000");
			break;
		case 4:
			sb.append(69);
			// Six zeros skip both on flags and the control mask so the study mask lands at its
			// getBean offset.
			sb.append("000000");

			StringBuilder sb5 = new StringBuilder("00000000");
			if (device17_s2.isKeyOneStudyEnable()) {
				sb5.replace(0, 1, "1");
			} else {
				sb5.replace(0, 1, "0");
			}
			if (device17_s2.isKeyTwoStudyEnable()) {
				sb5.replace(1, 2, "1");
			} else {
				sb5.replace(1, 2, "0");
			}
			if (device17_s2.isKeyThreeStudyEnable()) {
				sb5.replace(2, 3, "1");
			} else {
				sb5.replace(2, 3, "0");
			}
			if (device17_s2.isKeyFourStudyEnable()) {
				sb5.replace(3, 4, "1");
			} else {
				sb5.replace(3, 4, "0");
			}
			if (device17_s2.isKeyFiveStudyEnable()) {
				sb5.replace(4, 5, "1");
			} else {
				sb5.replace(4, 5, "0");
			}
			if (device17_s2.isKeySixStudyEnable()) {
				sb5.replace(5, 6, "1");
			} else {
				sb5.replace(5, 6, "0");
			}
			String kc = Tool_TypeTranslated.binaryString2hexString(sb5
					.toString());
			if (kc.length() == 1) {
				sb.append("0");
			}
			sb.append(kc);
			sb.append("00000000000000000000000000");
			break;
		case 5:
			sb.append("6A");
			sb.append("0000000000000000000000000000000000");
			break;
		case 6:
			sb.append("6B");
			sb.append("00000000000000000000000000000000");
			// Only temperatureMax is carried, in the final byte slot.
			sb.append(Tool_TypeTranslated.decimal2hex(
					device17_s2.getTemperatureMax(), 2));
			break;
		case 7:
			sb.append("6C");
			sb.append("0000000000000000000000000000000000");
			break;
		case 8:
			// 64 is hex for 100, which getBean maps to codeType 8.
			sb.append("64");
			sb.append("0000000000000000000000000000000000");
			break;
		}
		device.setDevdata(sb.toString());
		return device;
	}

	// Reverses the byte order of a hex string (two characters per byte)
	private String decode(String string) {
		StringBuffer stringBuffer = new StringBuffer();
		// Odd-length input is left-padded so the top nibble forms its own byte: "abc" becomes
		// "0abc" and returns "bc0a". An empty string returns empty.
		if (string.length() % 2 != 0) {
			string = "0" + string;
		}
		StringBuffer stringBuffer2 = new StringBuffer(string);
		int i = string.length() / 2;
		// Pass j copies the j-th character pair counted from the end, so "12345678" yields
		// "78563412".
		for (int j = 0; j < i; j++) {
			stringBuffer.append(stringBuffer2.substring(string.length()
					- (j + 1) * 2, string.length() - j * 2));
		}
		return stringBuffer.toString();
	}

}
