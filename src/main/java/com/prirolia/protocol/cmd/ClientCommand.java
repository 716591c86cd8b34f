/*
 * Narrows the base class's fluent version-and-serial setter so that chained calls keep the
 * ClientCommand type.
 */
package com.prirolia.protocol.cmd;

public class ClientCommand extends Command {

	@Override
	public ClientCommand setVerAndSerNum(byte version, short serialnum) {
		super.setVerAndSerNum(version, serialnum);
		return this;
	}

	@Override
	public ClientCommand fromBytes(byte[] buf) {
		return this;
	}
}
