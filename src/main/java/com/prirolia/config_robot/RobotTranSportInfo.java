/*
 * Plain holder with a getter and setter per field. The phone fills SSID, password, encryptType,
 * phoneNumber and userId; the robot's reply fills stateCode and boxSn.
 */
package com.prirolia.config_robot;

/**
 * Wi-Fi settings sent to the robot over its hotspot (JSON), and its answer: stateCode 801 when the settings work,
 * with the robot's serial number.
 */
public class RobotTranSportInfo {
	/**
	 * The field name is in capitals, and its accessors follow it as getSSID and setSSID.
	 */
	private String SSID;
	private String password;
	private int encryptType;
	private String phoneNumber;
	private String userId;
	/**
	 * Like encryptType, this stays 0 until it is set.
	 */
	private int stateCode;
	private String boxSn;

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String SSID) {
		this.SSID = SSID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getBoxSn() {
		return boxSn;
	}

	public void setBoxSn(String boxSn) {
		this.boxSn = boxSn;
	}

	@Override
	public String toString() {
		// The password is left out, so logging this object does not print it.
		return "RobotTranSportInfo{SSID=" + SSID + ", encryptType=" + encryptType + ", phoneNumber=" + phoneNumber
				+ ", userId=" + userId + ", stateCode=" + stateCode + ", boxSn=" + boxSn + "}";
	}
}
