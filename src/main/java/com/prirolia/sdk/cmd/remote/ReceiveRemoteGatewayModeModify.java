/*
 * Validates a gateway id, a 14-character mode id and a mode name, then sends a 'modifymode'
 * command over the shared PublicConnectServer instance. The new name and type travel as a single
 * mode entry.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

/**
 * Use in modify remote gateway mode to gateway server
 * 
 * @功能说明 远程网关模式修改
 */
public class ReceiveRemoteGatewayModeModify {

	public void send(String gatewayid, String modeid, String modeame, int modetype) {
		if (TextUtils.isEmpty(gatewayid)) {
			Tool_Log4Trace.showError("gatewayId null");
			return;
		}
		if (TextUtils.isEmpty(modeid) || modeid.length() != 14) {
			Tool_Log4Trace.showError("modeId null");
			return;
		}
		if (TextUtils.isEmpty(modeame)) {
			Tool_Log4Trace.showInformation("modeName null");
			return;
		}

		ArrayList<RemoteGatewayModel> modes = new ArrayList<>();
		// Unlike adding a mode, the id is not upper-cased and no order or logo is given.
		modes.add(new RemoteGatewayModel(modeid, modeame, modetype));
		
		CMD80_RemoteGateway cmd80RemoteGateway =new CMD80_RemoteGateway();
		cmd80RemoteGateway.setAct("modifymode");
		cmd80RemoteGateway.setGatewayid(gatewayid);
		// The mode id is set both on the command and inside the mode entry.
		cmd80RemoteGateway.setModeid(modeid);
		cmd80RemoteGateway.setModes(modes);
		PublicConnectServer.getInstance().send(cmd80RemoteGateway);
	}
}
