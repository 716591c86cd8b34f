/*
 * Pairs a brand name, an English name and an array of code numbers; the no-argument constructor
 * leaves all three null until they are set.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * An air-conditioner brand and the IR code numbers that belong to it.
 */
public class CodeBean implements Serializable {

	private String name;
	private String name_en;
	private int[] codes;

	public CodeBean() {
	}

	/**
	 * The array is stored by reference, not copied, so changing it afterwards also changes this
	 * bean.
	 */
	public CodeBean(String name, String name_en, int[] codes) {
		this.name = name;
		this.name_en = name_en;
		this.codes = codes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public int[] getCodes() {
		return codes;
	}

	public void setCodes(int[] codes) {
		this.codes = codes;
	}
}
