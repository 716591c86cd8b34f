/*
 * On a successful delete response, looks up the deleted device in PublicUtil's cache by id and
 * reports it to the listener as a plain BaseBean built from the cached copy rather than from the
 * response. The cache is read here but not changed, and a device missing from the cache produces
 * no callback.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD11_ServerDelDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 删除设备返回的结果回调
 * 
 * 
 */
public class CMD11DeleteDeviceResult {
	public void Result(ServerCommand cmd, final OnBaseListener callBack) {
		CMD11_ServerDelDeviceResult respond = (CMD11_ServerDelDeviceResult) cmd;
		final Device device = respond.getStatus();
		if (respond.isResult()) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					Device localDevice = PublicUtil.getInstance().getDevice(device.getId());
					if (localDevice != null) {
						// A plain BaseBean is built instead of calling the converter, so only
						// identity, grouping, scene and factory fields are filled; online state,
						// sort index and device data are not copied.
						BaseBean bean = new BaseBean();
						bean.setSn(localDevice.getId());
						bean.setPid(localDevice.getPid());
						bean.setType(localDevice.getType());
						bean.setIscenter(localDevice.isIscenter());
						bean.setName(localDevice.getName());
						bean.setGroupid(localDevice.getGroupid());
						bean.setPlace(localDevice.getPlace());
						bean.setSubtype(localDevice.getSubtype());
						bean.setAllowlocalscene(localDevice.isAllowlocalscene());
						bean.setFactorytype(localDevice.getFactorytype());
						bean.setFactorycode(localDevice.getFactorycode());
						bean.setFactorysubtype(localDevice.getFactorysubtype());
						callBack.onBase(bean);
					}
				}
			});

		}
	}
}
