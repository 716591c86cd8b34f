/*
 * Handles the forgot-password reply: on a true result the listener's CallBack runs at once on the
 * calling thread; a false result triggers nothing.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD47_ServerForgetPassResult;
import com.prirolia.sdk.listener.CallBackListener;

/**
 * 
 * @说明 忘记密码
 */
public class CMD47ForgetPassResult {

	public void Result(ServerCommand cmd, CallBackListener callBackListener) {
		CMD47_ServerForgetPassResult cmd47 = (CMD47_ServerForgetPassResult) cmd;
		if (cmd47.isResult()) {
			callBackListener.CallBack();
		}
	}

}
