/*
 * Operations on an air-conditioner code table: each step or explicit setting returns the KeyCode
 * to send, and the current state can be read per field, as an AirStatus, or restored from an Air.
 */
package com.calvirio.sdk.model;

import com.calvirio.sdk.model.kyenum.Mode;
import com.calvirio.sdk.model.kyenum.Power;
import com.calvirio.sdk.model.kyenum.Speed;
import com.calvirio.sdk.model.kyenum.Temp;
import com.calvirio.sdk.model.kyenum.WindH;
import com.calvirio.sdk.model.kyenum.WindV;

/** An air-conditioner remote's code table, stepped field by field or asked for one state. */
public interface AirEvent {

	KeyCode getNextValueByCatogery(AirConCatogery catogery);

	KeyCode getForwardValueByCatogery(AirConCatogery catogery);

	boolean isOff();

	KeyCode getAirCode(Mode mode, Speed speed, WindV windV, WindH windH, Temp temp);

	KeyCode getAirPower(Power power);

	String getCurrValue(AirConCatogery catogery);

	AirStatus getCurrStatus();

	void setCurrStatus(Air air);

	boolean modeHasTemp();
}
