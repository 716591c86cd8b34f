/*
 * Holds one error as a code, a text and a Detail. The full constructor sets all three at once; the
 * empty one leaves code at 0 and the other two null.
 */
package com.prirolia.sdk.bean;

import com.prirolia.protocol.object.Detail;
import java.io.Serializable;

/**
 * Error the server reported (CMDFF): code, text and the device or user it concerns.
 */
public class ErrorBean implements Serializable {

	private int code;
	private String info;
	/**
	 * The Detail object is kept by reference.
	 */
	private Detail detail;

	public ErrorBean() {
	}

	public ErrorBean(int code, String info, Detail detail) {
		this.code = code;
		this.info = info;
		this.detail = detail;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}
}
