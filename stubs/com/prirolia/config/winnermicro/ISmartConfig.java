/*
 * STAND-IN for the WinnerMicro oneshot SDK's ISmartConfig (vendor library, not served).
 */
package com.prirolia.config.winnermicro;

public interface ISmartConfig {

	/** Sends one round of the current network's SSID and pwd; true while it may go on. */
	boolean startConfig(String pwd) throws OneShotException;

	void stopConfig();
}
