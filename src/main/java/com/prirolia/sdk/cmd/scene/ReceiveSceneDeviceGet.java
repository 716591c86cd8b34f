/*
 * Requests the devices of one scene. The scene id is passed on without any check, so a null or
 * empty id reaches the command.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.sdk.means.PublicConnectServer;

public class ReceiveSceneDeviceGet {
	
	public void send(String sceneid){
		PublicConnectServer.getInstance().send(new CMD3C_QuerySceneModeDevices(sceneid));
	}

}
