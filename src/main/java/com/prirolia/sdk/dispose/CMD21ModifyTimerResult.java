/*
 * Handles a successful modify timer response the same way as the add timer handler: control and
 * schedule info go into a new TimerInfo, which is converted and sent to the listener on a pooled
 * thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD21_ServerModifyTimerResult;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.sdk.listener.OnTimerListener;
import com.prirolia.sdk.means.PublicDeviceTimeConvert;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 修改定时返回的结果回调
 * 
 * 
 */
public class CMD21ModifyTimerResult {
	public void Result(ServerCommand cmd, final OnTimerListener callBack) {
		CMD21_ServerModifyTimerResult respond = (CMD21_ServerModifyTimerResult) cmd;
		if (respond.isResult()) {
			// A new TimerInfo is filled, so only control and schedule info reach the converter.
			final TimerInfo info = new TimerInfo();
			info.setCtrlinfo(respond.getCtrlinfo());
			info.setSchedinfo(respond.getSchedinfo());
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					callBack.onTimer(PublicDeviceTimeConvert.getInstance().convertBean(info));
				}
			});
		}
	}
}
