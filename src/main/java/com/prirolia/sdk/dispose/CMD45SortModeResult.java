/*
 * Handles the scene-mode sort reply by calling the listener's CallBack directly on the calling
 * thread, and only when the server reports success.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD45_ServerSortModeResult;
import com.prirolia.sdk.listener.CallBackListener;

/**
 * 
 * @说明 场景模式排序回复
 */
public class CMD45SortModeResult {

	public void Result(ServerCommand cmd, CallBackListener callBackListener) {
		CMD45_ServerSortModeResult cmd45 = (CMD45_ServerSortModeResult) cmd;
		if (cmd45.isResult()) {
			callBackListener.CallBack();
		}
	}

}
