package com.prirolia.sdk.cmd.normal;

import com.prirolia.protocol.cmd.client.CMD2C_QueryNormalDevice;
import com.prirolia.sdk.means.PublicConnectServer;

/**
 * Use in query user normal device to gateway server
 * 
 * @功能说明 查询用户的普通设备
 */
public class ReceiveNormalGet {

	/**
	 * Takes no arguments and always sends the query, with no checks.
	 */
	public void send() {
		PublicConnectServer.getInstance().send(new CMD2C_QueryNormalDevice());
	}
}
