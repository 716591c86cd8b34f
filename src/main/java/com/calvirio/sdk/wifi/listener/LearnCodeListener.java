package com.calvirio.sdk.wifi.listener;

import com.calvirio.sdk.model.DeviceDataStatus;

/** Learning (and saving) of a code on the IR blaster. */
public interface LearnCodeListener {

	void didReceiveData(DeviceDataStatus status, String data);
}
