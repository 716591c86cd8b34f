/*
 * On a successful add response, marks the new master device offline, then on a pooled thread
 * stores it in PublicUtil's device cache and sends its converted bean to the listener; a failed
 * response does nothing.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 添加设备返回的结果回调
 * 
 * 
 */
public class CMD0DAddMasterDeviceResult {
	public void Result(ServerCommand cmd, final OnBaseListener callBack) {
		CMD0D_ServerAddMasterDeviceResult respond = (CMD0D_ServerAddMasterDeviceResult) cmd;
		if (respond.isResult()) {
			final Device device = respond.getStatus();
			// The online flag from the response is overwritten, so both the cached device and the
			// bean report offline.
			device.setOnline(false);
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					PublicUtil.getInstance().addDevice(device);
					callBack.onBase(PublicDeviceConvert.getInstance().convertBean(device));
				}

			});

		}
	}
}
