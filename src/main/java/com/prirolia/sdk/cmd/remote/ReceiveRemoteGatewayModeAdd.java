/*
 * Validates a gateway id, mode id and mode name, then sends an 'addmode' command holding that one
 * mode for the gateway over the shared PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

/**
 * Use in add remote gateway mode to gateway server
 * 
 * @功能说明 远程网关模式添加
 */
public class ReceiveRemoteGatewayModeAdd {

	public void send(String gatewayid, String modeid, String modeame, int modetype, int order, String logo) {
		if (TextUtils.isEmpty(gatewayid)) {
			Tool_Log4Trace.showError("gatewayId null");
			return;
		}
		// The mode id must be exactly 14 characters; any other length logs the same error as a
		// missing id.
		if (TextUtils.isEmpty(modeid) || modeid.length() != 14) {
			Tool_Log4Trace.showError("modeId null");
			return;
		}
		if (TextUtils.isEmpty(modeame)) {
			Tool_Log4Trace.showInformation("modeName null");
			return;
		}

		ArrayList<RemoteGatewayModel> modes = new ArrayList<>();
		// Only the mode id is upper-cased, and logo goes in unchecked.
		modes.add(new RemoteGatewayModel(modeid.toUpperCase(), modeame, modetype, order, logo));
		PublicConnectServer.getInstance().send(new CMD80_RemoteGateway("addmode", gatewayid, modes));
	}
}
