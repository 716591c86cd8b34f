/*
 * Builds a RemoteGatewayBean from a remote gateway reply on a pooled thread and passes it to the
 * listener. Act and gateway id are copied first; then the act string decides the rest: modes for
 * the mode acts, plus the mode id for modifymode, and converted device beans plus modes for the
 * three device acts. Any exception in the task is printed and the listener is not called.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD81_ServerRemoteGatewayResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RemoteGatewayBean;
import com.prirolia.sdk.listener.RemoteGatewayListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程网关结果
 * 
 * 
 */
public class CMD81RemoteGatewayResult {
	public void Result(ServerCommand cmd, final RemoteGatewayListener callBack) {
		final CMD81_ServerRemoteGatewayResult scmd = (CMD81_ServerRemoteGatewayResult) cmd;
		// Created on the calling thread but filled and read only inside the task.
		final RemoteGatewayBean remoteGatewayBean = new RemoteGatewayBean();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					remoteGatewayBean.setAct(scmd.getAct());
					remoteGatewayBean.setGatewayid(scmd.getGatewayid());
					// An act matching no branch still reaches the listener with only act and
					// gateway id set; a null act throws here and ends in the catch.
					if (scmd.getAct().equals("addmode")) {
						remoteGatewayBean.setModes(scmd.getModes());
					}else if (scmd.getAct().equals("listmode")) {
						remoteGatewayBean.setModes(scmd.getModes());
					}else if (scmd.getAct().equals("delmode")) {
						remoteGatewayBean.setModes(scmd.getModes());
					}else if (scmd.getAct().equals("modifymode")) {
						remoteGatewayBean.setModes(scmd.getModes());
						remoteGatewayBean.setModeid(scmd.getModeid());
					}else if (scmd.getAct().equals("listdev")) {
						List<Device> list = scmd.getDevices();
						ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
						// Devices that convertBean turns into null are left out, so the bean list
						// can be shorter than the reply's; a null device list throws and ends in
						// the catch.
						for (Device device : list) {
							BaseBean bean=PublicDeviceConvert.getInstance().convertBean(device);
							if(null!=bean){
								beans.add(bean);
							}
						}
						remoteGatewayBean.setDevices(beans);
						remoteGatewayBean.setModes(scmd.getModes());
					}else if (scmd.getAct().equals("adddev")) {
						List<Device> list = scmd.getDevices();
						ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
						for (Device device : list) {
							BaseBean bean=PublicDeviceConvert.getInstance().convertBean(device);
							if(null!=bean){
								beans.add(bean);
							}
						}
						remoteGatewayBean.setDevices(beans);
						remoteGatewayBean.setModes(scmd.getModes());
					}else if (scmd.getAct().equals("deldev")) {
						List<Device> list = scmd.getDevices();
						ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
						for (Device device : list) {
							BaseBean bean=PublicDeviceConvert.getInstance().convertBean(device);
							if(null!=bean){
								beans.add(bean);
							}
						}
						remoteGatewayBean.setDevices(beans);
						remoteGatewayBean.setModes(scmd.getModes());
					}
					callBack.CallBack(remoteGatewayBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
