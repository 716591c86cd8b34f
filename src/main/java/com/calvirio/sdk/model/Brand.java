/*
 * One entry of BrandResult; its int bid matches the brand_id parameter of getRemoteMatched.
 */
package com.calvirio.sdk.model;

import java.io.Serializable;

public class Brand implements Serializable {

	private int bid;
	private String name;

	public int getBid() {
		return bid;
	}

	public String getName() {
		return name;
	}
}
