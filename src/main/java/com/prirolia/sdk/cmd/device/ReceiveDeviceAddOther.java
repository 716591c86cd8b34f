package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceAddOther {
	/**
	 * 添加一个非设备
	 * 
	 * @param sn 添加的第三方设备sn,设备厂商前缀0E可省略
	 * @param pwd 设备连接密码
	 * @param name   设备名字
	 * @param roomId 房间号码ID
	 * @param roomName   房间号名字
	 * 
	 */
	public void send(String sn, String pwd, String name, String roomId, String roomName) {
		if (sn == null || "".equals(sn)) {
			Tool_Log4Trace.showInformation("sn null");
			return;
		} else if (pwd == null || "".equals(pwd)) {
			Tool_Log4Trace.showInformation("pwd null");
			return;
		} else if (3 != pwd.length()) {
			Tool_Log4Trace.showInformation("pwd errer");
			return;
		} else if (name == null || "".equals(name)) {
			Tool_Log4Trace.showInformation("device_name null");
			return;
		} else if (roomId == null || "".equals(roomId)) {
			Tool_Log4Trace.showInformation("room id null");
			return;
		} else if (roomName == null || "".equals(roomName)) {
			Tool_Log4Trace.showInformation("room name null");
			return;
		}
		CMD0C_AddMasterDevice cmd0c = new CMD0C_AddMasterDevice();
		cmd0c.setReqpass(true);
		cmd0c.setPassword(pwd);
		cmd0c.setName(name);
		cmd0c.setPlace(roomName);
		cmd0c.setGroupid(roomId);
		// A leading "0E" in any case is stripped before use as the mac; a shorter sn is used
		// as it is.
		boolean with0e = sn.regionMatches(true, 0, "0E", 0, 2);
		if (with0e) {
			cmd0c.setMac(sn.substring(2));
			PublicConnectServer.getInstance().send(cmd0c);
		} else {
			cmd0c.setMac(sn);
			PublicConnectServer.getInstance().send(cmd0c);
		}
	}
}
