/*
 * Holds one server entry, made of isp, ip, aport and dport, in public fields. Only the implicit
 * constructor exists, so the ints start at 0.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class Server extends JSONObject
{

	public int isp;
	public String ip;
	public int aport;
	public int dport;

	@Override
	public String toString()
	{
		return "{isp:" + isp + ", ip:" + ip + ", aport:" + aport + ", dport:" + dport + "}";
	}
}
