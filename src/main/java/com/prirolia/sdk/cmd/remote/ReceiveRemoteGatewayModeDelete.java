/*
 * Sends a 'delmode' command naming a gateway and one mode id over the shared PublicConnectServer
 * instance, once both ids pass their checks.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in delete remote gateway mode to gateway server
 * 
 * @功能说明 远程网关模式删除
 */
public class ReceiveRemoteGatewayModeDelete {

	public void send(String gatewayid, String modeid) {
		if (TextUtils.isEmpty(gatewayid)) {
			Tool_Log4Trace.showError("gatewayId null");
			return;
		}
		// As when adding a mode, only a 14-character mode id is sent.
		if (TextUtils.isEmpty(modeid) || modeid.length() != 14) {
			Tool_Log4Trace.showError("modeId null");
			return;
		}

		PublicConnectServer.getInstance().send(new CMD80_RemoteGateway("delmode", gatewayid, modeid));
	}
}
