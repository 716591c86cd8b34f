/*
 * Wraps a device id in a NormalDevice and sends it as an add command over the shared
 * PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.normal;

import com.prirolia.protocol.cmd.client.CMD26_AddNormalDevice;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in add user normal device to gateway server
 * 
 * @功能说明 向网关添加用户普通设备
 */
public class ReceiveNormalAdd {

	public void send(String id) {
		if (null!=id&&!"".equals(id)) {
			NormalDevice normal =new NormalDevice();
			normal.setDevid(id);
			// Every device added here gets order 0.
			normal.setOrder(0);
			PublicConnectServer.getInstance().send(new CMD26_AddNormalDevice(normal));
		}else {
			Tool_Log4Trace.showInformation("id null");
		}
	}
}
