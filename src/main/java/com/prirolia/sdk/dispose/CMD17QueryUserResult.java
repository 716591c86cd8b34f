/*
 * Processes a user query response on a pooled thread. It builds a UserBean from the user info and,
 * when the offset is nonzero, sends a user info modify request through ReceiveUserInfoModify
 * before signalling the listener, which receives no data.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD17_ServerQueryUserResult;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.cmd.user.ReceiveUserInfoModify;
import com.prirolia.sdk.listener.CallBackListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 查询用户资料返回的结果回调
 * 
 * 
 */
public class CMD17QueryUserResult {
	public void Result(ServerCommand cmd, final CallBackListener callBack) {
		CMD17_ServerQueryUserResult respond = (CMD17_ServerQueryUserResult) cmd;
		final UserInfo userInfo = respond.getUserInfo();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				UserBean bean = new UserBean();
				final String[] array = userInfo.getName().split("%");
				bean.setUsername(array[0]);
				bean.setSuffix(array[1]);
				bean.setEnv(userInfo.getEnv());
				bean.setUserid(userInfo.getUserid());
				bean.setPhone(userInfo.getPhone());
				bean.setEmail(userInfo.getEmail());
				// The request carries the stored password, the value 1, the suffix and the bean;
				// the bean is used only here and never reaches the listener.
				if (userInfo.getOffset() != 0) {
					new ReceiveUserInfoModify().send(userInfo.getPass(), 1, array[1], bean);
				}
				callBack.CallBack();
			}
		});
	}
}
