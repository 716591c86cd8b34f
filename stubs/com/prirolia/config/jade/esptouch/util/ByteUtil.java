/*
 * STAND-IN for Espressif EspTouch's util.ByteUtil (vendor library, not served): only the member the
 * app calls.
 */
package com.prirolia.config.jade.esptouch.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

	/** The string as UTF-8 bytes; null gives no bytes. */
	public static byte[] getBytesByString(String string) {
		return string == null ? new byte[0] : string.getBytes(StandardCharsets.UTF_8);
	}
}
