package com.calvirio.sdk.model;

import java.util.List;

/** The brands of one device type. */
public class BrandResult extends BaseResult {

	private List<Brand> rs;

	public List<Brand> getRs() {
		return rs;
	}
}
