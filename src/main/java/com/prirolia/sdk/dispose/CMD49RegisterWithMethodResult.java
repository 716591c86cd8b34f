/*
 * Builds a UserBean from a register-with-method reply and hands it to the listener on a pooled
 * thread, so Result returns before the listener runs. The token comes from the reply; phone,
 * locale, email and user name come from the query it carries.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD49_ServerRegisterWithMethodResult;
import com.prirolia.protocol.object.device.Query;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 注册结果回调
 * 
 */
public class CMD49RegisterWithMethodResult {
	/**
	 * cmd must be a CMD49_ServerRegisterWithMethodResult, or the cast throws on the calling
	 * thread.
	 */
	public void Result(ServerCommand cmd, final UserListener callBack) {
		final CMD49_ServerRegisterWithMethodResult scmd = (CMD49_ServerRegisterWithMethodResult) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				UserBean bean = new UserBean();
				Query query = scmd.getQuery();
				bean.setToken(scmd.getToken());
				bean.setPhone(query.getPhone());
				bean.setLocale(query.getLocale());
				bean.setEmail(query.getEmail());
				bean.setUsername(query.getUser());
				callBack.CallBack(bean);
			}
		});

	}

}
