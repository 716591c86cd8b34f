/*
 * Sends a CMD66_EditAdditionalInfo with action "load" and the id only; no info map is set.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceAdditionalInfoLoad {
	/**
	 * 操作：获取设备附加信息
	 * 
	 * @param id
	 *            设备id
	 */
	public void send(String id) {
		if (id == null || "".equals(id)) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
		cmd66.setAct("load");
		cmd66.setId(id);
		PublicConnectServer.getInstance().send(cmd66);
	}
}
