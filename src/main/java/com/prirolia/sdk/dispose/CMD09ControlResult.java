/*
 * Applies a device control result to the cached device and notifies the listener. On a pooled
 * thread it copies the center, online and data fields from the pushed status onto the cached
 * device with the same id and emits that device's bean. Types 1 to 3 then pass the same data to up
 * to eight child devices, while type 50, and type 14 with subtype 2, start a new device list
 * request through PublicCmd. A device missing from the cache produces no callback.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 设备命令返回的结果
 * 
 * 
 */
public class CMD09ControlResult {
	public void Result(final ServerCommand cmd, final OnBaseListener callBack) {
		final CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				Device dev = cmd09.getStatus();
				Device target = PublicUtil.getInstance().getDevice(dev.getId());
				if (target != null) {
					target.setIscenter(dev.isIscenter());
					target.setOnline(dev.isOnline());
					target.setDevdata(dev.getDevdata());
					BaseBean bean = PublicDeviceConvert.getInstance().convertBean(target);
					if (bean != null) {
						callBack.onBase(bean);
					}
					// The listener receives the parent's bean before any child bean.
					if (target.getType() == 1 || target.getType() == 2 || target.getType() == 3) {
						// child devices ("FB" + parent id + channel index) share the parent's data
						for (int i = 0; i < 8; i++) {
							// The index is two uppercase hex digits, so i gives 00 to 07; e.g.
							// parent "12AB" with i = 3 looks up "FB12AB03". Children not in the
							// cache are skipped.
							Device childTarget = PublicUtil.getInstance().getDevice("FB" + dev.getId() + String.format("%02X", i));
							if (childTarget != null) {
								childTarget.setDevdata(dev.getDevdata());
								BaseBean childBean = PublicDeviceConvert.getInstance().convertBean(childTarget);
								if (childBean != null) {
									callBack.onBase(childBean);
								}
							}
						}
					} else if (target.getType() == 50) {
						PublicCmd.getInstance().receiveDeviceList();
					} else if (target.getType() == 14 && target.getSubtype() == 2) {
						PublicCmd.getInstance().receiveDeviceList();
					}
				}
			}
		});
	}
}
