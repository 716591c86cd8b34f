/*
 * Converts the server's list of scene devices into SceneBaseBeans and delivers them through
 * onSceneBaseList on a pooled thread. Each entry takes its scene id and enabled flag from the
 * scene device, while its control device is completed from the device PublicUtil holds under the
 * same id and converted by PublicDeviceConvert. No result flag is checked, so the listener is
 * called for every reply.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD3D_ServerQuerySceneModeDevicesResult;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @说明 场景设备列表返回
 */
public class CMD3DQuerySceneModeDevicesResult {

	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		CMD3D_ServerQuerySceneModeDevicesResult cmd3d = (CMD3D_ServerQuerySceneModeDevicesResult) cmd;
		final List<SceneDeviceInfo> list_original = cmd3d.getSceneDeviceList();
		final ArrayList<SceneBaseBean> list = new ArrayList<SceneBaseBean>();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				for (SceneDeviceInfo info : list_original) {
					SceneBaseBean bean = new SceneBaseBean();
					SceneDevice scenedev = info.getScenedev();
					Device ctrlinfo = info.getCtrlinfo();
					bean.setSceneId(scenedev.getSceneid());
					bean.setEnabled(scenedev.isEnabled());
					Device devi = PublicUtil.getInstance().getDevice(ctrlinfo.getId());
					// Entries whose control device is not known locally are skipped, so three
					// entries with one unknown id yield a list of two.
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
						BaseBean convertBean = PublicDeviceConvert.getInstance().convertBean(ctrlinfo);
						bean.setBaseBean(convertBean);
						list.add(bean);
					}
				}
				// The callback comes once after the loop, with an empty list when no entries
				// match.
				callBack.onSceneBaseList(list);
			}
		});

	}
}
