/*
 * Returns a UDP multicast config object for the UDP config type and null for any other type;
 * getVersion reports a fixed version string.
 */
package com.prirolia.config.winnermicro;

import android.content.Context;

public class SmartConfigFactory {
	private final String version = "1.0.10";

	public ISmartConfig createSmartConfig(ConfigType type, Context context) {
		if (type == ConfigType.UDP) {
			return new UDPMulticastConfig(context);
		}

		return null;
	}

	public IOneShotConfig createOneShotConfig(ConfigType type) {
		if (type == ConfigType.UDP) {
			return new UDPMulticastConfig();
		}

		return null;
	}

	public String getVersion() {
		return version;
	}
}
