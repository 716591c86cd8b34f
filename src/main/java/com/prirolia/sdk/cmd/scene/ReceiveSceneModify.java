/*
 * Edits an existing scene by copying its id, image number, name and order into a protocol scene
 * and sending a modify-scene command.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD32_ModifyScene;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneModify {
	
	/**
	 * 只做编辑
	 */
	public void send(SceneBean sceneBean){
		if(sceneBean==null){
			Tool_Log4Trace.showInformation("sceneBean null");
			return;
		}
		// Only the bean itself is null-checked; a null id or name is copied as is.
		SceneMode sceneMode = new SceneMode();
		sceneMode.setId(sceneBean.getId());
		sceneMode.setImageno(sceneBean.getImageno());
		sceneMode.setName(sceneBean.getName());
		sceneMode.setOrder(sceneBean.getOrder());
		PublicConnectServer.getInstance().send(new CMD32_ModifyScene(sceneMode));
	}
	

}
