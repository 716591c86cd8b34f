/*
 * Turns a server exception command into an ErrorBean for the listener, on the caller's thread.
 * Codes 7 and 623 first make PublicConnectServer exit.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.sdk.bean.ErrorBean;
import com.prirolia.sdk.listener.ErrorListener;
import com.prirolia.sdk.means.PublicConnectServer;

public class CMDFFServerExceptionResult
{
	public void Result(ServerCommand serverCommand,final ErrorListener listener)
	{
		CMDFF_ServerException exception = (CMDFF_ServerException) serverCommand;
		
		if (exception != null)
		{
			if(exception.getCode() == 7 || exception.getCode() == 623)
			{
				// Exit is called before the listener, so the listener runs after the exit call has
				// returned.
				PublicConnectServer.getInstance().exit();
			}
			
			listener.CallBack(new ErrorBean(exception.getCode(), exception.getInfo(), exception.getDetail()));
		}
	}
}
