/*
 * Carries four string values, ACT, ID, DT and WiFi, through plain getters and setters; nothing is
 * validated or defaulted, so each starts null.
 */
package com.prirolia.bean;

public class CameraBean {
	private String ACT;
	private String ID;
	private String DT;
	private String WiFi;
	
	public String getACT() {
		return ACT;
	}
	public void setACT(String aCT) {
		ACT = aCT;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getDT() {
		return DT;
	}
	public void setDT(String dT) {
		DT = dT;
	}
	public String getWiFi() {
		return WiFi;
	}
	public void setWiFi(String wiFi) {
		WiFi = wiFi;
	}
}
