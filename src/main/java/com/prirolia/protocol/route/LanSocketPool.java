/*
 * Holds one process-wide map from device id to LAN socket. Callers get the live HashMap, not a
 * copy, and change it directly.
 */
package com.prirolia.protocol.route;

import com.prirolia.protocol.lan.LanSocket;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于缓存Lan的连接
 */
public class LanSocketPool {
	private static Map<String, LanSocket> sockets = new HashMap<String, LanSocket>();
	public static Map<String, LanSocket> getSockets() {
		return sockets;
	}
}
