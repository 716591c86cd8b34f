/*
 * Asks for one device's status as command 0x06, carrying just a device id. getBytes wraps devid in
 * a QueryDevice and sends its Gson JSON after CMDByte. fromBytes takes byte 0 as the command byte,
 * parses the rest into a QueryDevice and copies devid back. CMD10_DelDevice extends this class and
 * reuses devid through its getter and setter.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.QueryDevice;

public class CMD06_QueryDeviceStatus extends ClientCommand {
	public final static byte Command = 0x06;

	private String devid;
	
	public CMD06_QueryDeviceStatus() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		QueryDevice dev=new QueryDevice(devid);
		String cmdStr = ProtocolUtils.getGson().toJson(dev);
		
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);
		
		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	@Override
	public String toString() {
		return "devid:" + devid;
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {			
			return null;
		}
		
		CMDByte = cmd[0];

		// The slice skips the command byte, so a one-byte array yields an empty string. The bytes
		// are decoded with the platform default charset.
		String cmdStr = new String(cmd, 1, cmd.length - 1);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);
				
		QueryDevice q = ProtocolUtils.getGson().fromJson(cmdStr, QueryDevice.class);
		this.devid=q.devid;
		return this;
	}

	public CMD06_QueryDeviceStatus(String devid) {
		CMDByte = Command;
		this.devid = devid;
	}
	
	
}
