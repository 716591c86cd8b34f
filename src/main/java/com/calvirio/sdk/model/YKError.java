package com.calvirio.sdk.model;

/** A failed call to the IR-code cloud: the server's error text and code, or a client-side reason. */
public class YKError {

	private String error;
	private String code;
	private String msg;
	private String request;

	public YKError(String error, String code, String msg) {
		this(error, code, msg, "");
	}

	public YKError(String error, String code, String msg, String request) {
		this.error = error;
		this.code = code;
		this.msg = msg;
		this.request = request;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "YKError{error=" + error + ", code=" + code + ", msg=" + msg + ", request=" + request + "}";
	}
}
