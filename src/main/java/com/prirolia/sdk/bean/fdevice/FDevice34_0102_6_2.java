/*
 * Holds one command state and a scan flag. tranDev maps each of the eight state codes to a fixed
 * ten-character hex command. tran only updates isScan, from whether hex characters 4 to 6 equal
 * "0C" in any case.
 */
package com.prirolia.sdk.bean.fdevice;

public class FDevice34_0102_6_2 extends FDevice {
	public static final int UNLOCK = 0x0000;

	public static final int IC_DISABLE = 0x0001;

	public static final int IC_ENABLE = 0x0002;

	public static final int PASSWORD_DISABLE = 0x0003;

	public static final int PASSWORD_ENABLE = 0x0004;

	public static final int FINGERPRINT_DISABLE = 0x0005;

	public static final int FINGERPRINT_ENABLE = 0x0006;
	
	public static final int SCAN = 0x0007;

	private int state = UNLOCK;
	
	private boolean isScan = false;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	public boolean isScan() {
		return isScan;
	}

	public void setScan(boolean isScan) {
		this.isScan = isScan;
	}

	public FDevice34_0102_6_2 tran(String hex) {
		// A null or short input resets isScan to false instead of keeping the previous value.
		if(hex != null && hex.length() >= 6){
			isScan = hex.substring(4,6).equalsIgnoreCase("0C");
		}
		else{
			isScan = false;
		}
		return this;
	}

	public String tranDev() {
		// A state matching none of the eight codes returns this empty string.
		String cmd = "";
		switch (state) {	
		case UNLOCK:
			cmd = "7F05A10025";
			break;
		case IC_DISABLE:
			cmd = "7F05A20026";
			break;
		case IC_ENABLE:
			cmd = "7F05A20127";
			break;
		case PASSWORD_DISABLE:
			cmd = "7F05A50029";
			break;
		case PASSWORD_ENABLE:
			cmd = "7F05A5012A";
			break;
		case FINGERPRINT_DISABLE:
			cmd = "7F05A6002A";
			break;
		case FINGERPRINT_ENABLE:
			cmd = "7F05A6012B";
			break;
		case SCAN:
			cmd = "7F05A30027";
			break;
		}
		return cmd;
	}
}
