package com.calvirio.sdk.ir;

/** The six fields of the air-conditioner key that a press picked. */
public interface OnAirClickListener {

	void onAirClick(String[] keys);
}
