/*
 * Mutable holder pairing a typeName with a list of SnInfo<String,String> entries; the constructor,
 * setter and getter pass the list reference through unchanged, so callers share and can modify the
 * same list.
 */
package com.prirolia.bean;

import java.util.List;

public class Wan1616Type {
	private String typeName;
	private List<SnInfo<String,String>> typeList;
	
	public Wan1616Type(String typeName, List<SnInfo<String, String>> typeList) {
		super();
		this.typeName = typeName;
		this.typeList = typeList;
	}
	public Wan1616Type() {}


	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public List<SnInfo<String, String>> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<SnInfo<String, String>> typeList) {
		this.typeList = typeList;
	}
}
