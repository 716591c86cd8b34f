/*
 * Holds the command byte, protocol version and serial number shared by the command classes.
 * Subclasses set CMDByte in their constructors and override getBytes and fromBytes for their
 * payloads.
 */
package com.prirolia.protocol.cmd;

public class Command {

	public final static byte Command = 0x00;

	private short SerNum = 0;
	private byte protocolVer = 0;

	public byte CMDByte = 0;

	/**
	 * The base encoding is just the single command byte, with no payload.
	 */
	public byte[] getBytes() {
		return new byte[] { CMDByte };
	}

	public byte getProtocolVer() {
		return protocolVer;
	}

	public short getSerNum() {
		return SerNum;
	}

	public void setProtocolVer(byte protocolVer) {
		this.protocolVer = protocolVer;
	}

	public Command setSerNum(short serNum) {
		SerNum = serNum;
		return this;
	}

	public Command setVerAndSerNum(byte protocolVersion, short serNum) {

		this.protocolVer = protocolVersion;
		setSerNum(serNum);
		return this;
	}
	
	public Command fromBytes(byte[] cmd) {
		return this;
	}
}
