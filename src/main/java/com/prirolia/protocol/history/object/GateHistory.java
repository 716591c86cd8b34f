/*
 * A RowData record pairing a type string with raw device data; both come from the constructor and
 * are printed inside parentheses.
 */
package com.prirolia.protocol.history.object;

/** 门磁 */
public class GateHistory extends RowData {
	
	private String typeString;
	
	private String devdata;

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public String getDevdata() {
		return devdata;
	}

	public void setDevdata(String devdata) {
		this.devdata = devdata;
	}

	
	/**
	 * The parameter spelled typestring fills the typeString field.
	 */
	public GateHistory(String typestring, String devdata) {
		this.typeString = typestring;
		this.devdata = devdata;
	}

	@Override
	public String toString() {
		// Type A and data B produce (typestring:A, devdata:B).
		StringBuilder strb = new StringBuilder();
		strb.append("(");
		strb.append("typestring:"+this.typeString);
		strb.append(", devdata:"+this.devdata);
		strb.append(")");
		return strb.toString();
	}
}
