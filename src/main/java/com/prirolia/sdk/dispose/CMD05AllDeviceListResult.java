/*
 * Handles the full device list from the server. On a pooled thread it stores the raw list in
 * PublicUtil, then converts each device to a bean, drops those the converter returns null for, and
 * hands the resulting list to the listener.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现设备返回下来的集合指令回调
 * 
 * 
 */
public class CMD05AllDeviceListResult {
	public void Result(ServerCommand cmd, final OnBaseListener callBack) {
		CMD05_ServerRespondAllDeviceList respond = (CMD05_ServerRespondAllDeviceList) cmd;
		final List<Device> deviceList = respond.getDeviceList();
		final ArrayList<BaseBean> list = new ArrayList<>();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					PublicUtil.getInstance().setDeviceList(deviceList);
					Thread.sleep(50);
					for (Device device : deviceList) {
						BaseBean bean = PublicDeviceConvert.getInstance().convertBean(device);
						if (bean != null) {
							list.add(bean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Because this runs in finally, the listener gets a list even when storing or
					// converting throws; it then holds only the beans converted before the
					// failure, possibly none.
					callBack.onBaseList(list);
				}
			}
		});
	}
}
