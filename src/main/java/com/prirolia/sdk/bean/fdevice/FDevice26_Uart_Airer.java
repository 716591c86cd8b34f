/*
 * Parses hex status strings from an airer-type device into a motion value and four on/off flags,
 * and builds hex command strings for it. tran picks one status byte, turns it into bit characters,
 * reads the top three bits as the motion and the low four bits as the flags. tranDev reads the
 * requested action from state and builds two bytes: the first has one bit set for that action, the
 * second mirrors airerState and the flags. tranDev also overwrites airerState for movement
 * actions, so the flags it sends are whatever the last tran or setter left.
 */
package com.prirolia.sdk.bean.fdevice;

import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class FDevice26_Uart_Airer extends FDevice {
	/**
	 * 待机
	 */
	public final static int STOP = 0X02;

	/**
	 * TOP, BOTTOM and STOP are used both as requested actions in state and as the reported
	 * airerState; tran only ever produces these three.
	 */
	public final static int TOP = 0X00;

	public final static int BOTTOM = 0X01;
	/**
	 * 中间位置百分比
	 */
	public final static int PERCENT = 0X03;

	/**
	 * Values 4 to 7 are actions only: tranDev sets one of bits 4 to 7 of the first byte for them,
	 * the same positions tran reads the flags from.
	 */
	public final static int LIGHT = 0X04;

	public final static int AIRDRY = 0X05;

	public final static int DRY = 0X06;

	public final static int DISINFECT = 0X07;
	/**
	 * 当前晾衣架状态
	 */
	private int airerState = STOP;
	/**
	 * 操作
	 */
	private int state = STOP;
	/**
	 * 照明灯是否开着,true开着,false关闭
	 */
	private boolean isOnLight;
	/**
	 * 风干灯是否开着,true开着,false关闭
	 */
	private boolean isOnAirDry;
	/**
	 * 烘干灯是否开着,true开着,false关闭
	 */
	private boolean isOnDry;
	/**
	 * 消毒灯是否开着,true开着,false关闭
	 */
	private boolean isOnDisinfect;

	public int getAirerState() {
		return airerState;
	}

	public void setAirerState(int airerState) {
		this.airerState = airerState;
	}

	public boolean isOnLight() {
		return isOnLight;
	}

	public void setOnLight(boolean isOnLight) {
		this.isOnLight = isOnLight;
	}

	public boolean isOnAirDry() {
		return isOnAirDry;
	}

	public void setOnAirDry(boolean isOnAirDry) {
		this.isOnAirDry = isOnAirDry;
	}

	public boolean isOnDry() {
		return isOnDry;
	}

	public void setOnDry(boolean isOnDry) {
		this.isOnDry = isOnDry;
	}

	public boolean isOnDisinfect() {
		return isOnDisinfect;
	}

	public void setOnDisinfect(boolean isOnDisinfect) {
		this.isOnDisinfect = isOnDisinfect;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Only lengths 10 and 16 are parsed; null or any other length leaves every field as it was and
	 * still returns this for chaining.
	 */
	public FDevice26_Uart_Airer tran(String hex) {
		if(hex != null){
			if (hex.length() == 10) {
				// In a 10-character string the status byte is the fourth byte, hex characters 6 to
				// 8; in a 16-character string it is the sixth, characters 10 to 12.
				String byte0 = hex.substring(6, 8);
				String binaryString0 = Tool_TypeTranslated.hexString2binaryString(byte0);
				// Motion comes from bits 0 to 2: "100" is TOP, "010" is BOTTOM, anything else is
				// STOP. For example, byte "88" gives bits 10001000, so TOP with only the light
				// flag on; bit 3 is never read.
				switch (binaryString0.substring(0, 3)) {
				case "100":
					airerState = TOP;
					break;
				case "010":
					airerState = BOTTOM;
					break;
				default:
					airerState = STOP;
					break;
				}
				isOnLight = "1".equals(binaryString0.substring(4, 5));
				isOnAirDry = "1".equals(binaryString0.substring(5, 6));
				isOnDry = "1".equals(binaryString0.substring(6, 7));
				isOnDisinfect = "1".equals(binaryString0.substring(7, 8));
			} else if (hex.length() == 16) {
				String byte5 = hex.substring(10, 12);
				String binaryString2 = Tool_TypeTranslated.hexString2binaryString(byte5);
				switch (binaryString2.substring(0, 3)) {
				case "100":
					airerState = TOP;
					break;
				case "010":
					airerState = BOTTOM;
					break;
				default:
					airerState = STOP;
					break;
				}
				isOnLight = "1".equals(binaryString2.substring(4, 5));
				isOnAirDry = "1".equals(binaryString2.substring(5, 6));
				isOnDry = "1".equals(binaryString2.substring(6, 7));
				isOnDisinfect = "1".equals(binaryString2.substring(7, 8));
			}
		}
		return this;
	}

	/**
	 * The action maps to a single bit: for example state LIGHT with all flags off and airerState
	 * STOP gives first byte 00001000 (0x08), second byte 00100000 (0x20), so "0414082000". PERCENT
	 * and unknown values match no case and leave the first byte at zero.
	 */
	public String tranDev() {
		StringBuilder firstByte = new StringBuilder("00000000");
		StringBuilder seconByte = new StringBuilder("00000000");

		switch (state) {
		case TOP:
			firstByte.replace(0, 1, "1");
			airerState = TOP;
			break;
		case BOTTOM:
			firstByte.replace(1, 2, "1");
			airerState = BOTTOM;
			break;
		case STOP:
			firstByte.replace(2, 3, "1");
			airerState = STOP;
			break;
		case LIGHT:
			firstByte.replace(4, 5, "1");
			break;
		case AIRDRY:
			firstByte.replace(5, 6, "1");
			break;
		case DRY:
			firstByte.replace(6, 7, "1");
			break;
		case DISINFECT:
			firstByte.replace(7, 8, "1");
			break;
		}

		// For TOP, BOTTOM and STOP requests the first switch has already copied the request into
		// airerState, so the second byte reports the requested motion.
		switch (airerState) {
		case TOP:
			seconByte.replace(0, 1, "1");
			break;
		case BOTTOM:
			seconByte.replace(1, 2, "1");
			break;
		default:
			seconByte.replace(2, 3, "1");
			break;
		}

		// The flag bits come from the fields, not from the action, so a LIGHT request does not
		// flip isOnLight here.
		seconByte.replace(4, 5, isOnLight ? "1" : "0");
		seconByte.replace(5, 6, isOnAirDry ? "1" : "0");
		seconByte.replace(6, 7, isOnDry ? "1" : "0");
		seconByte.replace(7, 8, isOnDisinfect ? "1" : "0");

		// Each 8-character bit string is parsed as base 2 and printed as two upper-case hex
		// digits, between a fixed "0414" prefix and "00" suffix.
		return "0414" + String.format("%02X", Integer.parseInt(firstByte.toString(), 2))
				+ String.format("%02X", Integer.parseInt(seconByte.toString(), 2)) + "00";
	}
}
