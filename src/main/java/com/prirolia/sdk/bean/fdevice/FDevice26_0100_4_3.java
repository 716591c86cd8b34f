package com.prirolia.sdk.bean.fdevice;

/**
 * Two-way curtain motor (factory 0x0100, type 4, subtype 3).
 * The state codes and their frames are those that PublicControl_Ble.con26_0100_4_3 sends; tran reads
 * the same frames back, and a percentage frame (02xx) gives state 3 with that percentage.
 */
public class FDevice26_0100_4_3 extends FDevice {

	private static final String[] FRAMES = { "0111", "0113", "0112", null, "0311", "0312" };

	private int state;

	private int percentage = 15;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getPercentage() {
		return percentage;
	}

	/** A percentage set on its own is a move to that position (state 3), as the curtain screens send it. */
	public void setPercentage(int percentage) {
		this.percentage = percentage;
		this.state = 3;
	}

	/**
	 * A null, unknown or short frame leaves state and percentage unchanged.
	 */
	public FDevice26_0100_4_3 tran(String hex) {
		if (hex == null || hex.length() < 2) {
			return this;
		}
		if (hex.toUpperCase().startsWith("02") && hex.length() >= 4) {
			state = 3;
			percentage = Integer.parseInt(hex.substring(2, 2 + 2), 16);
			return this;
		}
		for (int i = 0; i < FRAMES.length; i++) {
			if (FRAMES[i] != null && FRAMES[i].equalsIgnoreCase(hex)) {
				state = i;
				break;
			}
		}
		return this;
	}

	/**
	 * Only 30, 50, 70 and 85 % are sent as given; any other percentage is sent as 15. A state
	 * with no frame sends the state 0 frame.
	 */
	public String tranDev() {
		if (state == 3) {
			int p = (percentage == 30 || percentage == 50 || percentage == 70 || percentage == 85) ? percentage : 15;
			return "02" + String.format("%02X", p);
		}
		if (state >= 0 && state < FRAMES.length && FRAMES[state] != null) {
			return FRAMES[state];
		}
		return FRAMES[0];
	}
}
