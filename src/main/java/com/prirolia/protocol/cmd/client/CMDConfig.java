package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;

/**
 * Tells a gateway on the LAN which server address and port to use. Only LanSocket sends it, as
 * its 0x0F server-address frame; it has no cloud encoding.
 */
public class CMDConfig extends ClientCommand {
	public static final byte Command = 0x0F;

	private String host;
	private int port;

	public CMDConfig(String host, int port) {
		CMDByte = Command;
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return "host:" + host + ", port:" + port;
	}
}
