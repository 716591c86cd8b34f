/*
 * Extends BaseDevice14 with command-related fields: the text values cmd and flag, three integer
 * addresses, an airFlag integer and a list of airCodes strings. Nothing here fills these fields as
 * a group, unlike the control methods of Device14_s10001. Each setter writes one field as given,
 * so every field a command needs has to be set separately.
 */
package com.prirolia.sdk.bean.device;

import java.util.List;

public class Device14_s4 extends BaseDevice14 {
	private String cmd;
	private String flag;
	private int out_address;
	private int in_address;
	private int wan_address;
	private int airFlag;
	/**
	 * Null until setAirCodes is called. The setter keeps the caller's list itself, so later
	 * changes to that list show up here and in toString.
	 */
	private List<String> airCodes;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getOut_address() {
		return out_address;
	}

	public void setOut_address(int out_address) {
		this.out_address = out_address;
	}

	public int getIn_address() {
		return in_address;
	}

	public void setIn_address(int in_address) {
		this.in_address = in_address;
	}

	public int getWan_address() {
		return wan_address;
	}

	public void setWan_address(int wan_address) {
		this.wan_address = wan_address;
	}

	public int getAirFlag() {
		return airFlag;
	}

	public void setAirFlag(int airFlag) {
		this.airFlag = airFlag;
	}

	public List<String> getAirCodes() {
		return airCodes;
	}

	public void setAirCodes(List<String> airCodes) {
		this.airCodes = airCodes;
	}

	/**
	 * Prints own fields before the inherited ones. airCodes is printed through the list's own
	 * toString, or as null.
	 */
	@Override
	public String toString() {
		return "Device14_s4{" + "cmd='" + cmd + '\'' + ", flag='" + flag + '\'' + ", out_address=" + out_address
				+ ", in_address=" + in_address + ", wan_address=" + wan_address + ", airFlag=" + airFlag
				+ ", airCodes=" + airCodes + ", childType='" + childType + '\'' + ", versions='" + versions + '\''
				+ ", roomTemp=" + roomTemp + ", isOn=" + isOn + ", mode=" + mode + ", speed=" + speed + ", temp="
				+ temp + ", minTemp=" + minTemp + ", maxTemp=" + maxTemp + ", type=" + type + ", sn='" + sn + '\''
				+ ", pid='" + pid + '\'' + ", place='" + place + '\'' + ", name='" + name + '\'' + ", groupid='"
				+ groupid + '\'' + ", subtype=" + subtype + ", iscenter=" + iscenter + ", online=" + online + ", power="
				+ power + ", netinfo=" + netinfo + ", sortidx=" + sortidx + '}';
	}
}
