/*
 * Checks a device id and control data, then sends them as a remote control command over the shared
 * PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD86_RemoteControl;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in remote control remote user device to gateway server
 * 
 * @功能说明 远程控制用户设备
 * 
 */
public class ReceiveRemoteControl {

	public void send(String id, String data) {
		if (TextUtils.isEmpty(id)) {
			Tool_Log4Trace.showError("devId null");
			return;
		}
		if (TextUtils.isEmpty(data)) {
			Tool_Log4Trace.showError("davdata null");
			return;
		}
		// A 16-character id loses its first two characters, so 16 becomes 14; ids of any other
		// length pass unchanged.
		if (id.length() == 16) {
			id = id.substring(2);
		}
		PublicConnectServer.getInstance().send(new CMD86_RemoteControl(id, data));
	}
}
