package com.prirolia.config_robot;

/**
 * UDP message (JSON) between the phone and the robot while the robot joins the router: the robot announces its
 * address, the phone asks for its Wi-Fi state (errorCode 810).
 */
public class RobotConnectWifiStateInfo {
	private String boxSn;
	private String boxIp;
	private String assistantIp;
	private int errorCode;

	public String getBoxSn() {
		return boxSn;
	}

	public void setBoxSn(String boxSn) {
		this.boxSn = boxSn;
	}

	public String getBoxIp() {
		return boxIp;
	}

	public void setBoxIp(String boxIp) {
		this.boxIp = boxIp;
	}

	public String getAssistantIp() {
		return assistantIp;
	}

	public void setAssistantIp(String assistantIp) {
		this.assistantIp = assistantIp;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
