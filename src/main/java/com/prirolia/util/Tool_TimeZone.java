package com.prirolia.util;

import java.util.TimeZone;

/**
 * The old-version name of sdk.tool.Tool_TimeZone, plus the phone's raw time-zone offset.
 */
public class Tool_TimeZone extends com.prirolia.sdk.tool.Tool_TimeZone {

	/** The default time zone's offset from UTC in milliseconds, without daylight saving. */
	public static int getDefaultTimeZoneRawOffset() {
		return TimeZone.getDefault().getRawOffset();
	}
}
