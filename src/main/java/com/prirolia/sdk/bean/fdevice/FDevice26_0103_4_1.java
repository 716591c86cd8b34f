package com.prirolia.sdk.bean.fdevice;

/**
 * Curtain motor with 5AA5 frames (factory 0x0103, type 4, subtype 1); the last byte of a percentage frame is the percentage XOR 2.
 * The state codes and their frames are those that PublicControl_Ble.con26_0103_4_1 sends; tran reads
 * the same frames back, and a percentage frame (5AA5060006000400xx) gives state 3 with that percentage.
 */
public class FDevice26_0103_4_1 extends FDevice {

	private static final String[] FRAMES = { "5AA50600060002000105", "5AA50600060003000104", "5AA50600060001000106" };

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
	public FDevice26_0103_4_1 tran(String hex) {
		if (hex == null || hex.length() < 2) {
			return this;
		}
		if (hex.toUpperCase().startsWith("5AA5060006000400") && hex.length() >= 18) {
			state = 3;
			percentage = Integer.parseInt(hex.substring(16, 16 + 2), 16);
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
			return "5AA5060006000400" + String.format("%02X%02X", p, p ^ 2);
		}
		if (state >= 0 && state < FRAMES.length && FRAMES[state] != null) {
			return FRAMES[state];
		}
		return FRAMES[0];
	}
}
