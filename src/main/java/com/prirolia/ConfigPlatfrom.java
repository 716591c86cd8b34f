package com.prirolia;

/**
 * The platform this build of the app is made for: the cloud server it logs in to, the account
 * suffix sent with every user name ("name%suffix"), the folder name for saved pictures and videos,
 * and the way accounts are verified ("SMS" or "EMAIL").
 *
 * The server's host and port are a setting: the system properties prirolia.host and prirolia.port
 * (the build sets them for the tests to 127.0.0.1 and a free port); without them the app goes to
 * the stand-in cloud server on this machine, 127.0.0.1:22000.
 */
public class ConfigPlatfrom {

	public static final String host = System.getProperty("prirolia.host", "127.0.0.1");

	public static final int port = Integer.getInteger("prirolia.port", 22000);

	public static final String suffix = "20000";

	public static final String fileName = "Prirolia";

	public static String getHost() {
		return host;
	}

	public static int getPort() {
		return port;
	}

	/**
	 * The maker's web server (upgrade list, help pages): the system property prirolia.web, read at
	 * each call; without it the given address.
	 */
	public static String getWeb() {
		return System.getProperty("prirolia.web", "http://203.0.113.10:223");
	}

	/**
	 * The gateway's own address on its hotspot, where the Wi-Fi and server frame goes (port 50000): the
	 * system property prirolia.hotspot, read at each call; without it the given address.
	 */
	public static String getHotspotGateway() {
		return System.getProperty("prirolia.hotspot", "192.168.1.100");
	}

	/**
	 * The VStarcam firmware server (the newer firmware for a camera's version): the system property
	 * prirolia.eye4, read at each call; without it the given address.
	 */
	public static String getCameraFirmwareServer() {
		return System.getProperty("prirolia.eye4", "http://api4.eye4.cn:808");
	}

	public static String getSuffix() {
		return suffix;
	}

	/**
	 * Accounts of this platform are verified by SMS code (AccountUnregisterActivity picks its
	 * screen by this value).
	 */
	public static String getAccoutType() {
		return "SMS";
	}
}
