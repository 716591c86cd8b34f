/*
 * Removes one device from a scene. Both the scene id and the device id must be non-empty;
 * otherwise the reason is logged and nothing is sent.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD38_DelSceneDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneDeviceDelete {
	
	public void send(String sc_id,String de_id){
		if(sc_id==null||"".equals(sc_id)){
			Tool_Log4Trace.showInformation("scene_id null");
			return;
		}
		if(de_id==null||"".equals(de_id)){
			Tool_Log4Trace.showInformation("device_id null");
			return;
		}
		PublicConnectServer.getInstance().send(new CMD38_DelSceneDevice(sc_id, de_id));
	}
	

}
