/*
 * Builds hex command strings for an air-conditioner remote in two code sets, version 1 and version
 * 3. The current remote state lives in static fields that every caller shares. uploadCodeMethod
 * turns the key name held by an OmnipotentKeyDean into codes appended to the caller's buffer, and
 * it neither reads nor changes that shared state. The modify methods step mode, speed, temperature
 * and swing in place, open and close set the mode to 6 or 7, and state turns the fields into one
 * code. open, close and state return an empty buffer unless type is 7 and version is 1 or 3, so
 * setType and setVersion must be called before them.
 */
package com.prirolia.activities.omnipotent.util;

import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.util.Utils;
import com.prirolia.ykan.enums.Omnipotent_Air_V1_Enum;
import com.prirolia.ykan.enums.Omnipotent_Air_V3_Enum;

/** 
 * 万能遥控空调的工具类
 */
public class OmnipotentAirUtil {

	/**
	 * Code set used by open, close and state and by the version-3 adjustments in modifyMode and
	 * modifySpeed; any value other than 1 or 3 makes those builders produce nothing.
	 */
	public static int version = 1;
	/**
	 * Device type, 0 until setType is called; open, close and state only build a code when it is
	 * 7.
	 */
	public static int type;

	public static String key = Omnipotent_Air_V1_Enum.ON.getKey();

	/**
	 * Mode number: modifyMode cycles it through 1 to 5, open and close store 6 and 7, and state
	 * reads it to pick its output.
	 */
	public static int model = 0x0; // 模式
	public static int speed = 0x0; // 风速
	public static int wind_up_down = 0x0; // 上下风向
	public static int wind_letf_right = 0x0; // 左右风向
	/**
	 * Temperature as a plain int; version-3 mode changes set it to 0, which state writes as "00"
	 * and modefyTempIncrease lifts to 16.
	 */
	public static int temp = 0x0; // 温度

	// 上下风向 关
	public static boolean isOpenWindUpDwon = false;
	// 左右风向 关
	public static boolean isOpenWindLeftRight = false;

	static {
		// Starting values are the version-3 enum keys parsed as base-16 text, so each of those
		// keys must be valid hex or class initialisation fails.
		model = Integer.parseInt(Omnipotent_Air_V3_Enum.DEFAULT.getKey(),16);
		speed = Integer.parseInt(Omnipotent_Air_V3_Enum.DEFAULT.getKey(),16);
		wind_up_down = Integer.parseInt(Omnipotent_Air_V3_Enum.WIND_DEFAULT_UP_DOWN.getKey(),16);
		wind_letf_right = Integer.parseInt(Omnipotent_Air_V3_Enum.WIND_DEFAULT_UP_DOWN.getKey(),16);
		temp = Integer.parseInt(Omnipotent_Air_V3_Enum.TEMP_16.getKey(), 16);
	}

