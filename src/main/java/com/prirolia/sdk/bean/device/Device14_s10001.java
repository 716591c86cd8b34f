/*
 * Builds command state for a unit with power, temperature, mode and speed, addressed by out and in
 * numbers. Each control or read method writes one Flag constant into flag along with the values
 * that command needs. After any sequence of calls, flag therefore reflects only the last one,
 * while fields written by earlier calls keep their values. Plain setters write one field and leave
 * flag untouched, so setTemp stores any value, whereas controlTemp and control clamp to
 * minTemp..maxTemp.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.List;

public class Device14_s10001 extends BaseBean {
	/**
	 * Flags are kept as two-character hexadecimal text, not numbers. Numerically, Flag_control_all
	 * (0xF0) equals the bitwise OR of the ison, temp, speed and mode flags: 0x80 | 0x10 | 0x20 |
	 * 0x40.
	 */
	public final static String Flag_read_state = "08";
	public final static String Flag_obtain_air_num = "04";
	public final static String Flag_read_in_state = "05";
	public final static String Flag_read_out_state = "06";

	public final static String Flag_ison = "80";
	public final static String Flag_temp = "10";
	public final static String Flag_speed = "20";
	public final static String Flag_mode = "40";
	public final static String Flag_control_all = "F0";
	public final static String Flag_read_in = "01";
	public final static String Flag_read_out = "02";

	private String flag;
	private int out;
	private int in;
	private boolean isOn;
	private int mode;
	private int speed;
	private int roomTemp;
	private int temp;

	/**
	 * Default range 16 to 30; controlTemp and control clamp to these bounds, including any value
	 * set through setMinTemp or setMaxTemp.
	 */
	private int minTemp = 16;

	private int maxTemp = 30;

	/**
	 * Null until setList is called. The setter stores the caller's list and the getter returns
	 * that same reference, with no copy.
	 */
	private List<ExtraDevice2A_s10001_DeviceInfo> list;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getOut() {
		return out;
	}

	public void setOut(int out) {
		this.out = out;
	}

	public int getIn() {
		return in;
	}

	public void setIn(int in) {
		this.in = in;
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean on) {
		isOn = on;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getRoomTemp() {
		return roomTemp;
	}

	public void setRoomTemp(int roomTemp) {
		this.roomTemp = roomTemp;
	}

	public int getMinTemp() {
		return minTemp;
	}

	public void setMinTemp(int minTemp) {
		this.minTemp = minTemp;
	}

	public int getMaxTemp() {
		return maxTemp;
	}

	public void setMaxTemp(int maxTemp) {
		this.maxTemp = maxTemp;
	}

	public List<ExtraDevice2A_s10001_DeviceInfo> getList() {
		return list;
	}

	public void setList(List<ExtraDevice2A_s10001_DeviceInfo> list) {
		this.list = list;
	}

	public void controlIsOn(boolean isOn) {
		this.flag = Flag_ison;
		this.isOn = isOn;
	}

	/**
	 * Same as controlIsOn, but also sets both out and in to 0xff (255), the same pair of values
	 * that readAirOut writes.
	 */
	public void controlAllIsOn(boolean isOn) {
		this.flag = Flag_ison;
		this.isOn = isOn;
		this.out = 0xff;
		this.in = 0xff;
	}

	public void controlTemp(int temp) {
		this.flag = Flag_temp;
		// Out-of-range requests are clamped, not rejected: with the default range 12 becomes 16
		// and 35 becomes 30.
		if (temp < minTemp)
			temp = minTemp;
		else if (temp > maxTemp)
			temp = maxTemp;
		// The clamp checks maxTemp only when temp is not below minTemp. With the defaults, 16
		// through 30 pass unchanged.
		this.temp = temp;
	}

	public void controlMode(int mode) {
		this.flag = Flag_mode;
		this.mode = mode;
	}

	public void controlSpeed(int speed) {
		this.flag = Flag_speed;
		this.speed = speed;
	}

	/**
	 * Unlike readAirOut and readAirIn, both addresses come straight from the caller.
	 */
	public void readAirState(int out, int in) {
		this.flag = Flag_read_state;
		this.out = out;
		this.in = in;
	}

	public void readAirOut() {
		this.flag = Flag_read_out;
		this.out = 0xff;
		this.in = 0xff;
	}

	/**
	 * Takes only the out address from the caller and fixes in at 0xff.
	 */
	public void readAirIn(int out) {
		this.flag = Flag_read_in;
		this.out = out;
		this.in = 0xff;
	}

	/**
	 * Sets every field in one command under Flag_control_all; mode and speed are stored unchecked
	 * while temp gets the same minTemp to maxTemp clamp.
	 */
	public void control(boolean isOn, int temp, int mode, int speed) {
		this.flag = Flag_control_all;
		this.isOn = isOn;
		if (temp < minTemp)
			temp = minTemp;
		else if (temp > maxTemp)
			temp = maxTemp;
		this.temp = temp;
		this.mode = mode;
		this.speed = speed;
	}

}
