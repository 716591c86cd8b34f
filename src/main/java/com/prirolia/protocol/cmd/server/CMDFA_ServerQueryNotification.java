/*
 * Carries a notification from the server as six strings: ntfid, uid, devid, emglevel, message and
 * ntftime. getBytes copies the six fields into a CMDFA_Object and serializes that as JSON behind
 * the command byte. fromBytes parses the body as a CMDFA_Object and copies its fields back, so the
 * wire shape is whatever CMDFA_Object defines. No constructor takes values, so a sender fills the
 * fields through the setters before calling getBytes.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMDFA_Object;

public class CMDFA_ServerQueryNotification extends ServerCommand {

	public static final byte Command = (byte)0xFA;
	
	private String ntfid;
	private String uid;
	private String devid;
	private String emglevel;
	private String message;
	//time
	private String ntftime;
	
	public CMDFA_ServerQueryNotification(){
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// The arguments are passed by position, so their order has to match the parameter order of
		// the CMDFA_Object constructor.
		String jsonString = ProtocolUtils.getGson().toJson(new CMDFA_Object(ntfid, uid, devid, emglevel, message, ntftime));
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte , jsonString);
	}
	
	public String getDevid() {
		return devid;
	}
	
	public String getEmglevel() {
		return emglevel;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getNtfid() {
		return ntfid;
	}

	public String getNtftime() {
		return ntftime;
	}

	public String getUid() {
		return uid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setEmglevel(String emglevel) {
		this.emglevel = emglevel;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNtfid(String ntfid) {
		this.ntfid = ntfid;
	}

	public void setNtftime(String ntftime) {
		this.ntftime = ntftime;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	@Override
	public String toString() {
		return "ntfid:" + ntfid + ", uid:"+ uid +", devid:"+ devid + ", emglevel:"+ emglevel +
				", message:"+ message +", ntftime:"+ ntftime;
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		// A non-empty array is required. The command byte is stored and only the bytes after it
		// are parsed.
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}
		CMDFA_Object cmd = ProtocolUtils.getGson().fromJson(jsonString, CMDFA_Object.class);
		ntfid = cmd.ntfid;
		uid = cmd.uid;
		devid = cmd.devid;
		emglevel = cmd.emglevel;
		message = cmd.message;
		ntftime = cmd.ntftime;
		return this;
	}

}
