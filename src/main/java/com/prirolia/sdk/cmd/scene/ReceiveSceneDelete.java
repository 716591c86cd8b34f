/*
 * Sends a delete-scene command for a non-empty scene id; a null or empty id is only logged.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD30_DelScene;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneDelete {
	
	public void send(String sceneid){
		if(sceneid==null||"".equals(sceneid)){
			Tool_Log4Trace.showInformation("id null");
			return;
		}
		PublicConnectServer.getInstance().send(new CMD30_DelScene(sceneid));
	}

}
