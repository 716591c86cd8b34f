package com.prirolia.sdk.bean.fdevice;

import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * Security sensor (factory 0x010D, type 7); it reports only. The last bits of the first status
 * byte are, from the right, alarm, battery fault and tamper (damage).
 */
public class FDevice26_010D_7 extends FDevice {

	private boolean isAlarm;
	private boolean isBatteryFault;
	private boolean isDamage;

	public boolean isAlarm() {
		return isAlarm;
	}

	public boolean isBatteryFault() {
		return isBatteryFault;
	}

	public boolean isDamage() {
		return isDamage;
	}

	/**
	 * A null or short string leaves the flags unchanged.
	 */
	public FDevice26_010D_7 tran(String hex) {
		if (hex != null && hex.length() >= 2) {
			String bits = Tool_TypeTranslated.hexString2binaryString(hex.substring(0, 2));
			isAlarm = bits.charAt(7) == '1';
			isBatteryFault = bits.charAt(6) == '1';
			isDamage = bits.charAt(5) == '1';
		}
		return this;
	}
}
