package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * A gateway announced on the LAN: its MAC (upper-case hex) and IP address.
 */
public class GateWayBean implements Serializable {

	private String mac;
	private String ip;

	public GateWayBean() {
	}

	public GateWayBean(String mac, String ip) {
		this.mac = mac;
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
