/*
 * Triggers a scene by id with a one-key command; a null or empty id is only logged and nothing is
 * sent.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD82_OnekeyScene;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneOneKeyControl {
	
	public void send(String sceneid){
		if(sceneid==null||"".equals(sceneid)){
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		PublicConnectServer.getInstance().send(new CMD82_OnekeyScene(sceneid));
	}

}
