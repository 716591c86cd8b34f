/*
 * Holds one alarm history entry as a RowData: a sequence number, an alarm type code and raw device
 * data, all set by the constructor and replaceable through setters.
 */
package com.prirolia.protocol.history.object;

/** 报警 */
public class AlarmHistory  extends RowData{
	
	/**  报警序列号 */
	private int seq;
	
	/** 报警类型 */
	private int alert;
	
	/**
	 * Raw device data string, stored and printed exactly as given.
	 */
	private String devdata;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getAlert() {
		return alert;
	}

	public void setAlert(int alert) {
		this.alert = alert;
	}

	public String getDevdata() {
		return devdata;
	}

	public void setDevdata(String devdata) {
		this.devdata = devdata;
	}
	
	public AlarmHistory(int seq, int alert, String devdata) {
		this.seq = seq;
		this.alert = alert;
		this.devdata = devdata;
	}

	@Override
	public String toString() {
		// For seq 3, alert 1 and devdata X this renders (seq:3, alert:1, devdata:X); a null
		// devdata prints as null.
		StringBuilder strb = new StringBuilder();
		strb.append("(");
		strb.append("seq:"+this.seq);
		strb.append(", alert:"+this.alert);
		strb.append(", devdata:"+this.devdata);
		strb.append(")");
		return strb.toString();
	}
	
}
