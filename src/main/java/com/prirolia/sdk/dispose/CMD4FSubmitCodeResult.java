/*
 * Handles a submit-code reply: only when the server reports success is a UserBean built on a
 * pooled thread and given to the listener; a failed reply calls nothing.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD4F_ServerSubmitCodeResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD4FSubmitCodeResult {
	public void Result(ServerCommand cmd, final UserListener callBack) {
		final CMD4F_ServerSubmitCodeResult scmd = (CMD4F_ServerSubmitCodeResult) cmd;
		if (scmd.isResult()) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				public void run() {
					UserInfo info = scmd.getInfo();
					UserBean bean = new UserBean();
					// The name holds user name and suffix split by '%', e.g. "user1%home" gives
					// "user1" and "home"; it must contain a '%', since ss[1] is read.
					String[] ss = info.getName().split("%");
					bean.setUsername(ss[0]);
					bean.setSuffix(ss[1]);
					bean.setEmail(info.getEmail());
					callBack.CallBack(bean);
				}
			});
		}
	}
}
