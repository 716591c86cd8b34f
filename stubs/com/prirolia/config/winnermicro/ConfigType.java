/*
 * STAND-IN for the WinnerMicro oneshot SDK's ConfigType (vendor library, not served).
 */
package com.prirolia.config.winnermicro;

public enum ConfigType {
	UDP
}
