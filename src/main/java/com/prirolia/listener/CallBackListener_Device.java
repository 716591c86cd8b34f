/*
 * Callback interface that delivers one Device to the registered receiver.
 */
package com.prirolia.listener;

import com.prirolia.protocol.object.device.Device;

public interface CallBackListener_Device {
	public void CallBack(Device device);
}
