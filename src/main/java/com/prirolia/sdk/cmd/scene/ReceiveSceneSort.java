/*
 * Sends the caller's scenes to the server in a new order, copying each bean into a protocol scene.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD44_SortSceneMode;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSceneSort {
	
	public void send(List<SceneBean> sceneBeans){
		if(sceneBeans==null){
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		int n = 0;
		List<SceneMode> sceneModes = new ArrayList<>();
		for(SceneBean sceneBean : sceneBeans){
			SceneMode sceneMode = new SceneMode();
			sceneMode.setId(sceneBean.getId());
			// The order comes from the bean's position in the list, not from the bean's own order;
			// for example, the third bean gets order 2.
			sceneMode.setOrder(n);
			sceneMode.setImageno(sceneBean.getImageno());
			sceneMode.setName(sceneBean.getName());
			sceneMode.setShortnumber(sceneBean.getShortnumber());
			sceneModes.add(sceneMode);
			n++;
		}
		// An empty list is not rejected, so an empty sort command is sent.
		PublicConnectServer.getInstance().send(new CMD44_SortSceneMode(sceneModes));
	}

}
