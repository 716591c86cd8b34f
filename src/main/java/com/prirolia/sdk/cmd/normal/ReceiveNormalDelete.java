/*
 * Sends a delete command for one normal device, carrying its id and its order, over the shared
 * PublicConnectServer instance; invalid input is only logged and nothing is sent.
 */
package com.prirolia.sdk.cmd.normal;

import com.prirolia.protocol.cmd.client.CMD28_DelNormalDevice;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in delete user normal device to gateway server
 * 
 * @功能说明 删除用户的普通设备
 * 
 */
public class ReceiveNormalDelete {

	public void send(String id, int sort) {
		if (null != id && !"".equals(id)) {
			// Zero and positive orders pass, while a negative one only logs an error.
			if (sort < 0) {
				Tool_Log4Trace.showError("order errer");
				return;
			}
			CMD28_DelNormalDevice delete = new CMD28_DelNormalDevice();
			NormalDevice device = new NormalDevice();
			device.setDevid(id);
			device.setOrder(sort);
			delete.setInfo(device);
			PublicConnectServer.getInstance().send(delete);
		} else {
			Tool_Log4Trace.showError("id null");
		}
	}
}
