package com.prirolia.ui.activity.device.littleapple.command;

import com.calvirio.sdk.model.AirEvent;
import com.calvirio.sdk.model.kyenum.Mode;
import com.calvirio.sdk.model.kyenum.Speed;
import com.calvirio.sdk.model.kyenum.Temp;
import com.calvirio.sdk.model.kyenum.WindH;
import com.calvirio.sdk.model.kyenum.WindV;

/**
 * An air-conditioner code table that also names the key of a state, for devices that hold the
 * codes themselves and are sent the key (conFC_control).
 */
public interface AirEvent_v2 extends AirEvent {

	String getAirKey(Mode mode, Speed speed, WindV wV, WindH wH, Temp temp);
}
