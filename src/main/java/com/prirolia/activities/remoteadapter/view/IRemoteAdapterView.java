/*
 * Four callbacks that report device data, a device to send, a server code string and a busy state.
 */
package com.prirolia.activities.remoteadapter.view;

import com.prirolia.protocol.object.device.TranDevice;

public interface IRemoteAdapterView {
	void obtainData(TranDevice tranDevice);

	void sendDevice(TranDevice tranDevice);

	void obtainServerCode(String string);

	void busyHint();

}
