package com.prirolia.activities.sweepfloor.view;

import android.view.View;

import com.prirolia.protocol.object.device.Device;

import java.util.List;

/**
 * Sweeping robot screen: the state the presenter reads from the device, and the command to send.
 */
public interface ISweepFloorView {

	String getDeviceId_2();

	void setTitle(String title);

	void setState(int type);

	void showErrorState(List<View> error);

	void showDebuggingState();

	void setOperation(int type);

	void setElectricity(int electricity);

	void setFan(boolean on);

	void setVoice(boolean on);

	void Send(Device device);
}
