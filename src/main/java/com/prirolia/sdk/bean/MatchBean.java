/*
 * Holds a pairing result as a mask int, the sn and a success flag; success defaults to false, so a
 * bean that was never set reads as failed.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * Result of a match (pairing) attempt.
 */
public class MatchBean implements Serializable {

	private int mask;
	private String sn;
	private boolean success;

	public int getMask() {
		return mask;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
