/*
 * Requests the full device list as command 0x04. Each instance stamps hash with its creation time
 * in milliseconds, as a decimal string. getBytes serialises the object itself with Gson. fromBytes
 * parses the JSON after byte 0 into a temporary instance and copies only hash back.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

public class CMD04_GetAllDeviceList extends ClientCommand {
	public static final byte Command=0x04;

	// Creation timestamp in milliseconds
	private String hash;
	
	
	@Override
	public byte[] getBytes() {
		String cmdStr = ProtocolUtils.getGson().toJson(this);
		
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);
		
		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	@Override
	public String toString() {
		return "hash:" + hash;
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {			
			return null;
		}
		CMDByte = cmd[0];
		CMDByte = cmd[0];

		// Decodes with the platform default charset, unlike the login command's explicit UTF-8.
		String cmdStr = new String(cmd, 1, cmd.length - 1);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);
		
		// Gson builds q through the no-arg constructor, so a payload without hash leaves q with
		// its own fresh timestamp.
		CMD04_GetAllDeviceList q = ProtocolUtils.getGson().fromJson(cmdStr, CMD04_GetAllDeviceList.class);
		this.hash=q.hash;
		return this;
	}
	
	
	public CMD04_GetAllDeviceList() {
		CMDByte=Command;
		hash = System.currentTimeMillis() + "";
	}
}
