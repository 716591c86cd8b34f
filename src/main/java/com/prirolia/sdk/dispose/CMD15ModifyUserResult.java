/*
 * Turns a successful user profile modify response into a UserBean, including env, and passes it to
 * the listener on a pooled thread; a failed response produces no callback.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD15_ServerModifyUserResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 修改用户资料返回的结果回调
 * 
 * 
 */
public class CMD15ModifyUserResult {
	public void Result(ServerCommand cmd, final UserListener callBack) {
		CMD15_ServerModifyUserResult respond = (CMD15_ServerModifyUserResult) cmd;
		if (respond.isResult()) {
			final UserInfo userInfo = respond.getInfo();
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					UserBean bean = new UserBean();
					// The name is split on '%' into username and suffix, the same layout the login
					// handler reads; a name without '%' makes array[1] throw inside the task.
					final String[] array = userInfo.getName().split("%");
					bean.setUsername(array[0]);
					bean.setSuffix(array[1]);
					bean.setEmail(userInfo.getEmail());
					bean.setEnv(userInfo.getEnv());
					bean.setUserid(userInfo.getUserid());
					bean.setPhone(userInfo.getPhone());
					callBack.CallBack(bean);
				}
			});
		}

	}
}
