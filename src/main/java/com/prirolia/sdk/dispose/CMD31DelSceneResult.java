/*
 * Handles the reply to deleting a scene by calling the listener with true on a pooled thread when
 * the server reports success.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD31_ServerDelSceneResult;
import com.prirolia.sdk.listener.OnCallBackListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 删除场景
 */
public class CMD31DelSceneResult {

	public void Result(ServerCommand cmd, final OnCallBackListener callBack) {
		CMD31_ServerDelSceneResult cmd31 = (CMD31_ServerDelSceneResult) cmd;
		boolean result = cmd31.isResult();
		// A failed delete produces no callback, so the listener never receives false from here.
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					callBack.CallBack(true);
				}
			});
		}
	}

}
