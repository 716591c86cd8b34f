package com.prirolia.activities.floorheat.presenter;

import android.content.Context;

import com.prirolia.activities.floorheat.model.FloorHeatModel;
import com.prirolia.activities.floorheat.view.IFloorHeatView;
import com.prirolia.protocol.object.device.TranDevice;

/**
 * Floor heating: hands the screen's commands to FloorHeatModel and the model's reports to the screen.
 */
public class FloorHeatPresenter implements FloorHeatModel.IFloorHeatDataListener {

	private final Context context;
	private final IFloorHeatView view;
	private final FloorHeatModel model = new FloorHeatModel();

	public FloorHeatPresenter(Context context, IFloorHeatView view) {
		this.context = context;
		this.view = view;
	}

	public void setDiviceId(String device_id) {
		model.setDiviceId(context, device_id, this);
	}

	public void setSwitch(boolean on) {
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

	@Override
	public void childType(int type) {
		view.childType(type);
	}

	@Override
	public void _switch(boolean on) {
		view._switch(on);
	}

	@Override
	public void _lock(boolean on) {
		view._lock(on);
	}

	@Override
	public void tempSetLowerRangeValue(int value) {
		view.tempSetLowerRangeValue(value);
	}

	@Override
	public void surfaceTempSetUpperRangeValue(int value) {
		view.surfaceTempSetUpperRangeValue(value);
	}

	@Override
	public void startAndStopTemp(int value) {
		view.startAndStopTemp(value);
	}

	@Override
	public void relayOpenCloseTime(int value) {
		view.relayOpenCloseTime(value);
	}

	@Override
	public void tempSafeguard(int value) {
		view.tempSafeguard(value);
	}

	@Override
	public void tempDeviation(int value) {
		view.tempDeviation(value);
	}

	@Override
	public void gearSetRange(int value) {
		view.gearSetRange(value);
	}

	@Override
	public void indoorSetTemp(int value) {
		view.indoorSetTemp(value);
	}

	@Override
	public void indoorTemp(int value) {
		view.indoorTemp(value);
	}

	@Override
	public void surfaceSetTemp(int value) {
		view.surfaceSetTemp(value);
	}

	@Override
	public void surfaceTemp(int value) {
		view.surfaceTemp(value);
	}

	@Override
	public void currentGear(int gear) {
		view.currentGear(gear);
	}

	@Override
	public void currentWorkMode(int value) {
		view.currentWorkMode(value);
	}

	@Override
	public void _heater_switch(boolean on) {
		view._heater_switch(on);
	}

	@Override
	public void _antifreeze_switch(boolean on) {
		view._antifreeze_switch(on);
	}

	@Override
	public void _overtemperature_alarm_switch(boolean on) {
		view._overtemperature_alarm_switch(on);
	}

	@Override
	public void onDataCompleted() {
		view.onDataCompleted();
	}

	@Override
	public void device_id_null() {
		view.device_id_null();
	}

	@Override
	public void device_name(String name) {
		view.device_name(name);
	}

	@Override
	public void device_null() {
		view.device_null();
	}

	@Override
	public void device_isonline(boolean on) {
		view.device_isonline(on);
	}

	@Override
	public void send(TranDevice tran) {
		view.sendDevice(tran);
	}
}
