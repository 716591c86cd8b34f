/*
 * Passes each screen action to one FloorHeatModel through a method of the same name, with no
 * conversion. The view itself is the model's data listener, so reports go straight to the screen
 * and not through this class. setDiviceId is the only call that gives the model its context,
 * device id and listener.
 */
package com.prirolia.activities.floorheat.presenter;

import android.content.Context;

import com.prirolia.activities.floorheat.model.FloorHeatModel;
import com.prirolia.activities.floorheat.view.IFloorHeatView;

/**
 * Floor heating: hands the screen's commands to FloorHeatModel and the model's reports straight to the screen.
 */
public class FloorHeatPresenter {

	private final Context context;
	private final IFloorHeatView view;
	/**
	 * Each presenter creates its own model when it is constructed and shares it with nothing else.
	 */
	private final FloorHeatModel model = new FloorHeatModel();

	public FloorHeatPresenter(Context context, IFloorHeatView view) {
		this.context = context;
		this.view = view;
	}

	public void setDiviceId(String device_id) {
		// The view can be the listener because IFloorHeatView extends IFloorHeatDataListener, and
		// its default send passes commands on to sendDevice.
		model.setDiviceId(context, device_id, view);
	}

	public void setSwitch(boolean on) {
		// No range check is made in this class; every value reaches the model exactly as given.
		model.setSwitch(on);
	}

	public void setLock(boolean on) {
		model.setLock(on);
	}

	public void setWorkMode(int state) {
		model.setWorkMode(state);
	}

	public void setTempSetLowerRangeValue(int value) {
		model.setTempSetLowerRangeValue(value);
	}

	public void setSurfaceTempSetUpperRangeValue(int value) {
		model.setSurfaceTempSetUpperRangeValue(value);
	}

	public void setStartAndStopTemp(int value) {
		model.setStartAndStopTemp(value);
	}

	public void setRelayOpenCloseTime(int value) {
		model.setRelayOpenCloseTime(value);
	}

	public void setTempSafeguard(int value) {
		model.setTempSafeguard(value);
	}

	public void setTempDeviation(int value) {
		model.setTempDeviation(value);
	}

	public void setGearSetRange(int value) {
		model.setGearSetRange(value);
	}

	public void setIndoorSetTemp(int value) {
		model.setIndoorSetTemp(value);
	}

	public void setSurfaceSetTemp(int value) {
		model.setSurfaceSetTemp(value);
	}

	public void setCurrentGear(int value) {
		model.setCurrentGear(value);
	}

	public void setAntifreezeSwitch(boolean on) {
		model.setAntifreezeSwitch(on);
	}

	public void setRecovery(boolean on) {
		model.setRecovery(on);
	}
}
