/*
 * Lists the write operations for a floor-heating device: switches take a boolean, while modes,
 * temperatures, times and gears take an int. FloorHeatPresenter calls methods of the same names on
 * FloorHeatModel.
 */
package com.prirolia.activities.floorheat.model.m;

/**
 * Floor heating: the commands that change the device's state and settings.
 */
public interface IFloorHeatMode {

	void setSwitch(boolean on);
	void setLock(boolean on);
	void setWorkMode(int state);
	void setTempSetLowerRangeValue(int value);
	void setSurfaceTempSetUpperRangeValue(int value);
	void setStartAndStopTemp(int value);
	void setRelayOpenCloseTime(int value);
	void setTempSafeguard(int value);
	void setTempDeviation(int value);
	void setGearSetRange(int value);
	void setIndoorSetTemp(int value);
	void setSurfaceSetTemp(int value);
	void setCurrentGear(int value);
	void setAntifreezeSwitch(boolean on);
	void setRecovery(boolean on);
}
