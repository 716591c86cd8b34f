package com.calvirio.sdk.utils;

import android.util.Log;

/**
 * The IR SDK's log: writes to logcat only while logging is switched on (YkanSDKManager.setLogger).
 */
public class Logger {

	private static boolean enabled = false;

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void d(String tag, String msg) {
		if (enabled) Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (enabled) Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (enabled) Log.e(tag, msg);
	}

	/** Data traces (codes as sent and received). */
	public static void q(String tag, String msg) {
		if (enabled) Log.v(tag, msg);
	}
}
