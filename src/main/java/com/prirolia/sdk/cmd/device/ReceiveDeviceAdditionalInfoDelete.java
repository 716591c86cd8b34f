/*
 * Sends a CMD66_EditAdditionalInfo with action "delete", the device id and the info map. Only the
 * id is checked.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.Map;

public class ReceiveDeviceAdditionalInfoDelete {
	/**
	 * 操作：删除设备附加信息
	 * 
	 * @param id
	 *            设备id
	 * @param info
	 *            附加信息
	 */
	public void send(String id, Map<String, String> info) {
		if (id == null || "".equals(id)) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
		cmd66.setAct("delete");
		cmd66.setId(id);
		// info is passed as given, including null or an empty map.
		cmd66.setInfo(info);
		PublicConnectServer.getInstance().send(cmd66);
	}
}
