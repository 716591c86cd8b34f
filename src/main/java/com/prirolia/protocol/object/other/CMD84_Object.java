/*
 * Collects an act, a list of deviceids, a transfercode, a starttime string, an int timelimit, a
 * groupid, a place and a list of Device entries. The constructor fills every field, and each one
 * has a getter and setter. There is no no-arg constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class CMD84_Object extends JSONObject {
	private String act;			
	/**
	 * Holds plain id strings while devices holds Device objects, and nothing here keeps the two
	 * lists in step or of equal length.
	 */
	private List<String> deviceids;		
	private String transfercode;
	/**
	 * Kept as a string, with no parsing or format check in this class.
	 */
	private String starttime;	
	/**
	 * Being a primitive int, it can't be null, unlike the other fields.
	 */
	private int timelimit;
	private String groupid;
	private String place;
	
	private List<Device> devices;

	public CMD84_Object(String act, List<String> deviceids, String transfercode, String starttime, int timelimit, String groupid, String place, List<Device> devices) {
		super();
		this.act = act;
		this.deviceids = deviceids;
		this.transfercode = transfercode;
		this.starttime = starttime;
		this.timelimit = timelimit;
		this.groupid = groupid;
		this.place = place;
		this.devices = devices;
	}

	public String getAct() {
		return act;
	}

	public List<String> getDeviceids() {
		return deviceids;
	}

	public List<Device> getDevices() {
		return devices;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getPlace() {
		return place;
	}

	public String getStarttime() {
		return starttime;
	}

	public int getTimelimit() {
		return timelimit;
	}

	public String getTransfercode() {
		return transfercode;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setDeviceids(List<String> deviceids) {
		this.deviceids = deviceids;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setTimelimit(int timelimit) {
		this.timelimit = timelimit;
	}

	public void setTransfercode(String transfercode) {
		this.transfercode = transfercode;
	}

	
	
	
}
