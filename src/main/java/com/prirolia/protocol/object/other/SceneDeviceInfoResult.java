/*
 * Adds a result flag to SceneDeviceInfo, so unlike the result types that extend ServerResult, it
 * inherits the scene device fields instead.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;

public class SceneDeviceInfoResult extends SceneDeviceInfo{
	public boolean result;

	public SceneDeviceInfoResult()
	{

	}

	public SceneDeviceInfoResult(boolean result, SceneDevice scenedev, Device ctrlinfo)
	{
		super();
		this.result = result;
		// Fills the inherited scenedev and ctrlinfo through the parent's setters, after result is
		// assigned directly.
		setScenedev(scenedev);
		setCtrlinfo(ctrlinfo);
	}
}
