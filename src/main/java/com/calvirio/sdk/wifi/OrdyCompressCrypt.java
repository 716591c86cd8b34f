package com.calvirio.sdk.wifi;

/**
 * The uncompressed ("ordinary") code format: the command part goes out as it is, before the AES
 * step of the caller.
 */
class OrdyCompressCrypt {

	String encode(String cmd) {
		return cmd;
	}
}
