/*
 * STAND-IN for the WinnerMicro oneshot SDK's OneShotException (vendor library, not served).
 * ERROR_NO_WIFI (103): the phone is not on a Wi-Fi network, so nothing can be sent.
 */
package com.prirolia.config.winnermicro;

public class OneShotException extends Exception {

	public static final int ERROR_NO_WIFI = 103;

	private final int errorID;

	public OneShotException(int errorID) {
		super("oneshot error " + errorID);
		this.errorID = errorID;
	}

	public int getErrorID() {
		return errorID;
	}
}
