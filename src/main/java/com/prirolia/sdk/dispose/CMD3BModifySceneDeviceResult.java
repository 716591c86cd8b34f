/*
 * Handles the reply to changing a scene device's settings: on success the scene id and enabled
 * flag go into a SceneBaseBean, the control device is completed from the locally held device of
 * the same id, and the converted bean is delivered through onSceneBase on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD3B_ServerModifySceneDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 执行场景设置返回
 */
public class CMD3BModifySceneDeviceResult {
	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		final CMD3B_ServerModifySceneDeviceResult cmd3b = (CMD3B_ServerModifySceneDeviceResult) cmd;
		boolean result = cmd3b.isResult();
		if (result) {
			// The bean is created on the calling thread and only filled inside the runnable, so it
			// must stay final for the anonymous class to capture it.
			final SceneBaseBean bean = new SceneBaseBean();
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					SceneDevice scenedev = cmd3b.getScenedev();
					Device ctrlinfo = cmd3b.getCtrlinfo();
					bean.setEnabled(scenedev.isEnabled());
					bean.setSceneId(scenedev.getSceneid());
					Device devi = PublicUtil.getInstance().getDevice(ctrlinfo.getId());
					// An unknown control device id means no callback at all.
					if (devi != null) {
						ctrlinfo.setName(devi.getName());
						ctrlinfo.setType(devi.getType());
						ctrlinfo.setPlace(devi.getPlace());
						ctrlinfo.setIscenter(devi.isIscenter());
						ctrlinfo.setGroupid(devi.getGroupid());
						ctrlinfo.setSubtype(devi.getSubtype());
						ctrlinfo.setAllowlocalscene(devi.isAllowlocalscene());
						ctrlinfo.setFactorytype(devi.getFactorytype());
						ctrlinfo.setFactorycode(devi.getFactorycode());
						ctrlinfo.setFactorysubtype(devi.getFactorysubtype());
						bean.setBaseBean(PublicDeviceConvert.getInstance().convertBean(ctrlinfo));
						callBack.onSceneBase(bean);
					}
				}
			});
		}
	}
}
