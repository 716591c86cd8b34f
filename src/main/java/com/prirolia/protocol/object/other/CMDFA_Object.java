/*
 * Holds six strings in public fields: ntfid, uid, devid, emglevel (the alarm level), message and
 * ntftime. The one constructor sets all six, and there is no no-arg constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMDFA_Object extends JSONObject
{
	public String ntfid;
	public String uid;
	public String devid;
	public String emglevel;//报警等级
	public String message;
	public String ntftime;

	public CMDFA_Object(String ntfid, String uid, String devid, String emglevel, String message, String ntftime)
	{
		super();
		this.ntfid = ntfid;
		this.uid = uid;
		this.devid = devid;
		this.emglevel = emglevel;
		this.message = message;
		this.ntftime = ntftime;
	}
}
