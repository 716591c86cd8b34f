/*
 * Adds one device to an existing scene. It pairs the scene id with the device converted from the
 * caller's bean and sends both in one add-scene-device command.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD36_AddSceneDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneDeviceAdd {
	
	/**
	 * 只做添加
	 */
	public void add(String sceneid,BaseBean baseBean){
		if(sceneid==null||"".equals(sceneid)){
			Tool_Log4Trace.showInformation("scene_id null");
			return;
		}
		if(baseBean==null){
			Tool_Log4Trace.showInformation("baseBean errer");
			return;
		}
		// The device is converted and checked, so a failed conversion does not
		// reach the command.
		SceneDevice sceneDevice = new SceneDevice(sceneid, true);
		// The conversion may return null for a bean it cannot handle.
		Device device = PublicDeviceConvert.getInstance().convertDevice(baseBean);
		if(device==null){
			Tool_Log4Trace.showInformation("device convert errer");
			return;
		}
		// The command carries both the scene link and the converted device state that the scene
		// should apply.
		PublicConnectServer.getInstance().send(new CMD36_AddSceneDevice(sceneDevice, device));
	}

}
