/*
 * Calls the listener with no data on the caller's thread; the server command is never read.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.sdk.listener.CallBackListener;

/**
 * 邮箱注册获取验证码结果
 * 
 * 
 */
public class CMD4BRegisterWithCodeResult {
	public void Result(ServerCommand cmd, CallBackListener callBack) {
		callBack.CallBack();
	}
}
