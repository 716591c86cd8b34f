/*
 * Holder for five values set together by the constructor, where data is a RowData object and the
 * other four are strings and an int count.
 */
package com.prirolia.protocol.object;

import com.prirolia.protocol.history.object.RowData;

public class Row extends JSONObject {
	private String logid;
	private String key;
	private int cnt;
	private RowData data;
	private String datatype;

	public Row(String logid, String key, int cnt, RowData data, String datatype) {
		super();
		this.logid = logid;
		this.key = key;
		this.cnt = cnt;
		this.data = data;
		this.datatype = datatype;
	}

	public int getCnt() {
		return cnt;
	}

	public RowData getData() {
		return data;
	}

	public String getDatatype() {
		return datatype;
	}

	public String getKey() {
		return key;
	}

	public String getLogid() {
		return logid;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public void setData(RowData data) {
		this.data = data;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLogid(String logid) {
		this.logid = logid;
	}

	@Override
	public String toString() {
		// data is wrapped in braces and printed through its own toString, e.g. "logid:a, key:k,
		// cnt:2, data:{null}, datatype:t" when data is null.
		return "logid:" + logid + ", key:" + key + ", cnt:" + cnt + ", data:{" + data + "}, datatype:" + datatype;
	}

}
