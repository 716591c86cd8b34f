package com.prirolia.util;

import java.util.TimeZone;

/**
 * The old-version name of sdk.tool.Tool_TimeZone, plus the phone's time-zone offset.
 */
public class Tool_TimeZone extends com.prirolia.sdk.tool.Tool_TimeZone {

	/** The default time zone's offset from UTC in milliseconds now, daylight saving included. */
	public static int getDefaultTimeZoneRawOffset() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}
}
