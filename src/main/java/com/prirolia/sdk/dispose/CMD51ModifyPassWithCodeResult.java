/*
 * Handles a modify-password-with-code reply: on success only, password, name, email and offset
 * from the reply's user info go into a UserBean that reaches the listener on a pooled thread; a
 * failed reply calls nothing.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD51_ServerModifyPassWithCodeResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD51ModifyPassWithCodeResult {
	public void Result(ServerCommand cmd, final UserListener callBack) {
		final CMD51_ServerModifyPassWithCodeResult scmd = (CMD51_ServerModifyPassWithCodeResult) cmd;
		if (scmd.isResult()) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				public void run() {
					UserInfo info = scmd.getInfo();
					UserBean bean = new UserBean();
					bean.setPassword(info.getPass());
					// The name is stored whole here, with no '%' split into username and suffix.
					bean.setUsername(info.getName());
					bean.setEmail(info.getEmail());
					bean.setOffset(info.getOffset());
					callBack.CallBack(bean);
				}
			});
		}
	}
}
