package com.prirolia.activities.floorheat.model.m;

import android.content.Context;

import com.prirolia.activities.floorheat.model.FloorHeatModel.IFloorHeatDataListener;

/**
 * Floor heating: finds the device by id, reads its status and parses the fields from its data.
 */
public interface IFloorHeatModel {

	int getChildType();
	void getState();
	int getTempSetLowerRangeValue();
	int getSurfaceTempSetUpperRangeValue();
	int getStartAndStopTemp();
	int getRelayOpenCloseTime();
	int getTempSafeguard();
	int getTempDeviation();
	int getGearSetRange();
	int getIndoorSetTemp();
	int getIndoorTemp();
	int getSurfaceSetTemp();
	int getSurfaceTemp();
	int getCurrentGear();
	int getCurrentModel();
	void readArgs();
	void setDiviceId(Context context, String device_id, IFloorHeatDataListener listener);
}
