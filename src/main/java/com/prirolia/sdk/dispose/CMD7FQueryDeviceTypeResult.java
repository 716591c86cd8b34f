/*
 * Copies a device type reply field by field into a DeviceTypeBean and calls the listener directly
 * on the calling thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD7F_QueryDeviceTypeResult;
import com.prirolia.sdk.bean.DeviceTypeBean;
import com.prirolia.sdk.listener.TypeListener;

/**
 * 服务器返回设备类型
 * 
 * 
 */
public class CMD7FQueryDeviceTypeResult {
	public void Result(ServerCommand cmd, TypeListener listener) {
		CMD7F_QueryDeviceTypeResult scmd = (CMD7F_QueryDeviceTypeResult) cmd;
		// No pooled thread here: the listener runs before Result returns, so a slow listener
		// delays the caller.
		DeviceTypeBean bean = new DeviceTypeBean();
		bean.setSn(scmd.getSn());
		bean.setType(scmd.getType());
		bean.setBsubtype(scmd.getSubtype());
		bean.setFactorycode(scmd.getFactorycode());
		bean.setFactorytype(scmd.getFactorytype());
		bean.setFactorysubtype(scmd.getFactorysubtype());
		bean.setOnline(scmd.isOnline());
		listener.CallBack(bean);
	}
}
