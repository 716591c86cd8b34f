package com.prirolia.sdk.bean.fdevice;

/**
 * UART door operator and lock (factory 0x0112 / 0x0116, type 6). States 0 to 7 are the door
 * commands that PublicControl_Ble.con26_uart_door sends (0322A1.. frames); 8 to 12 set or delete
 * the password with serialNumber, set its valid-from (10) or valid-to (11) time, and set the
 * clock (12), each followed by its values one byte each (year as the offset from 2000 handed in).
 */
public class FDevice26_Uart_Door extends FDevice {

	private static final String[] FRAMES = { "0322A100", "0322A200", "0322A201", "0322A500", "0322A501",
			"0322A600", "0322A601", "0322A300" };

	private int state;
	private boolean isScan;
	private int serialNumber;
	private String password = "";
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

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

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	/**
	 * Sets isScan when chars 4-6 are "0C", as FDevice34_0102_6_2 does; a null or short string
	 * clears it.
	 */
	public FDevice26_Uart_Door tran(String hex) {
		isScan = hex != null && hex.length() >= 6 && hex.substring(4, 6).equalsIgnoreCase("0C");
		return this;
	}

	/**
	 * A state outside 0 to 12 gives an empty string.
	 */
	public String tranDev() {
		if (state >= 0 && state < FRAMES.length) {
			return FRAMES[state];
		}
		String time = String.format("%02X%02X%02X%02X%02X", year, month, day, hour, minute);
		switch (state) {
		case 8:
			return "0322B1" + String.format("%02X%02X", serialNumber, password.length()) + password;
		case 9:
			return "0322B2" + String.format("%02X", serialNumber);
		case 10:
			return "0322B3" + String.format("%02X", serialNumber) + time;
		case 11:
			return "0322B4" + String.format("%02X", serialNumber) + time;
		case 12:
			return "0322B5" + time;
		default:
			return "";
		}
	}
}
