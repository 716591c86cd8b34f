/*
 * Signals the listener directly on the caller's thread when a timer delete succeeds, and stays
 * silent when it fails.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD23_ServerDelTimerResult;
import com.prirolia.sdk.listener.CallBackListener;

/**
 * 删除定时返回的结果回调
 * 
 * 
 */
public class CMD23DelTimerResult {
	public void Result(ServerCommand cmd, final CallBackListener callBack) {
		CMD23_ServerDelTimerResult respond = (CMD23_ServerDelTimerResult) cmd;
		if (respond.isResult()) {
			callBack.CallBack();
		}
	}
}
