/*
 * Builds a new scene from a name and an image number and sends it to the server as an add-scene
 * command. No id is set on the new scene.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD2E_AddScene;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneAdd {
	
	/**
	 * 只做添加
	 */
	public void send(String sname,int imageno){
		if(sname==null||"".equals(sname)){
			Tool_Log4Trace.showInformation("scene_name null");
			return;
		}
		// Zero is accepted; only negative image numbers are rejected.
		if(imageno<0){
			Tool_Log4Trace.showInformation("imageno errer");
			return;
		}
		SceneMode sceneMode = new SceneMode();
		sceneMode.setImageno(imageno);
		sceneMode.setName(sname);
		// A new scene always starts with order 0, whatever scenes already exist.
		sceneMode.setOrder(0);
		PublicConnectServer.getInstance().send(new CMD2E_AddScene(sceneMode));
	}

}
