package com.calvirio.sdk.model;

/** Answer to the device-type query (c=t) for an IR blaster. */
public class DeviceTypeResult extends BaseResult {
}
