/*
 * Reports a successful server login by calling the listener directly on the caller's thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.sdk.listener.CallBackListener;

/**
 * 服务器登陆成功后的回调
 * 
 * 
 */
public class CMD01ServerLoginResult {
	public void Result(final CallBackListener callBack) {
		callBack.CallBack();
	}
}
