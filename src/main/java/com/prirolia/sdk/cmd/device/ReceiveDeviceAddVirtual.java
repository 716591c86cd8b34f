/*
 * Sends a CMD0E_AddSlaveDevice with a fixed password "123" and a fixed 14-character sn literal
 * after checking that centerId, roomId and roomName are non-empty.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceAddVirtual {
	/**
	 * @param centerId
	 *            上级主设备的id
	 * @param roomId
	 *            房间的ID
	 * @param delay
	 *            延迟加载的时间 单位120秒
	 */
	public void send(String centerId, String deviceName, int delay, String roomId, String roomName) {
		if (centerId == null || "".equals(centerId)) {
			Tool_Log4Trace.showInformation("center_id  null");
			return;
		}
		if (roomId == null || "".equals(roomId)) {
			Tool_Log4Trace.showInformation("roomId null");
			return;
		}
		if (roomName == null || "".equals(roomName)) {
			Tool_Log4Trace.showInformation("roomName null");
			return;
		}
		// deviceName and delay are passed through with no check, so a null name is sent.
		PublicConnectServer.getInstance().send(
				new CMD0E_AddSlaveDevice("123", "FC000000000000", centerId, deviceName, roomName, roomId, null, delay));

	}
}
