/*
 * Handles the reply to adding a device to a scene: on success it builds a SceneBaseBean with the
 * scene id and enabled flag, fills the returned control device's name, place, type and other
 * descriptive fields from the device PublicUtil holds under the same id, converts it with
 * PublicDeviceConvert and passes it to onSceneBase on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD37_ServerAddSceneDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

/**
 * 
 * @说明 添加场景设备
 */
public class CMD37AddSceneDeviceResult {

	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		final CMD37_ServerAddSceneDeviceResult cmd37 = (CMD37_ServerAddSceneDeviceResult) cmd;
		boolean result = cmd37.isResult();
		if (result) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					SceneBaseBean bean = new SceneBaseBean();
					SceneDevice scenedev = cmd37.getScenedev();
					Device ctrlinfo = cmd37.getCtrlinfo();
					bean.setEnabled(scenedev.isEnabled());
					bean.setSceneId(scenedev.getSceneid());
					Device devi = PublicUtil.getInstance().getDevice(ctrlinfo.getId());
					// If the id is not known locally the bean is dropped and the listener is not
					// called, even though the server reported success.
					if (devi != null) {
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
