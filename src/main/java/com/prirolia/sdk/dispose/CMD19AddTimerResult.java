/*
 * Wraps the control and schedule info from a successful add timer response in a new TimerInfo and
 * delivers its converted timer bean to the listener on a pooled thread; a failed response produces
 * no callback.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD19_ServerAddTimerResult;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.sdk.listener.OnTimerListener;
import com.prirolia.sdk.means.PublicDeviceTimeConvert;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 添加定时返回的结果回调
 * 
 * 
 */
public class CMD19AddTimerResult {
	public void Result(ServerCommand cmd, final OnTimerListener callBack) {
		CMD19_ServerAddTimerResult respond = (CMD19_ServerAddTimerResult) cmd;
		if (respond.isResult()) {
			final TimerInfo info = new TimerInfo();
			info.setCtrlinfo(respond.getCtrlinfo());
			info.setSchedinfo(respond.getSchedinfo());
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					// Whatever convertBean returns, null included, is passed on unchecked.
					callBack.onTimer(PublicDeviceTimeConvert.getInstance().convertBean(info));
				}
			});
		}
	}
}
