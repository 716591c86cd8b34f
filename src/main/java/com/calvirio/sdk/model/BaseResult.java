package com.calvirio.sdk.model;

import java.io.Serializable;

/**
 * Fields every answer of the IR-code cloud may carry: an error answer sets code and error (and the
 * request it answers); a client-side failure sets exception.
 */
public class BaseResult implements Serializable {

	private String code;
	private String error;
	private String request;
	private String exception;

	public String getCode() {
		return code;
	}

	public String getError() {
		return error;
	}

	public String getRequest() {
		return request;
	}

	public String getException() {
		return exception;
	}
}
