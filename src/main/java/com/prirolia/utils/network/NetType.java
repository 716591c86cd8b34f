/*
 * Defines the five network type constants that listeners receive.
 */
package com.prirolia.utils.network;

public enum NetType {
	AUTO, WIFI, CMWAP, CMNET, NONE,
}
