/*
 * Copies an edit-additional-info reply, its id, action and info map, into an AdditionalInfoBean
 * and gives it to the listener from a pooled thread, never on the caller's thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.listener.AdditionalInfoListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD67EditAdditionalInfoResult {

	public void Result(ServerCommand cmd, final AdditionalInfoListener callBack) {
		// The cast fails on the calling thread, before any task is queued, if cmd is another
		// command type.
		final CMD67_ServerEditAdditionalInfo scmd = (CMD67_ServerEditAdditionalInfo) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				AdditionalInfoBean bean = new AdditionalInfoBean();
				bean.setId(scmd.getId());
				bean.setAction(scmd.getAct());
				bean.setMap(scmd.getInfo());
				callBack.CallBack(bean);
			}
		});
	}
}
