/*
 * Turns an add-history reply into a HistoryLowBean of log id, action and the id of the reply's
 * HistoryJson, and passes it to onHistoryLow on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD65_ServerAddHistroy;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.sdk.bean.HistoryLowBean;
import com.prirolia.sdk.listener.OnHisrotyListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD65AddHistroyResult {
	public void Result(ServerCommand cmd, final OnHisrotyListener callBack) {
		final CMD65_ServerAddHistroy scmd = (CMD65_ServerAddHistroy) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				HistoryLowBean bean = new HistoryLowBean();
				// The JSON object must be present: its id is read without a null check, so a reply
				// lacking it throws inside the task and the listener is never called.
				HistoryJson json = scmd.getJson();
				bean.setLogid(scmd.getLogid());
				bean.setAction(scmd.getAct());
				bean.setId(json.getId());
				callBack.onHistoryLow(bean);
			}
		});
	}
}
