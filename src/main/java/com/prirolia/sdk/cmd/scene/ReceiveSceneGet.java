/*
 * Requests the list of all scenes from the server; the command takes no arguments.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD34_QuerySceneList;
import com.prirolia.sdk.means.PublicConnectServer;

public class ReceiveSceneGet {
	
	public void send(){
		PublicConnectServer.getInstance().send(new CMD34_QuerySceneList());
	}

}
