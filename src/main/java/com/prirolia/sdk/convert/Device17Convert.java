/*
 * Converts between the protocol Device, whose model-specific fields travel as a hex string in
 * devdata, and the Device17 bean, which holds them as typed fields. getBean copies the common
 * fields and then slices devdata at fixed character offsets: child type, version, a code byte, two
 * on flags, three six-key bit masks, and four byte-swapped meter readings scaled by fixed factors.
 * getDevice does the reverse, picking a layout from the bean's code type and appending the fields
 * in the same order. Both directions share decode, which reverses the byte order of a hex string.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device17;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * Device 与 Device17 之间的转换
 */
public class Device17Convert {

	/**
	 * Returns null for a null device; otherwise a Device17 whose devdata-derived fields all come
	 * from fixed substrings, so the offsets here must match what getDevice appends.
	 */
	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}
		Device17 bean = new Device17();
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

		String dev = device.getDevdata();
		// Any devdata that is empty or not exactly 40 characters is replaced by a fixed fallback
		// string before parsing, so the substring calls below always have input to work from.
		if (TextUtils.isEmpty(dev) || dev.length() != 40) {
			dev = "000100010000000000000000000000000000000000";
		}

		// 子类型
		String childType = dev.substring(0, 4);
		bean.setChildType(childType);

		// 版本
		String version = dev.substring(4, 8);
		bean.setVersion(version);

		// 编码
		int ambientTemp = Integer.parseInt(dev.substring(8, 10), 16);
		// The two hex characters are parsed as one unsigned byte (0 to 255) and stored raw as
		// ambientTemp; the switch below also derives a code type from the same value.
		bean.setAmbientTemp(ambientTemp);

		// Only 0x64 and 0x66 through 0x6C map to non-zero code types, with 0x64 giving 8 and 0x66
		// giving 1 upward; every other byte, including 0x65, yields code type 0.
		switch (ambientTemp) {
		case 0x64:
			bean.setCodeType(8);
			break;
		case 0x66:
			bean.setCodeType(1);
			break;
		case 0x67:
			bean.setCodeType(2);
			break;
		case 0x68:
			bean.setCodeType(3);
			break;
		case 0x69:
			bean.setCodeType(4);
			break;
		case 0x6A:
			bean.setCodeType(5);
			break;
		case 0x6B:
			bean.setCodeType(6);
			break;
		case 0x6C:
			bean.setCodeType(7);
			break;
		default:
			bean.setCodeType(0);
			break;
		}
		// 开启使能
		if (dev.substring(10, 12).equals("80")) {
			bean.setOnEnable(true);
		} else {
			bean.setOnEnable(false);
		}

		// 开启状态
		{
			if (dev.substring(12, 14).equals("80")) {
				bean.setOnState(true);
			} else {
				bean.setOnState(false);
			}
		}

		// 控制使能
		{
			// 单个字节的8个二进制位转换成字符串
			String str = Tool_TypeTranslated.hexString2binaryString(dev
					.substring(14, 16));
			// Characters 0 to 5 of the binary string map to keys one to six in order; characters 6
			// and 7 are not read.
			if (str.substring(0, 1).equals("1")) {
				bean.setKeyOneControlEnable(true);
			} else {
				bean.setKeyOneControlEnable(false);
			}

			if (str.substring(1, 2).equals("1")) {
				bean.setKeyTwoControlEnable(true);
			} else {
				bean.setKeyTwoControlEnable(false);
			}

			if (str.substring(2, 3).equals("1")) {
				bean.setKeyThreeControlEnable(true);
			} else {
				bean.setKeyThreeControlEnable(false);
			}

			if (str.substring(3, 4).equals("1")) {
				bean.setKeyFourControlEnable(true);
			} else {
				bean.setKeyFourControlEnable(false);
			}

			if (str.substring(4, 5).equals("1")) {
				bean.setKeyFiveControlEnable(true);
			} else {
				bean.setKeyFiveControlEnable(false);
			}

			if (str.substring(5, 6).equals("1")) {
				bean.setKeySixControlEnable(true);
			} else {
				bean.setKeySixControlEnable(false);
			}
		}

		// 学习使能
		{
			// 单个字节的8个二进制位转换成字符串
			String str = Tool_TypeTranslated.hexString2binaryString(dev
					.substring(16, 18));
			// Same bit-to-key mapping as the control mask: character 0 is key one, character 5 is
			// key six.
			if (str.substring(0, 1).equals("1")) {
				bean.setKeyOneStudyEnable(true);
			} else {
				bean.setKeyOneStudyEnable(false);
			}

			if (str.substring(1, 2).equals("1")) {
				bean.setKeyTwoStudyEnable(true);
			} else {
				bean.setKeyTwoStudyEnable(false);
			}

			if (str.substring(2, 3).equals("1")) {
				bean.setKeyThreeStudyEnable(true);
			} else {
				bean.setKeyThreeStudyEnable(false);
			}

			if (str.substring(3, 4).equals("1")) {
				bean.setKeyFourStudyEnable(true);
			} else {
				bean.setKeyFourStudyEnable(false);
			}

			if (str.substring(4, 5).equals("1")) {
				bean.setKeyFiveStudyEnable(true);
			} else {
				bean.setKeyFiveStudyEnable(false);
			}

			if (str.substring(5, 6).equals("1")) {
				bean.setKeySixStudyEnable(true);
			} else {
				bean.setKeySixStudyEnable(false);
			}

		}

		// 状态
		{
			// 单个字节的8个二进制位转换成字符串
			String str = Tool_TypeTranslated.hexString2binaryString(dev
					.substring(18, 20));
			// Same bit-to-key mapping as the two masks above, here filling the per-key state
			// flags.
			if (str.substring(0, 1).equals("1")) {
				bean.setKeyOneState(true);
			} else {
				bean.setKeyOneState(false);
			}

			if (str.substring(1, 2).equals("1")) {
				bean.setKeyTwoState(true);
			} else {
				bean.setKeyTwoState(false);
			}

			if (str.substring(2, 3).equals("1")) {
				bean.setKeyThreeState(true);
			} else {
				bean.setKeyThreeState(false);
			}

			if (str.substring(3, 4).equals("1")) {
				bean.setKeyFourState(true);
			} else {
				bean.setKeyFourState(false);
			}

			if (str.substring(4, 5).equals("1")) {
				bean.setKeyFiveState(true);
			} else {
				bean.setKeyFiveState(false);
			}

			if (str.substring(5, 6).equals("1")) {
				bean.setKeySixState(true);
			} else {
				bean.setKeySixState(false);
			}
		}

		// 电量
		{
			String electricity = dev.substring(20, 28);
			// An all-FF reading is treated as no value and stored as 0.00; the comparison is
			// case-sensitive, so lowercase "ffffffff" is decoded instead.
			if (electricity.equals("FFFFFFFF")) {
				bean.setElectricity(0.00);
			} else {
				// The reading is little-endian, so decode swaps the bytes before parsing. Example:
				// "10270000" becomes "00002710", which is 10000, which scales to 100.00. A swapped
				// value above 7FFFFFFF makes Integer.parseInt throw NumberFormatException.
				String ibDec = decode(electricity);
				double dbDecCurrent = Integer.parseInt(ibDec, 16);
				dbDecCurrent *= 0.01;
				bean.setElectricity(dbDecCurrent);
			}
		}

		// 功率
		{
			String power = dev.substring(28, 32);
			String ibDec = decode(power);
			// 转十进制
			double dbDecCurrent = Integer.parseInt(ibDec, 16);
			// Power is a two-byte little-endian count in units of 0.0001. Example: "E803" swaps to
			// "03E8", which is 1000, giving 0.1.
			dbDecCurrent *= 0.0001;
			bean.setKw(dbDecCurrent);
		}

		// 电压
		{
			String voltage = dev.substring(32, 36);
			String ibDec = decode(voltage);
			// 转十进制
			double dbDecCurrent = Integer.parseInt(ibDec, 16);
			// Voltage uses units of 0.1. Example: "9808" swaps to "0898", which is 2200, giving
			// 220.0.
			dbDecCurrent *= 0.1;
			bean.setVoltage(dbDecCurrent);
		}

		// 电流
		{
			String electric = dev.substring(36, 40);
			String ibDec = decode(electric);
			// 转十进制
			double dbDecCurrent = Integer.parseInt(ibDec, 16);
			// Current uses units of 0.001. Example: "E803" swaps to "03E8", which is 1000, giving
			// 1.0.
			dbDecCurrent *= 0.001;
			bean.setMa(dbDecCurrent);
		}
		return bean;
	}

	/**
	 * Builds devdata back from the bean. The layout depends on getCodeType: the cases written here
	 * are 1, 2, 3, 4, 5 and 8, and every other code type falls through to the full default layout.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		// Throws ClassCastException if the bean is not a Device17.
		Device17 bt = (Device17) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(bt);

		StringBuilder data = new StringBuilder("");
		// 子类型
		data.append(bt.getChildType());
		// 版本
		data.append(bt.getVersion());

		switch (bt.getCodeType()) {
		// Each special-code case writes its code byte followed by zero filler, carrying only the
		// fields that case needs.
		case 1:
			// 编码
			data.append("66");
			// 默认值
			data.append("000000000000000000000000000000");
			break;
		// Code type 2 always writes the on-enable byte as "80" and takes only the on state from
		// the bean.
		case 2:
			// 编码
			data.append("67");
			// 开启使能
			data.append("80");
			// 开启状态
			if (bt.isOnState()) {
				data.append("80");
			} else {
				data.append("00");
			}
			// 默认值
			data.append("00000000000000000000000000");
			break;
		// Code type 3 zero-fills the two on-flag bytes so the control mask lands at the same
		// offset getBean reads it from.
		case 3:
			// 编码
			data.append("68");
			// 默认值
			data.append("0000");
			// 控制使能
			{
				// Characters 0 to 5 are set from keys one to six and characters 6 and 7 stay "0",
				// which mirrors the bit order getBean reads.
				StringBuilder temp = new StringBuilder("00000000");
				// 开关1
				if (bt.isKeyOneControlEnable()) {
					temp.replace(0, 1, "1");
				} else {
					temp.replace(0, 1, "0");
				}
				// 开关2
				if (bt.isKeyTwoControlEnable()) {
					temp.replace(1, 2, "1");
				} else {
					temp.replace(1, 2, "0");
				}
				// 开关3
				if (bt.isKeyThreeControlEnable()) {
					temp.replace(2, 3, "1");
				} else {
					temp.replace(2, 3, "0");
				}
				// 开关4
				if (bt.isKeyFourControlEnable()) {
					temp.replace(3, 4, "1");
				} else {
					temp.replace(3, 4, "0");
				}

				// 开关5
				if (bt.isKeyFiveControlEnable()) {
					temp.replace(4, 5, "1");
				} else {
					temp.replace(4, 5, "0");
				}

				// 开关6
				if (bt.isKeySixControlEnable()) {
					temp.replace(5, 6, "1");
				} else {
					temp.replace(5, 6, "0");
				}

				String state = Tool_TypeTranslated.binaryString2hexString(temp
						.toString());
				// Left-pads a single hex digit to one full byte, so a mask like "00000100" always
				// takes two characters.
				if (state.length() == 1) {
					data.append("0");
				}
				data.append(state);
			}

			// 默认值
			data.append("000000000000000000000000");
			break;
		// Code type 4 zero-fills three bytes so the study mask lands at its getBean offset.
		case 4:
			// 编码
			data.append("69");
			// 默认值
			data.append("000000");
			// 学习使能
			{
				StringBuilder temp = new StringBuilder("00000000");
				// 开关1
				if (bt.isKeyOneStudyEnable()) {
					temp.replace(0, 1, "1");
				} else {
					temp.replace(0, 1, "0");
				}
				// 开关2
				if (bt.isKeyTwoStudyEnable()) {
					temp.replace(1, 2, "1");
				} else {
					temp.replace(1, 2, "0");
				}
				// 开关3
				if (bt.isKeyThreeStudyEnable()) {
					temp.replace(2, 3, "1");
				} else {
					temp.replace(2, 3, "0");
				}
				// 开关4
				if (bt.isKeyFourStudyEnable()) {
					temp.replace(3, 4, "1");
				} else {
					temp.replace(3, 4, "0");
				}

				// 开关5
				if (bt.isKeyFiveStudyEnable()) {
					temp.replace(4, 5, "1");
				} else {
					temp.replace(4, 5, "0");
				}

				// 开关6
				if (bt.isKeySixStudyEnable()) {
					temp.replace(5, 6, "1");
				} else {
					temp.replace(5, 6, "0");
				}

				String state = Tool_TypeTranslated.binaryString2hexString(temp
						.toString());
				if (state.length() == 1) {
					data.append("0");
				}
				data.append(state);
			}

			// 默认值
			data.append("0000000000000000000000");
			break;
		case 5:
			// 编码
			data.append("6A");
			// 默认值
			data.append("000000000000000000000000000000");
			break;
		case 8:
			// 编码
			data.append("64");
			// 默认值
			data.append("000000000000000000000000000000");
			break;
		default:// 正常状态
			// For ordinary devices the code byte carries ambientTemp as two hex digits.
			// Integer.toHexString emits lowercase letters, and values below 0x10 get a leading
			// zero; for example, 9 becomes "09".
			int ambientTemp = bt.getAmbientTemp();
			if (ambientTemp < 0x10) {
				data.append("0");
			}
			data.append(Integer.toHexString(ambientTemp));
			// 开启使能
			if (bt.isOnEnable()) {
				data.append("80");
			} else {
				data.append("00");
			}
			// 开启状态
			if (bt.isOnState()) {
				data.append("80");
			} else {
				data.append("00");
			}
			// 控制使能
			{
				// The three masks are appended in the order control, study, state, which matches
				// the offsets getBean parses them from.
				StringBuilder temp = new StringBuilder("00000000");
				// 开关1
				if (bt.isKeyOneControlEnable()) {
					temp.replace(0, 1, "1");
				} else {
					temp.replace(0, 1, "0");
				}
				// 开关2
				if (bt.isKeyTwoControlEnable()) {
					temp.replace(1, 2, "1");
				} else {
					temp.replace(1, 2, "0");
				}
				// 开关3
				if (bt.isKeyThreeControlEnable()) {
					temp.replace(2, 3, "1");
				} else {
					temp.replace(2, 3, "0");
				}
				// 开关4
				if (bt.isKeyFourControlEnable()) {
					temp.replace(3, 4, "1");
				} else {
					temp.replace(3, 4, "0");
				}

				// 开关5
				if (bt.isKeyFiveControlEnable()) {
					temp.replace(4, 5, "1");
				} else {
					temp.replace(4, 5, "0");
				}

				// 开关6
				if (bt.isKeySixControlEnable()) {
					temp.replace(5, 6, "1");
				} else {
					temp.replace(5, 6, "0");
				}

				String state = Tool_TypeTranslated.binaryString2hexString(temp
						.toString());
				if (state.length() == 1) {
					data.append("0");
				}
				data.append(state);
			}
			// 学习使能
			{
				StringBuilder temp = new StringBuilder("00000000");
				// 开关1
				if (bt.isKeyOneStudyEnable()) {
					temp.replace(0, 1, "1");
				} else {
					temp.replace(0, 1, "0");
				}
				// 开关2
				if (bt.isKeyTwoStudyEnable()) {
					temp.replace(1, 2, "1");
				} else {
					temp.replace(1, 2, "0");
				}
				// 开关3
				if (bt.isKeyThreeStudyEnable()) {
					temp.replace(2, 3, "1");
				} else {
					temp.replace(2, 3, "0");
				}
				// 开关4
				if (bt.isKeyFourStudyEnable()) {
					temp.replace(3, 4, "1");
				} else {
					temp.replace(3, 4, "0");
				}

				// 开关5
				if (bt.isKeyFiveStudyEnable()) {
					temp.replace(4, 5, "1");
				} else {
					temp.replace(4, 5, "0");
				}

				// 开关6
				if (bt.isKeySixStudyEnable()) {
					temp.replace(5, 6, "1");
				} else {
					temp.replace(5, 6, "0");
				}

				String state = Tool_TypeTranslated.binaryString2hexString(temp
						.toString());
				if (state.length() == 1) {
					data.append("0");
				}
				data.append(state);
			}
			// 状态
			{
				StringBuilder temp = new StringBuilder("00000000");
				// 开关1
				if (bt.isKeyOneState()) {
					temp.replace(0, 1, "1");
				} else {
					temp.replace(0, 1, "0");
				}
				// 开关2
				if (bt.isKeyTwoState()) {
					temp.replace(1, 2, "1");
				} else {
					temp.replace(1, 2, "0");
				}
				// 开关3
				if (bt.isKeyThreeState()) {
					temp.replace(2, 3, "1");
				} else {
					temp.replace(2, 3, "0");
				}
				// 开关4
				if (bt.isKeyFourState()) {
					temp.replace(3, 4, "1");
				} else {
					temp.replace(3, 4, "0");
				}

				// 开关5
				if (bt.isKeyFiveState()) {
					temp.replace(4, 5, "1");
				} else {
					temp.replace(4, 5, "0");
				}

				// 开关6
				if (bt.isKeySixState()) {
					temp.replace(5, 6, "1");
				} else {
					temp.replace(5, 6, "0");
				}
				String state = Tool_TypeTranslated.binaryString2hexString(temp
						.toString());
				if (state.length() == 1) {
					data.append("0");
				}
				data.append(state);
			}
			// 电量
			{
				// 电量高低位对调
				String ibDec = decode(Integer.toHexString((int) Math.round(bt
						.getElectricity() / 0.01)));
				data.append(ibDec);

				// Right-padding with zeros fills in the high bytes after the swap, giving eight
				// characters. Example: "1027" becomes "10270000", which getBean decodes back to
				// 10000.
				if (ibDec.length() == 0) {
					data.append("00000000");
				} else if (ibDec.length() == 1) {
					data.append("0000000");
				} else if (ibDec.length() == 2) {
					data.append("000000");
				} else if (ibDec.length() == 3) {
					data.append("00000");
				} else if (ibDec.length() == 4) {
					data.append("0000");
				} else if (ibDec.length() == 5) {
					data.append("000");
				} else if (ibDec.length() == 6) {
					data.append("00");
				} else if (ibDec.length() == 7) {
					data.append("0");
				}
			}

			// 功率
			{
				// The double is scaled and rounded to int before conversion, and the swapped hex is
				// right-padded to 4 chars in the same way as electricity.
				String ibDec = decode(Integer.toHexString((int) Math.round(bt.getKw() / 0.0001)));
				data.append(ibDec);

				if (ibDec.length() == 0) {
					data.append("0000");
				} else if (ibDec.length() == 1) {
					data.append("000");
				} else if (ibDec.length() == 2) {
					data.append("00");
				} else if (ibDec.length() == 3) {
					data.append("0");
				}
			}
			// 电压
			{
				// Same scheme as power, using units of 0.1; for example, 220.0 gives 2200, then
				// "898", which becomes "9808".
				String ibDec = decode(Integer.toHexString((int) Math.round(bt.getVoltage() / 0.1)));
				data.append(ibDec);

				if (ibDec.length() == 0) {
					data.append("0000");
				} else if (ibDec.length() == 1) {
					data.append("000");
				} else if (ibDec.length() == 2) {
					data.append("00");
				} else if (ibDec.length() == 3) {
					data.append("0");
				}
			}
			// 电流
			{
				// Same scheme in units of 0.001; for example, 1.0 gives 1000, which becomes
				// "e803".
				String ibDec = decode(Integer.toHexString((int) Math.round(bt.getMa() / 0.001)));
				data.append(ibDec);

				if (ibDec.length() == 0) {
					data.append("0000");
				} else if (ibDec.length() == 1) {
					data.append("000");
				} else if (ibDec.length() == 2) {
					data.append("00");
				} else if (ibDec.length() == 3) {
					data.append("0");
				}
			}
			break;
		}
		// Overwrites the devdata of the Device returned by setBasicInfo with the assembled hex
		// string.
		device.setDevdata(data.toString());
		return device;
	}

	// 高低位对调
	private String decode(String hex) {
		// Prefixes a zero to odd-length input so it splits into whole bytes. Example: "3e8"
		// becomes "03e8".
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		StringBuffer stringBuffer = new StringBuffer();
		StringBuffer buffer = new StringBuffer(hex);
		// Appends two-character pairs from the end toward the start, reversing the byte order.
		// Example: "1A2B3C" becomes "3C2B1A". Because of the padding step, the output always has
		// even length.
		for (int i = 0; i < hex.length() / 2; i++) {
			stringBuffer.append(buffer.substring(hex.length() - (i + 1) * 2,
					hex.length() - i * 2));
		}
		return stringBuffer.toString();
	}
}
