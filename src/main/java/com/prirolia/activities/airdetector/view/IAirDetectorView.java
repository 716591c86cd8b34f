/*
 * The callbacks a screen implements to receive device lookup results, each decoded air reading, a
 * device ready to send, and the end of a reading pass.
 */
package com.prirolia.activities.airdetector.view;

import com.prirolia.protocol.object.device.TranDevice;

public interface IAirDetectorView {
	void device_id_null();

	void device_null();

	void getDevice(TranDevice tranDevice);

	void childType(int childType);

	void tempe(int tempe);

	void humidity(int humidity);

	void pm(int pm);

	void formaldehyde(int formaldehyde);

	void voc(int voc);

	void sendDevice(TranDevice d);

	void co2(int co2);

	void onDataCompleted();
}
