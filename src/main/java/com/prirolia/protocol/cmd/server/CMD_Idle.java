/*
 * Idle command with byte 0x00. It sets no CMDByte itself and adds only a fixed toString label.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * 空闲指令
 */
public class CMD_Idle extends ServerCommand {

	public final static byte Command = 0x00;
	
	@Override
	public String toString() {
		return "CMD_Idle" ;
	}


}
