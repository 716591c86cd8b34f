/*
 * The operations the presenter calls on the air detector model: the decoded reading getters, a
 * read request, a clock write, and the device lookup that reports back through the listener.
 */
package com.prirolia.activities.airdetector.model.m;

import android.content.Context;

import com.prirolia.activities.airdetector.model.AirDetectorModel;

public interface IAirDetectorModel {
	int getChildType();

	int getTempe();

	int getHumidity();

	int getPM();

	int getFormaldehyde();

	int getVOC();

	int getCO2();

	void readArgs();

	void setClock(int year, int month, int day, int week, int hour, int min,
			int se);

	void setDiviceId(Context context, String device_id,
			AirDetectorModel.IAirDetectorDataListener listener);
}
