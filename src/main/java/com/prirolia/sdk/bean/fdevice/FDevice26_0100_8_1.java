package com.prirolia.sdk.bean.fdevice;

/**
 * Airer (factory 0x0100, type 8, subtype 1). state is the command to send, with the frames that
 * PublicControl_Ble.con26_0100_8_1 sends; tran reads a command frame back into state, and a
 * 16-character status report into currentState, mode, the light and disinfect flags and the
 * three remaining times in minutes.
 */
public class FDevice26_0100_8_1 extends FDevice {

	private static final String[] FRAMES = { "0111", "0113", "0112", null, "0501", "0502", "0611", "0612", "0721",
			"0722", "0831", "0832" };

	private int state = 1;
	private int currentState;
	private int mode;
	private boolean isLight;
	private boolean isDisinfect;
	private int airDryTime;
	private int dryingTime;
	private int disinfectTime;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCurrentState() {
		return currentState;
	}

	public int getMode() {
		return mode;
	}

	public boolean isLight() {
		return isLight;
	}

	public boolean isDisinfect() {
		return isDisinfect;
	}

	public int getAirDryTime() {
		return airDryTime;
	}

	public int getDryingTime() {
		return dryingTime;
	}

	public int getDisinfectTime() {
		return disinfectTime;
	}

	/**
	 * Status report: 09, current state, mode, flags (bit 0 light, bit 1 disinfect), then the
	 * air-dry, drying and disinfect times, one byte each. Other input leaves the fields unchanged.
	 */
	public FDevice26_0100_8_1 tran(String hex) {
		if (hex == null) {
			return this;
		}
		if (hex.length() == 16 && hex.startsWith("09")) {
			currentState = Integer.parseInt(hex.substring(2, 4), 16);
			mode = Integer.parseInt(hex.substring(4, 6), 16);
			int flags = Integer.parseInt(hex.substring(6, 8), 16);
			isLight = (flags & 0x01) != 0;
			isDisinfect = (flags & 0x02) != 0;
			airDryTime = Integer.parseInt(hex.substring(8, 10), 16);
			dryingTime = Integer.parseInt(hex.substring(10, 12), 16);
			disinfectTime = Integer.parseInt(hex.substring(12, 14), 16);
			return this;
		}
		for (int i = 0; i < FRAMES.length; i++) {
			if (FRAMES[i] != null && FRAMES[i].equalsIgnoreCase(hex)) {
				state = i;
				currentState = i;
				break;
			}
		}
		return this;
	}

	/**
	 * A state with no frame, 3 included, sends the state 1 frame.
	 */
	public String tranDev() {
		if (state >= 0 && state < FRAMES.length && FRAMES[state] != null) {
			return FRAMES[state];
		}
		return FRAMES[1];
	}
}
