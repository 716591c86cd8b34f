/*
 * Forwards a begin-match status to the listener only on success, as a MatchBean of mask, serial
 * number and success flag built on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.sdk.bean.MatchBean;
import com.prirolia.sdk.listener.MatchListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD61BeginMatchStatus {
	public void Result(ServerCommand cmd, final MatchListener callBack) {
		final CMD61_ServerBeginMatchStatus scmd = (CMD61_ServerBeginMatchStatus) cmd;
		// A failed status is dropped without telling the listener.
		if (scmd.isSuccess()) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				public void run() {
					MatchBean bean = new MatchBean();
					bean.setMask(scmd.getMask());
					bean.setSn(scmd.getSn());
					bean.setSuccess(scmd.isSuccess());
					callBack.CallBack(bean);
				}
			});
		}
	}
}
