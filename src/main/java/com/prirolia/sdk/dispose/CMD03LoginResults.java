/*
 * Turns a server login response into a UserBean for the listener. Only a successful result clears
 * the shared connection's exit flag and then builds the bean on a pooled thread, so the callback
 * never runs on the caller's thread; a failed login produces no callback.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD03_ServerLoginRespond;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 登录结果回调
 * 
 */
public class CMD03LoginResults {

	public void Result(final ServerCommand cmd, final UserListener callBack) {
		final CMD03_ServerLoginRespond cmd03 = (CMD03_ServerLoginRespond) cmd;
		if (cmd03.isResult()) {
			PublicConnectServer.getInstance().setExit(false);
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					UserInfo info = cmd03.getInfo();
					// The server name must be username and suffix joined by '%'; with no '%',
					// userinfo has one element and reading index 1 throws inside the task.
					String[] userinfo = info.getName().split("%");
					UserBean b = new UserBean();
					b.setUsername(userinfo[0]);
					b.setSuffix(userinfo[1]);
					b.setOffset(0);
					b.setEmail(info.getEmail());
					b.setUserid(info.getUserid());
					b.setPhone(info.getPhone());
					// 1 = guest login, 0 = normal login
					if (cmd03.isIsguest()) {
						b.setLoginModel(1);
					} else {
						b.setLoginModel(0);
					}
					callBack.CallBack(b);
				}
			});

		}
	}

}
