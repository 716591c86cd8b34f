/*
 * An activity built on ParActivity that gives every IAirDetectorView callback an empty body. The
 * readings, lookup results and send requests that the presenter delivers are received here and
 * left unused.
 */
package com.prirolia.activities.airdetector.view;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.protocol.object.device.TranDevice;

public class AirDetectorView extends ParActivity implements IAirDetectorView {
	@Override
	public void device_id_null() {

	}

	@Override
	public void device_null() {

	}

	@Override
	public void getDevice(TranDevice tranDevice) {

	}

	@Override
	public void childType(int childType) {

	}

	@Override
	public void tempe(int tempe) {

	}

	@Override
	public void humidity(int humidity) {

	}

	@Override
	public void pm(int pm) {

	}

	@Override
	public void formaldehyde(int formaldehyde) {

	}

	@Override
	public void voc(int voc) {

	}

	@Override
	public void sendDevice(TranDevice d) {

	}

	@Override
	public void co2(int co2) {

	}

	@Override
	public void onDataCompleted() {

	}
}
