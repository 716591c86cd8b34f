/*
 * Pairs a SceneDevice with a Device; the no-argument constructor leaves both null.
 */
package com.prirolia.protocol.object;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;

public class SceneDeviceInfo extends JSONObject {
	private SceneDevice scenedev;
	private Device ctrlinfo;

	public SceneDeviceInfo() {
		super();
	}

	public SceneDeviceInfo(SceneDevice scenedev, Device ctrlinfo) {
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}

	public Device getCtrlinfo() {
		return ctrlinfo;
	}

	public SceneDevice getScenedev() {
		return scenedev;
	}

	public void setCtrlinfo(Device ctrlinfo) {
		this.ctrlinfo = ctrlinfo;
	}

	public void setScenedev(SceneDevice scenedev) {
		this.scenedev = scenedev;
	}

	@Override
	public String toString() {
		// Prints both inside parentheses, with an unset field shown as "null".
		return "(scenedev:" + scenedev + ", ctrlinfo:" + ctrlinfo + ")";
	}

}
