/*
 * Builds a UserBean with email, name and phone from a successful email registration response and
 * passes it to the listener on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD0B_ServerRegisterResult;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 邮箱注册结果的回调
 * 
 * 
 */
public class CMD0BEmailRegisterResult {
	public void Result(final ServerCommand cmd, final UserListener callBack) {
		final CMD0B_ServerRegisterResult cmd0B = (CMD0B_ServerRegisterResult) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// The result is checked inside the task, so a task is queued even when
				// registration failed; it then ends without calling the listener.
				if (cmd0B.isResult()) {
					UserBean bean = new UserBean();
					bean.setEmail(cmd0B.getInfo().getEmail());
					bean.setUsername(cmd0B.getInfo().getName());
					bean.setPhone(cmd0B.getInfo().getPhone());
					callBack.CallBack(bean);
				}
			}
		});

	}
}
