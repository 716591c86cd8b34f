/*
 * Acknowledges a one-key scene reply by calling the listener with true at once on the calling
 * thread; the reply is only cast, never read.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD83_ServerOneKeySceneResult;
import com.prirolia.sdk.listener.OnCallBackListener;

/**
 * 一键场景控制返回
 * 
 * 
 */
public class CMD83SceneOneKeyControlResult {
	public void Result(ServerCommand cmd, OnCallBackListener listener) {
		CMD83_ServerOneKeySceneResult scmd = (CMD83_ServerOneKeySceneResult) cmd;
		listener.CallBack(true);
	}
}
