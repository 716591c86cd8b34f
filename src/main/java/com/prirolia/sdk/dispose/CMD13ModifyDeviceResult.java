/*
 * Applies a successful device modify response. On a pooled thread it copies the editable fields
 * onto the cached device when one exists, then reports the bean converted from the response's
 * device.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 修改设备返回的结果回调
 * 
 * 
 */
public class CMD13ModifyDeviceResult {
	public void Result(ServerCommand cmd, final OnBaseListener callBack) {
		CMD13_ServerModifyDeviceResult respond = (CMD13_ServerModifyDeviceResult) cmd;
		final Device device = respond.getStatus();
		if (respond.isResult()) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					Device d = PublicUtil.getInstance().getDevice(device.getId());
					if (d != null) {
						d.setName(device.getName());
						d.setGroupid(device.getGroupid());
						d.setPlace(device.getPlace());
						d.setAlarmconfig(device.getAlarmconfig());
						d.setSortidx(device.getSortidx());
					}
					// The bean comes from the response device, not the cached one, and is sent
					// even when the device is not in the cache.
					BaseBean bean = PublicDeviceConvert.getInstance().convertBean(device);
					if (bean != null) {
						callBack.onBase(bean);
					}
				}
			});

		}
	}
}
