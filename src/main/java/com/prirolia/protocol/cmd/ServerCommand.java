/*
 * Server-side counterpart of ClientCommand: it narrows the fluent version-and-serial setter to
 * return ServerCommand, and its fromBytes parses nothing.
 */
package com.prirolia.protocol.cmd;

public class ServerCommand extends Command {

	@Override
	public ServerCommand setVerAndSerNum(byte protocolVersion, short serNum) {
		super.setVerAndSerNum(protocolVersion, serNum);
		return this;
	}

	@Override
	public ServerCommand fromBytes(byte[] cmd) {
		return this;
	}
}
