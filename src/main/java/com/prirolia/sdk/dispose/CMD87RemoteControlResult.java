/*
 * Turns a remote control reply into device updates on a pooled thread: the reply's id and data are
 * wrapped in a type-250 Device, converted and sent to onBase. If the app's device list also holds
 * a device whose serial number is "FA" plus that id, it gets the same data, goes to onTranFC, and
 * receiveDeviceList is called.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD87_RemoteControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD87RemoteControlResult {
	public void Result(ServerCommand cmd, final OnBaseListener callBack) {
		final CMD87_RemoteControlResult scmd = (CMD87_RemoteControlResult) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				Device device = new Device();
				device.setId(scmd.getId());
				device.setType(250);
				device.setDevdata(scmd.getDevdata());
				BaseBean bean = PublicDeviceConvert.getInstance().convertBean(device);
				// A null conversion skips onBase but not the lookup below.
				if (null != bean) {
					callBack.onBase(bean);
				}
				// 这块是作联动返回的处理
				Device firedevice = PublicUtil.getInstance().getDevice("FA" + device.getId());
				if (null != firedevice) {
					firedevice.setDevdata(scmd.getDevdata());
					BaseBean b2 = PublicDeviceConvert.getInstance().convertBean(firedevice);
					if (null != b2) {
						callBack.onTranFC(b2);
						// Only reached when the second conversion succeeds; a null result skips
						// both onTranFC and the receiveDeviceList call.
						PublicCmd.getInstance().receiveDeviceList();
					}
				}
			}
		});
	}
}
