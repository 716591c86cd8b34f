package com.prirolia.sdk.bean.fdevice;

/**
 * Electric box (factory 0x010A, type 9, subtype 1). state is the item to query, 0 to 3, sent as
 * 01 to 04 as in PublicControl_Ble.con26_010A_9_1; any other item is sent as 00.
 */
public class FDevice26_010A_9_1 extends FDevice {

	private int state = -1;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Reads the item number from the first byte; a null or short string leaves state unchanged.
	 */
	public FDevice26_010A_9_1 tran(String hex) {
		if (hex != null && hex.length() >= 2) {
			state = Integer.parseInt(hex.substring(0, 2), 16) - 1;
		}
		return this;
	}

	public String tranDev() {
		if (state >= 0 && state <= 3) {
			return String.format("%02X", state + 1);
		}
		return "00";
	}
}
