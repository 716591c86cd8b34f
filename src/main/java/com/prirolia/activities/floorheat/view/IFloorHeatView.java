package com.prirolia.activities.floorheat.view;

import com.prirolia.activities.floorheat.model.FloorHeatModel;
import com.prirolia.protocol.object.device.TranDevice;

/**
 * Floor heating screens: the device's state and settings as the model reports them, and the command to send.
 */
public interface IFloorHeatView extends FloorHeatModel.IFloorHeatDataListener {

	void sendDevice(TranDevice tran);

	@Override
	default void send(TranDevice tran) {
		sendDevice(tran);
	}
}
