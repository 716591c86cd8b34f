/*
 * Links an IAirDetectorView to an AirDetectorModel that it creates. setDiviceId, readArgs and
 * setClock go to the model. The presenter registers itself as the model's listener, so it passes
 * each callback on to the view unchanged, with send renamed to sendDevice. The view is called on
 * whichever thread the model calls back on.
 */
package com.prirolia.activities.airdetector.presenter;

import android.content.Context;

import com.prirolia.activities.airdetector.model.AirDetectorModel;
import com.prirolia.activities.airdetector.model.m.IAirDetectorModel;
import com.prirolia.activities.airdetector.view.IAirDetectorView;
import com.prirolia.protocol.object.device.TranDevice;

public class AirDetectorPresenter implements AirDetectorModel.IAirDetectorDataListener {
	private final Context context;
	private final IAirDetectorView iAirDetectorView;
	private final IAirDetectorModel iAirDetectorModel;

	public AirDetectorPresenter(Context context,
			IAirDetectorView iAirDetectorView) {
		this.context = context;
		this.iAirDetectorView = iAirDetectorView;
		iAirDetectorModel = new AirDetectorModel();
	}

	public void setDiviceId(String device_id) {
		iAirDetectorModel.setDiviceId(context, device_id, this);
	}

	@Override
	public void device_id_null() {
		iAirDetectorView.device_id_null();
	}

	@Override
	public void device_null() {
		iAirDetectorView.device_null();
	}

	@Override
	public void getDevice(TranDevice tranDevice) {
		iAirDetectorView.getDevice(tranDevice);
	}

	@Override
	public void childType(int childType) {
		iAirDetectorView.childType(childType);
	}

	@Override
	public void tempe(int tempe) {
		iAirDetectorView.tempe(tempe);
	}

	@Override
	public void humidity(int humidity) {
		iAirDetectorView.humidity(humidity);
	}

	@Override
	public void pm(int pm) {
		iAirDetectorView.pm(pm);
	}

	@Override
	public void formaldehyde(int formaldehyde) {
		iAirDetectorView.formaldehyde(formaldehyde);
	}

	@Override
	public void voc(int voc) {
		iAirDetectorView.voc(voc);
	}

	/**
	 * Reached from setArgs, which the model's poller calls on its own executor thread, so this
	 * view call may arrive on a thread other than the main one.
	 */
	@Override
	public void send(TranDevice d) {
		iAirDetectorView.sendDevice(d);
	}

	@Override
	public void co2(int co2) {
		iAirDetectorView.co2(co2);
	}

	@Override
	public void onDataCompleted() {
		iAirDetectorView.onDataCompleted();
	}

	public void readArgs() {
		iAirDetectorModel.readArgs();
	}

	public void setClock(int year, int month, int day, int week, int hour,
			int min, int se) {
		iAirDetectorModel.setClock(year, month, day, week, hour, min, se);
	}
}
