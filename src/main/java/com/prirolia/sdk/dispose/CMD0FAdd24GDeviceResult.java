/*
 * Handles a successful slave device add much like the master device handler, but caches the device
 * on the caller's thread before queueing the conversion, and skips the callback when the converter
 * returns null.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD0F_ServerAddSlaveDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD0FAdd24GDeviceResult {
	public void Result(ServerCommand cmd, final OnBaseListener callBack) {
		CMD0F_ServerAddSlaveDeviceResult respond = (CMD0F_ServerAddSlaveDeviceResult) cmd;
		if (respond.isResult()) {
			final Device device = respond.getStatus();
			device.setOnline(false);
			// Caching happens before the task is queued, so lookups by id can find the device as
			// soon as Result returns.
			PublicUtil.getInstance().addDevice(device);
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					BaseBean bean = PublicDeviceConvert.getInstance().convertBean(device);
					if (bean != null) {
						callBack.onBase(bean);
					}
				}

			});

		}
	}
}
