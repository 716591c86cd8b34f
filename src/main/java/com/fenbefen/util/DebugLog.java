package com.fenbefen.util;

import android.util.Log;

/** Debug output of the sound-wave player. */
public class DebugLog {

	public static boolean enabled = true;

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
}
