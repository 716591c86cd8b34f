/*
 * Forwards one pushed device status to the listener as a converted bean, computed on a pooled
 * thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD07DeviceStatus {

	public void Result(final ServerCommand cmd, final OnBaseListener callBack) {
		CMD07_ServerRespondDeviceStatus respond = (CMD07_ServerRespondDeviceStatus) cmd;
		final Device device = respond.getStatus();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// There is no null check here, so a null from convertBean reaches the listener as
				// is.
				callBack.onBase(PublicDeviceConvert.getInstance().convertBean(device));
			}
		});
	}

}
