package com.calvirio.sdk.ir;

/** Pass-through ("trunk") data that the IR blaster sends back. */
public interface OnTrunkReceiveListener {

	void onTrunkReceive(byte[] data);
}
