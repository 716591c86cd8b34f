/*
 * STAND-IN for the WinnerMicro oneshot SDK's IOneShotConfig (vendor library, not served).
 */
package com.prirolia.config.winnermicro;

import android.content.Context;

public interface IOneShotConfig {

	/** Sends ssid and pwd over and over for timeout seconds or until stop(); blocks meanwhile. */
	void start(String ssid, String pwd, int timeout, Context context) throws OneShotException;

	void stop();
}
