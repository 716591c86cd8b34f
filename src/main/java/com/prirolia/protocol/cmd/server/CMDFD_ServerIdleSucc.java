/*
 * Server command with no body: getBytes returns just the command byte, and fromBytes stores the
 * first byte of a non-empty array and ignores any further bytes.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

public class CMDFD_ServerIdleSucc extends ServerCommand {

	public static final byte Command = (byte)0xFD;
	
	@Deprecated
	public CMDFD_ServerIdleSucc(){
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		return new byte[]{CMDByte};
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		CMDByte = bytes[0];
		return this;
	}

	@Override
	public String toString() {
		return "";
	}
	
}
