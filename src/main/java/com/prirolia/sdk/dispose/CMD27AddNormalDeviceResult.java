/*
 * Handles the server's reply to adding a normal device: on a true result it copies the new
 * device's order and device id into a NormalBean and hands it to the listener on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD27_ServerAddNormalDeviceResult;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.listener.OnNormaListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 添加一般设备
 */
public class CMD27AddNormalDeviceResult {

	public void Result(ServerCommand cmd, final OnNormaListener callBack) {
		final CMD27_ServerAddNormalDeviceResult cmd27 = (CMD27_ServerAddNormalDeviceResult) cmd;
		boolean result = cmd27.isResult();
		// A false result ends here with no callback, so callers hear nothing about a failed add.
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					NormalDevice info = cmd27.getInfo();
					NormalBean bean = new NormalBean();
					bean.setOrder(info.getOrder());
					bean.setDevid(info.getDevid());
					callBack.onNormal(bean);
				}
			});
		}
	}
}
