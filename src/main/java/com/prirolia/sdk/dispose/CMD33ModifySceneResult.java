/*
 * Handles the reply to modifying a scene, copying the returned scene's id, name, order, image
 * number and short number into a SceneBean for onScene on a pooled thread when the result is true.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD33_ServerModifySceneResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 修改场景
 */
public class CMD33ModifySceneResult {
	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		CMD33_ServerModifySceneResult cmd33 = (CMD33_ServerModifySceneResult) cmd;
		// The scene is read before the result check on the calling thread and captured for the
		// runnable.
		final SceneMode sceneMode = cmd33.getScene();
		boolean result = cmd33.isResult();
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					SceneBean bean = new SceneBean();
					bean.setId(sceneMode.getId());
					bean.setName(sceneMode.getName());
					bean.setOrder(sceneMode.getOrder());
					bean.setImageno(sceneMode.getImageno());
					bean.setShortnumber(sceneMode.getShortnumber());
					callBack.onScene(bean);
				}
			});
		}

	}
}
