/*
 * Changes how a device behaves inside a scene. It pairs the scene id with the device converted
 * from the caller's bean and sends a modify-scene-device command. It follows the same steps and
 * checks as the add path and differs only in the command sent.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.cmd.client.CMD3A_ModifySceneDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveSceneDeviceModify{
	
	public void modify(String sceneid,BaseBean baseBean){
		if(sceneid==null||"".equals(sceneid)){
			Tool_Log4Trace.showInformation("scene_id null");
			return;
		}
		if(baseBean==null){
			Tool_Log4Trace.showInformation("baseBean errer");
			return;
		}
		SceneDevice sceneDevice = new SceneDevice(sceneid, true);
		Device device = PublicDeviceConvert.getInstance().convertDevice(baseBean);
		// A failed conversion is logged and stops the call before anything is sent.
		if(device==null){
			Tool_Log4Trace.showInformation("device null");
			return;
		}
		PublicConnectServer.getInstance().send(new CMD3A_ModifySceneDevice(sceneDevice, device));
	}

}
