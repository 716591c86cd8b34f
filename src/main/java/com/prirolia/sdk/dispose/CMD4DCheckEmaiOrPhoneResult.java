package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD4D_ServerCheckEmaiOrPhone;
import com.prirolia.protocol.object.device.Query;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD4DCheckEmaiOrPhoneResult {
	/**
	 * Runs on a pooled thread; the listener gets a bean holding only token, phone, locale and email
	 * taken from the echoed query.
	 */
	public void Result(ServerCommand cmd, final UserListener callBack) {
		final CMD4D_ServerCheckEmaiOrPhone scmd = (CMD4D_ServerCheckEmaiOrPhone) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				UserBean bean = new UserBean();
				Query query = scmd.getQuery();
				bean.setToken(scmd.getToken());
				bean.setPhone(query.getPhone());
				bean.setLocale(query.getLocale());
				bean.setEmail(query.getEmail());
				callBack.CallBack(bean);
			}
		});
	}
}
