/*
 * Handles an unregister-with-code result by reporting CallBack(true) to the listener on a pooled
 * background thread, so Result returns before the callback runs.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD8F_ServerUnRegisterWithCodeResult;
import com.prirolia.sdk.listener.OnCallBackListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.concurrent.ExecutorService;

public class CMD8FUnregisterResult
{
	public void Result(ServerCommand serverCommand, final OnCallBackListener callBack)
	{
		// The cast runs on the caller's thread and throws ClassCastException there if another
		// command type is passed.
		final CMD8F_ServerUnRegisterWithCodeResult result = (CMD8F_ServerUnRegisterWithCodeResult) serverCommand;
		
		ExecutorService cachedThreadPool = Tool_ThreadPool.getCachedThreadPool();
		
		cachedThreadPool.execute(new Runnable()
		{
			
			@Override
			public void run()
			{
				callBack.CallBack(true);
			}
		});		
	}
}
