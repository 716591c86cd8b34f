/*
 * A callback that receives a Device, such as one edited by a dialog.
 */
package com.prirolia.dialog.scene;

import com.prirolia.protocol.object.device.Device;

public interface CallBackListener_Device {
	void CallBack(Device device);
}
