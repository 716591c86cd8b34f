/*
 * Runs a scene on the client side. Each bean is converted to a protocol device, and each converted
 * device is sent through the shared device-control path one at a time.
 */
package com.prirolia.sdk.cmd.scene;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.List;

public class ReceiveSceneControl {
	
	public void send(List<SceneBaseBean> sceneBaseBeans){
		if(sceneBaseBeans==null){
			Tool_Log4Trace.showInformation("datas null");
			return;
		}
		// The list's elements are not null-checked, so a null element throws a
		// NullPointerException on the next line.
		for(SceneBaseBean sceneBaseBean : sceneBaseBeans){
			BaseBean baseBean = sceneBaseBean.getBaseBean();
			if(baseBean==null){
				Tool_Log4Trace.showInformation("baseBean null");
				continue;
			}
			// The flag is set on the caller's bean before conversion, so the converted device
			// carries it.
			if(baseBean instanceof DeviceFA){
				DeviceFA deviceFA = (DeviceFA)baseBean;
				deviceFA.setExtra(true);
			}
			Device device = PublicDeviceConvert.getInstance().convertDevice(baseBean);
			// A bean that fails to convert is skipped silently, and the rest of the list is still
			// sent.
			if(device==null){continue;}
			PublicDeviceControl.getInstance().controlDevice(device);
		}
	}
	
}
