/*
 * Server idle command with no body: getBytes emits only the command byte, and fromBytes keeps only
 * the first byte and ignores the rest.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

public class CMDFB_ServerIdle extends ServerCommand {
	
	public static final byte Command = (byte)0xFB;
	
	public CMDFB_ServerIdle(){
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