	/**
	 * @param version
	 *            红外版本 1 为第1套 ， 3 为第3套
	 * */
	public static StringBuffer uploadCodeMethod(int version, OmnipotentKeyDean itemDean, StringBuffer buffer) {
		// A version other than 1 or 3 matches no case, and the buffer comes back unchanged.
		switch (version) {
		case 1:

			// Version 1 writes six zeros and then the enum key for the exact key name; a name that
			// matches nothing leaves only the six zeros.
			buffer.append("000000");

			// getKey() must not be null, because equals is called on it, and every name is matched
			// exactly and case-sensitively.
			if (itemDean.getKey().equals("on")) {
				buffer.append(Omnipotent_Air_V1_Enum.ON.getKey());
			} else if (itemDean.getKey().equals("off")) {
				buffer.append(Omnipotent_Air_V1_Enum.OFF.getKey());
			} else if (itemDean.getKey().equals("aa")) {
				buffer.append(Omnipotent_Air_V1_Enum.AA.getKey());
			} else if (itemDean.getKey().equals("ar16")) { // 制冷
				buffer.append(Omnipotent_Air_V1_Enum.AR16.getKey());								
			} else if (itemDean.getKey().equals("ar17")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR17.getKey());
				
			} else if (itemDean.getKey().equals("ar18")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR18.getKey());
				
			} else if (itemDean.getKey().equals("ar19")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR19.getKey());
				
			} else if (itemDean.getKey().equals("ar20")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR20.getKey());
				
			} else if (itemDean.getKey().equals("ar21")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR21.getKey());
				
			} else if (itemDean.getKey().equals("ar22")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR22.getKey());
				
			} else if (itemDean.getKey().equals("ar23")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR23.getKey());
				
			} else if (itemDean.getKey().equals("ar24")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR24.getKey());
				
			} else if (itemDean.getKey().equals("ar25")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR25.getKey());
				
			} else if (itemDean.getKey().equals("ar26")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR26.getKey());
				
			} else if (itemDean.getKey().equals("ar27")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR27.getKey());
				
			} else if (itemDean.getKey().equals("ar28")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR28.getKey());
				
			} else if (itemDean.getKey().equals("ar29")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR29.getKey());
				
			} else if (itemDean.getKey().equals("ar30")) {
				buffer.append(Omnipotent_Air_V1_Enum.AR30.getKey());
				
			} else if (itemDean.getKey().equals("ad")) {
				buffer.append(Omnipotent_Air_V1_Enum.AD.getKey());
			} else if (itemDean.getKey().equals("aw")) {
				buffer.append(Omnipotent_Air_V1_Enum.AW.getKey());
			} else if (itemDean.getKey().equals("ah16")) { // 制热
				buffer.append(Omnipotent_Air_V1_Enum.AH16.getKey());
			} else if (itemDean.getKey().equals("ah17")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH17.getKey());
				
			} else if (itemDean.getKey().equals("ah18")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH18.getKey());
				
			} else if (itemDean.getKey().equals("ah19")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH19.getKey());
				
			} else if (itemDean.getKey().equals("ah20")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH20.getKey());
				
			} else if (itemDean.getKey().equals("ah21")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH21.getKey());
				
			} else if (itemDean.getKey().equals("ah22")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH22.getKey());
				
			} else if (itemDean.getKey().equals("ah23")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH23.getKey());
				
			} else if (itemDean.getKey().equals("ah24")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH24.getKey());
				
			} else if (itemDean.getKey().equals("ah25")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH25.getKey());
				
			} else if (itemDean.getKey().equals("ah26")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH26.getKey());
				
			} else if (itemDean.getKey().equals("ah27")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH27.getKey());
				
			} else if (itemDean.getKey().equals("ah28")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH28.getKey());
				
			} else if (itemDean.getKey().equals("ah29")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH29.getKey());
				
			} else if (itemDean.getKey().equals("ah30")) {
				buffer.append(Omnipotent_Air_V1_Enum.AH30.getKey());
				
			}

			break;

		case 3:

			// The power keys map to fixed eight-character codes that begin with 06 and 07, the
			// same numbers open and close store in model.
			if (itemDean.getKey().equals("on")) { // 开
				buffer.append("06000000");
			} else if (itemDean.getKey().equals("off")) { // 关
				buffer.append("07000000");
			} else { // 其他

				// 连续的 "_" 之间补 "*"，表示该项取默认值
				StringBuffer sb2 = new StringBuffer();

				// Rebuilds the key so that no field between separators is empty; for "r__26__" the
				// loop yields "r_*_26_*_*", so speed and both wind fields read as "*".
				for (int i = 0; i < itemDean.getKey().length(); i++) {
					if (itemDean.getKey().substring(i, i + 1).equals("_")) {

						// A "_" at the end of the key also marks an empty last field, and one at
						// the start an empty first field.
						if (i == 0) {
							sb2.append("*");
						}
						if (i + 1 == itemDean.getKey().length() || itemDean.getKey().substring(i + 1, i + 1+1).equals("_")) {
							sb2.append(itemDean.getKey().substring(i, i + 1));
							sb2.append("*");
						} else {
							sb2.append(itemDean.getKey().substring(i, i + 1));
						}

					} else {
						sb2.append(itemDean.getKey().substring(i, i + 1));
					}

				}

				// Fields 0 to 4 are read below in this order: mode, speed, temperature, up-down
				// wind, left-right wind.
				String array[] = Utils.stringAnalytical(sb2.toString(), "_");

				// A mode letter that matches no branch leaves mode null, and append then writes
				// the text "null" into the code; the same holds for speed.
				String mode = null;
				if (array[0].equals("*")) {
					mode = Omnipotent_Air_V3_Enum.DEFAULT.getKey();
				} else if (array[0].equals("a")) {
					mode = Omnipotent_Air_V3_Enum.MODEL_AUTO.getKey();
				} else if (array[0].equals("d")) {
					mode = Omnipotent_Air_V3_Enum.MODEL_REMOVE_WET.getKey();
				} else if (array[0].equals("w")) {
					mode = Omnipotent_Air_V3_Enum.MODEL_SEND_WING.getKey();
				} else if (array[0].equals("h")) {
					mode = Omnipotent_Air_V3_Enum.MODEL_HOT.getKey();
				} else if (array[0].equals("r")) {
					mode = Omnipotent_Air_V3_Enum.MODEL_COLD.getKey();
				}

				// This local speed, like the local temp below, hides the static field of the same
				// name, so parsing a key never changes the shared state.
				String speed = null;

				if (array[1].equals("*")) {
					speed = Omnipotent_Air_V3_Enum.DEFAULT.getKey();
				} else if (array[1].equals("s0")) {
					speed = Omnipotent_Air_V3_Enum.SPEED_AUTO.getKey();
				} else if (array[1].equals("s1")) {
					speed = Omnipotent_Air_V3_Enum.SPEED_LOW.getKey();
				} else if (array[1].equals("s2")) {
					speed = Omnipotent_Air_V3_Enum.SPEED_MIDDLE.getKey();
				} else if (array[1].equals("s3")) {
					speed = Omnipotent_Air_V3_Enum.SPEED_HIGH.getKey();
				}

				String temp = null; // 温度
				if (array[2].equals("*")) {
					temp = Omnipotent_Air_V3_Enum.DEFAULT.getKey();
				} else {
					// A numeric temperature is read as decimal and written as hex: "26" becomes
					// "1a", and text that is not a number throws NumberFormatException.
					temp = Integer.toHexString(Integer.parseInt(array[2]));
				}

				String wind = null; // 上下风向
				if (array[3].equals("*")) {
					wind = Omnipotent_Air_V3_Enum.WIND_DEFAULT_UP_DOWN.getKey();
				} else if (array[3].equals("u0")) {
					wind = Omnipotent_Air_V3_Enum.WIND_OFF_UP_DOWN.getKey();
				} else if (array[3].equals("u1")) {
					wind = Omnipotent_Air_V3_Enum.WIND_ON_UP_DOWN.getKey();
				}

				// 左右风向
				if (array[4].equals("*")) {
					// The left-right code is joined onto the up-down code; if array[3] matched
					// nothing, wind is still null and the joined text starts with "null".
					wind += Omnipotent_Air_V3_Enum.WIND_DEFAULT_LEFT_RIGHT.getKey();
				} else if (array[4].equals("l0")) {
					wind += Omnipotent_Air_V3_Enum.WIND_OFF_LEFT_RIGHT.getKey();
				} else if (array[4].equals("l1")) {
					wind += Omnipotent_Air_V3_Enum.WIND_ON_LEFT_RIGHT.getKey();
				}

				// The output order is mode, speed, wind, temperature, which differs from the field
				// order in the key.
				buffer.append(mode);
				buffer.append(speed);
				buffer.append(wind);
				buffer.append(temp);

			}
			break;
		}
		return buffer;
	}

	/** 开 */
	public static StringBuffer open() {
		// Version 3 puts the ON key before the padding and version 1 after it, matching
		// uploadCodeMethod. Both store mode 6, so a later version-3 state starts with "06", and a
		// later modifyMode moves 6 to 2.
		StringBuffer sb = new StringBuffer();
		switch (type) {
		case 7: // 空调

			switch (version) {
			case 3:
				sb.append(Omnipotent_Air_V3_Enum.ON.getKey());
				sb.append("000000");
				model = 6;
				break;
			case 1:
				sb.append("000000");
				sb.append(Omnipotent_Air_V1_Enum.ON.getKey());
				model = 6;
				break;
			default:
				break;
			}

			break;

		default:
			break;
		}

		return sb;
	}

	/** 关 */
	public static StringBuffer close() {
		// Mirrors open with the OFF keys and mode 7, so a later modifyMode gives 7 + 1 - 5 = 3.
		StringBuffer sb = new StringBuffer();
		switch (type) {
		case 7: // 空调

			switch (version) {
			case 3:
				sb.append(Omnipotent_Air_V3_Enum.OFF.getKey());
				sb.append("000000");
				model = 7;
				break;
			case 1:

				sb.append("000000");
				sb.append(Omnipotent_Air_V1_Enum.OFF.getKey());
				model = 7;

				break;
			default:
				break;
			}

			break;

		default:
			break;
		}

		return sb;
	}

	/** 发送当前状态 */
	public static StringBuffer state() {
		StringBuffer sb = new StringBuffer();
		switch (type) {
		case 7: // 空调

			switch (version) {
			case 3:

				// Each field is written as hex with no general padding: "0" goes before mode and
				// speed, and the wind values are bare digits. Mode 2, speed 1, both winds 1 and
				// temp 26 give "0201111a".
				sb.append("0");
				sb.append(Integer.toHexString(model));
				sb.append("0");
				sb.append(Integer.toHexString(speed));
				sb.append(Integer.toHexString(wind_up_down));
				sb.append(Integer.toHexString(wind_letf_right));
				
				// Integer.toHexString(0) is "0", so zero is padded to "00"; temperatures 16 to 30
				// already give two digits, 10 to 1e.
				if (temp == 0x0) {
					sb.append("0");
				}				
				sb.append(Integer.toHexString(temp));


				break;
			case 1:

				// For auto, dry and fan the code depends only on mode; for cool (2) and heat (5)
				// it also depends on temperature. Modes 6 and 7, or a temperature outside 16 to
				// 30, add nothing after the six zeros.
				sb.append("000000");

				if (model == 1) { // 自动
					sb.append(Omnipotent_Air_V1_Enum.AA.getKey());
				} else if (model == 3) { // 除湿
					sb.append(Omnipotent_Air_V1_Enum.AD.getKey());
				} else if (model == 4) { // 送风
					sb.append(Omnipotent_Air_V1_Enum.AW.getKey());
				} else if (model == 2) { // 制冷
					if (temp == 16)
						sb.append(Omnipotent_Air_V1_Enum.AR16.getKey());
					if (temp == 17)
						sb.append(Omnipotent_Air_V1_Enum.AR17.getKey());
					if (temp == 18)
						sb.append(Omnipotent_Air_V1_Enum.AR18.getKey());
					if (temp == 19)
						sb.append(Omnipotent_Air_V1_Enum.AR19.getKey());
					if (temp == 20)
						sb.append(Omnipotent_Air_V1_Enum.AR20.getKey());
					if (temp == 21)
						sb.append(Omnipotent_Air_V1_Enum.AR21.getKey());
					if (temp == 22)
						sb.append(Omnipotent_Air_V1_Enum.AR22.getKey());
					if (temp == 23)
						sb.append(Omnipotent_Air_V1_Enum.AR23.getKey());
					if (temp == 24)
						sb.append(Omnipotent_Air_V1_Enum.AR24.getKey());
					if (temp == 25)
						sb.append(Omnipotent_Air_V1_Enum.AR25.getKey());
					if (temp == 26)
						sb.append(Omnipotent_Air_V1_Enum.AR26.getKey());
					if (temp == 27)
						sb.append(Omnipotent_Air_V1_Enum.AR27.getKey());
					if (temp == 28)
						sb.append(Omnipotent_Air_V1_Enum.AR28.getKey());
					if (temp == 29)
						sb.append(Omnipotent_Air_V1_Enum.AR29.getKey());
					if (temp == 30)
						sb.append(Omnipotent_Air_V1_Enum.AR30.getKey());

				} else if (model == 5) { // 制热
					if (temp == 16)
						sb.append(Omnipotent_Air_V1_Enum.AH16.getKey());
					if (temp == 17)
						sb.append(Omnipotent_Air_V1_Enum.AH17.getKey());
					if (temp == 18)
						sb.append(Omnipotent_Air_V1_Enum.AH18.getKey());
					if (temp == 19)
						sb.append(Omnipotent_Air_V1_Enum.AH19.getKey());
					if (temp == 20)
						sb.append(Omnipotent_Air_V1_Enum.AH20.getKey());
					if (temp == 21)
						sb.append(Omnipotent_Air_V1_Enum.AH21.getKey());
					if (temp == 22)
						sb.append(Omnipotent_Air_V1_Enum.AH22.getKey());
					if (temp == 23)
						sb.append(Omnipotent_Air_V1_Enum.AH23.getKey());
					if (temp == 24)
						sb.append(Omnipotent_Air_V1_Enum.AH24.getKey());
					if (temp == 25)
						sb.append(Omnipotent_Air_V1_Enum.AH25.getKey());
					if (temp == 26)
						sb.append(Omnipotent_Air_V1_Enum.AH26.getKey());
					if (temp == 27)
						sb.append(Omnipotent_Air_V1_Enum.AH27.getKey());
					if (temp == 28)
						sb.append(Omnipotent_Air_V1_Enum.AH28.getKey());
					if (temp == 29)
						sb.append(Omnipotent_Air_V1_Enum.AH29.getKey());
					if (temp == 30)
						sb.append(Omnipotent_Air_V1_Enum.AH30.getKey());
				}

				break;
			default:
				break;
			}

			break;

		default:
			break;
		}

		return sb;
	}

	/** 修改模式 */
	public static void modifyMode() {

		// Cycles 1→2→3→4→5→1; 0 goes to 1, and 6 or 7 (stored by open and close) wraps to 2 or 3.
		model++;
		if (model > 5)
			model -= 5;

		// These changes apply only in version 3: auto and heat clear temp to 0, dry forces speed 2
		// and temp 0, and fan raises speed 1 to 2; cool changes nothing.
		switch (model) {
		case 1:
			if (version == 3) { // 自动
				temp = 0x0;
			}
			break;
		case 2: // 制冷
			break;
		case 3: // 除湿
			if (version == 3) {
				speed = 2;
				temp = 0x0;
			}
			break;
		case 4: // 送风
			if (version == 3) {
				if (speed == 1) {
					speed = 2;
				}
			}
			break;
		case 5: // 制热
			if (version == 3) {
				temp = 0x0;
			}
			break;
		}

	}

	/** 修改风速 */
	public static void modifySpeed() {

		// Cycles 1→2→3→4→1, and 0 goes to 1.
		speed++;
		if (speed > 4)
			speed -= 4;

		// In version 3, dry mode pins speed at 2, and fan mode skips 1, so 4 wraps to 2.
		if (version == 3) {

			if (model == 3) { // 除湿
				speed = 2;
			}

			if (model == 4) { // 送风
				if (speed == 1) {
					speed++;
				}
			}
		}
	}

	/** 修改温度 增加 */
	public static void modefyTempIncrease() {
		// Caps at 30; a value below 16, such as 0, is raised to 16.
		if (temp < 16) {
			temp = 16;
		} else if (temp < 30) {
			temp++;
		}
	}

	/** 修改温度 减少 */
	public static void modefyTempReduce() {
		// 16 is the floor; at 16 or below, including 0, nothing changes.
		if (temp > 16) {
			temp--;
		}
	}

	/** 修改上下风向 */
	public static void modefyWindUpDown() {

		// Toggles the value between 1 (when the flag was set) and 2 (when it was clear) and flips
		// the flag; starting from false, the first call gives 2.
		if (isOpenWindUpDwon) {
			wind_up_down = 0x1;
			isOpenWindUpDwon = false;
		} else {
			wind_up_down = 0x2;
			isOpenWindUpDwon = true;
		}

	}

	/** 修改左右风向 */
	public static void modefyWindLeftRight() {
		// Works the same way as modefyWindUpDown, for the left-right value and its own flag.
		if (isOpenWindLeftRight) {
			wind_letf_right = 0x1;
			isOpenWindLeftRight = false;
		} else {
			wind_letf_right = 0x2;
			isOpenWindLeftRight = true;
		}
	}

	/**
	 * These setters write the shared static state directly with no range checks, so changing
	 * version or type changes what every later open, close and state call builds.
	 */
	public static void setVersion(int version) {
		OmnipotentAirUtil.version = version;
	}

	public static void setType(int type) {
		OmnipotentAirUtil.type = type;
	}

	/**
	 * Bypasses the 1 to 5 cycle of modifyMode, so any int can reach state and the later modifyMode
	 * wrap.
	 */
	public static void setModel(int model) {
		OmnipotentAirUtil.model = model;
	}

	public static void setSpeed(int speed) {
		OmnipotentAirUtil.speed = speed;
	}

	public static void setWind_up_down(int wind_up_down) {
		OmnipotentAirUtil.wind_up_down = wind_up_down;
	}

	public static void setWind_letf_right(int wind_letf_right) {
		OmnipotentAirUtil.wind_letf_right = wind_letf_right;
	}

	public static void setTemp(int temp) {
		OmnipotentAirUtil.temp = temp;
	}

	public static void setIsOpenWindUpDwon(boolean isOpenWindUpDwon) {
		OmnipotentAirUtil.isOpenWindUpDwon = isOpenWindUpDwon;
	}

	public static void setIsOpenWindLeftRight(boolean isOpenWindLeftRight) {
		OmnipotentAirUtil.isOpenWindLeftRight = isOpenWindLeftRight;
	}

}
