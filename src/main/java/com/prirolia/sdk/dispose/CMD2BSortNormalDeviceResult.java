/*
 * Turns the server's reply to a normal-device sort into the full list of NormalBeans and delivers
 * it through onNormalList on a pooled thread. Each reported device is matched by its device-info
 * id against the devices PublicUtil holds, and PublicDeviceConvert builds the BaseBean attached to
 * the entry.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD2B_ServerSortNormalDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.listener.OnNormaListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @说明 一般设备排序返回(所有一般设备)
 */
public class CMD2BSortNormalDeviceResult {
	public void Result(ServerCommand cmd, final OnNormaListener callBack) {
		CMD2B_ServerSortNormalDeviceResult cmd2b = (CMD2B_ServerSortNormalDeviceResult) cmd;
		final ArrayList<NormalBean> list_original = new ArrayList<NormalBean>();
		final List<NormalDevice> normal_list = cmd2b.getInfo();
		boolean result = cmd2b.isResult();
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				
				@Override
				public void run() {
					// A null device list still reaches the callback, as an empty list.
					if (normal_list != null) {
						for (NormalDevice device : normal_list) {
							NormalBean bean = new NormalBean();
							bean.setOrder(device.getOrder());
							bean.setDevid(device.getDevid());
							Device device2 = PublicUtil.getInstance().getDevice(
									device.getDevinfo().getId());
							// Entries whose device is not found locally, or whose conversion
							// yields null, are left out, so the delivered list can be shorter than
							// the reply.
							if (device2 != null) {
								BaseBean convertBean = PublicDeviceConvert.getInstance().convertBean(device2);
								if (convertBean != null) {
									bean.setBaseBean(convertBean);
									list_original.add(bean);
								}
							}
						}
					}
					callBack.onNormalList(list_original);
				}
			});
		}

	}
}
