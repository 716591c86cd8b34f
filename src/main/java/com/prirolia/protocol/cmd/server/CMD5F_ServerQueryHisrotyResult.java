/*
 * Server reply 0x5F to a device history query. It holds the echoed QueryHistory, a total count and
 * a page of Row entries, and converts them to and from bytes. getBytes wraps the three fields in a
 * CMD5E_Object, serializes it with the shared Gson and passes the JSON, with the command byte, to
 * ProtocolUtils.encodeCommandString. fromBytes does the reverse, starting from a byte array whose
 * first byte is the command.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.QueryHistory;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.other.CMD5E_Object;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器查询用户设备历史记录回应
 */
public class CMD5F_ServerQueryHisrotyResult extends ServerCommand {
	/**
	 * 查询用户设备历史记录回应的命令0x5F
	 */
	public final static byte Command = 0x5F;

	// ------------------------------------------------------------
	// Protocol Fields
	//
	private QueryHistory query;
	/**
	 * Nothing here ties this count to rows.size(); each is set on its own.
	 */
	private int total;
	private List<Row> rows;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD5F_ServerQueryHisrotyResult() {
		CMDByte = Command;
		// Starts with an empty list, so a freshly built reply has rows rather than null. The other
		// constructor and setRows store whatever reference they are given, null included.
		rows = new ArrayList<Row>();
	}

	public CMD5F_ServerQueryHisrotyResult(QueryHistory query, int total,
			List<Row> rows) {
		this.CMDByte = Command;
		this.query = query;
		this.total = total;
		this.rows = rows;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public QueryHistory getQuery() {
		return query;
	}

	public List<Row> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setQuery(QueryHistory query) {
		this.query = query;
	}

	public void setRows(List<Row> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return "query:" + query + ", total:" + total + ", rows:" + rows;
	}
	
	@Override
	public byte[] getBytes(){
		CMD5E_Object res = new CMD5E_Object(query, total, rows);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		this.CMDByte = bytes[0];
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD5E_Object res = ProtocolUtils.getGson().fromJson(data, CMD5E_Object.class);
		this.query = res.query;
		this.total = res.total;
		// Replaces the list set by the constructor with the one Gson built.
		this.rows = res.rows;
		return this;
	}
}
