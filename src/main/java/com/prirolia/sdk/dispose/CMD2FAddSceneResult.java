/*
 * Handles the reply to adding a scene: on a true result the new scene's id, name, order, image
 * number and short number are copied into a SceneBean and passed to onScene on a pooled thread;
 * otherwise nothing is called.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD2F_ServerAddSceneResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 添加场景
 */
public class CMD2FAddSceneResult {

	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		final CMD2F_ServerAddSceneResult cmd2f = (CMD2F_ServerAddSceneResult) cmd;
		boolean result = cmd2f.isResult();
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					SceneMode scene = cmd2f.getScene();
					SceneBean bean = new SceneBean();
					bean.setId(scene.getId());
					bean.setName(scene.getName());
					bean.setOrder(scene.getOrder());
					bean.setImageno(scene.getImageno());
					bean.setShortnumber(scene.getShortnumber());
					callBack.onScene(bean);
				}
			});
		}
	}
}
