/*
 * Holds five string settings that start with fixed defaults and change only through setters.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class OmnipotentDean implements Serializable {
	/**
	 * Until a setter runs, getters return these defaults rather than null, and state starts as an
	 * empty string; setters accept any value, null included.
	 */
	String id = "00";
	String type = "00";
	String code_sign = "0000";
	String code_version = "00";
	String state = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode_sign() {
		return code_sign;
	}

	public void setCode_sign(String code_sign) {
		this.code_sign = code_sign;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCode_version() {
		return code_version;
	}

	public void setCode_version(String code_version) {
		this.code_version = code_version;
	}

}
