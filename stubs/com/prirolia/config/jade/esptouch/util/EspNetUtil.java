/*
 * STAND-IN for Espressif EspTouch's util.EspNetUtil (vendor library, not served): only the member
 * the app calls.
 */
package com.prirolia.config.jade.esptouch.util;

public class EspNetUtil {

	/** "aa:bb:cc:dd:ee:ff" to its six bytes; anything that is not six hex pairs gives six zero bytes. */
	public static byte[] parseBssid2bytes(String bssid) {
		byte[] bytes = new byte[6];
		String[] parts = bssid == null ? new String[0] : bssid.split(":");
		if (parts.length != 6) {
			return bytes;
		}
		try {
			for (int i = 0; i < 6; i++) {
				bytes[i] = (byte) Integer.parseInt(parts[i], 16);
			}
		} catch (NumberFormatException e) {
			return new byte[6];
		}
		return bytes;
	}
}
