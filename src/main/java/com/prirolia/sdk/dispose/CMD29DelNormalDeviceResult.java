/*
 * Handles the reply to deleting a normal device, passing the removed device's id and order to the
 * listener as a NormalBean on a pooled thread when the result is true.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD29_ServerDelNormalDeviceResult;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.listener.OnNormaListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 删除一般设备
 */
public class CMD29DelNormalDeviceResult {

	public void Result(ServerCommand cmd, final OnNormaListener callBack) {
		CMD29_ServerDelNormalDeviceResult cmd29 = (CMD29_ServerDelNormalDeviceResult) cmd;
		// The device info is read on the calling thread before the result check, and the runnable
		// uses that captured reference.
		final NormalDevice normalDevice = cmd29.getInfo();
		boolean result = cmd29.isResult();
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					NormalBean bean = new NormalBean();
					bean.setDevid(normalDevice.getDevid());
					bean.setOrder(normalDevice.getOrder());
					callBack.onNormal(bean);
				}
			});
		}
	}

}
