package com.prirolia.activities.floorheat.view;

import com.prirolia.protocol.object.device.TranDevice;

/**
 * Floor heating screens: the device's state and settings as the model reports them, and the command to send.
 */
public interface IFloorHeatView {

	void childType(int type);

	void _switch(boolean on);

	void _lock(boolean on);

	void tempSetLowerRangeValue(int value);

	void surfaceTempSetUpperRangeValue(int value);

	void startAndStopTemp(int value);

	void relayOpenCloseTime(int value);

	void tempSafeguard(int value);

	void tempDeviation(int value);

	void gearSetRange(int value);

	void indoorSetTemp(int value);

	void indoorTemp(int value);

	void surfaceSetTemp(int value);

	void surfaceTemp(int value);

	void currentGear(int gear);

	void currentWorkMode(int value);

	void _heater_switch(boolean on);

	void _antifreeze_switch(boolean on);

	void _overtemperature_alarm_switch(boolean on);

	void onDataCompleted();

	void device_id_null();

	void device_name(String name);

	void device_null();

	void device_isonline(boolean on);

	void sendDevice(TranDevice tran);
}
