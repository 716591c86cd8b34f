/*
 * Holds the server's configuration result under byte 0xFE as a success flag, which stays false
 * until setSuccess is called. It overrides neither getBytes nor fromBytes, so both come from
 * ServerCommand.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * 服务器返回配置结果
 * 服务器返回 0xFE
 */
public class CMD_ServerConfig extends ServerCommand {

	public final static byte Command = (byte)0xFE;
	
	private boolean success;
	
	public CMD_ServerConfig(){
		CMDByte = Command;
	}
	
	/**
	 * 获取配置结果
	 * 
	 * @return true为成功,false为失败
	 */
	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	
}
