/*
 * Sends a CMD10_DelDevice for the given id through the shared server connection.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD10_DelDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceDelete {
	/**
	 * 删除一个接入到中控的设备
	 * 
	 * @param id
	 *            设备id
	 */
	public void send(String id) {
		// Only null is rejected; an empty id is still sent.
		if (id == null) {
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		PublicConnectServer.getInstance().send(new CMD10_DelDevice(id));
	}
}
