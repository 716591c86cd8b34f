/*
 * Bundles the act, gatewayid, modeid and devid strings with a list of Device entries and a list of
 * RemoteGatewayModel entries. The constructor sets all six at once, and each field also has its
 * own getter and setter. There is no no-arg constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class CMD81_Object extends JSONObject {
 
	private String act;
	private String gatewayid;
	private String modeid;
	private String devid;
	
	private List<Device> devices;
	private List<RemoteGatewayModel> modes;

	/**
	 * Stores both lists by reference, so this object and the caller share them.
	 */
	public CMD81_Object(String act, String gatewayid, String modeid, String devid, List<Device> devices, List<RemoteGatewayModel> modes) {
		super();
		this.act = act;
		this.gatewayid = gatewayid;
		this.modeid = modeid;
		this.devid = devid;
		this.devices = devices;
		this.modes = modes;
	}

	public String getAct() {
		return act;
	}

	public List<Device> getDevices() {
		return devices;
	}

	public String getDevid() {
		return devid;
	}

	public String getGatewayid() {
		return gatewayid;
	}

	public String getModeid() {
		return modeid;
	}

	public List<RemoteGatewayModel> getModes() {
		return modes;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}

	public void setModeid(String modeid) {
		this.modeid = modeid;
	}

	public void setModes(List<RemoteGatewayModel> modes) {
		this.modes = modes;
	}

	@Override
	public String toString() {
		// Quotes the four strings but not the two lists, which print as bracketed element lists. A
		// null string prints as 'null' inside quotes, and a null list prints as a bare null.
		return "CMD81_Object{act='" + act + "', gatewayid='" + gatewayid + "', modeid='" + modeid + "', devid='" + devid + "', devices=" + devices + ", modes=" + modes + "}";
	}

}
