/*
 * Handles the reply to removing a device from a scene, building a SceneBaseBean from the scene id
 * and enabled flag and from the control device, whose descriptive fields are overwritten with
 * those of the locally held device of the same id before PublicDeviceConvert turns it into the
 * bean's base; the result reaches onSceneBase on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD39_ServerDelSceneDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 执行删除场景设备返回
 */
public class CMD39DelSceneDeviceResult {
	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		final CMD39_ServerDelSceneDeviceResult cmd39 = (CMD39_ServerDelSceneDeviceResult) cmd;
		boolean result = cmd39.isResult();
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					SceneBaseBean bean = new SceneBaseBean();
					SceneDevice scenedev = cmd39.getScenedev();
					Device ctrlinfo = cmd39.getCtrlinfo();
					bean.setEnabled(scenedev.isEnabled());
					bean.setSceneId(scenedev.getSceneid());
					Device devi = PublicUtil.getInstance().getDevice(ctrlinfo.getId());
					// No callback happens for a control device PublicUtil cannot find, so removing
					// an unknown device is silent.
					if (devi != null) {
						// The returned Device object is changed in place, so the command's own
						// ctrlinfo carries the cached values afterwards.
						ctrlinfo.setName(devi.getName());
						ctrlinfo.setPlace(devi.getPlace());
						ctrlinfo.setType(devi.getType());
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
