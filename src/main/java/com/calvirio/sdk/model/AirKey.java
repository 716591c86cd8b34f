/*
 * Pairs a position index with a short key name and turns known names into Chinese labels for
 * display.
 */
package com.calvirio.sdk.model;

public class AirKey {
	private int index;
	private String name;
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * "a" and "s0" share one label. Any name not listed, such as "u2", comes back unchanged, and a
	 * null name throws NullPointerException in the string switch.
	 */
	public String getChName(){
		String result = getName();
		switch (result) {
			case "a":
			case "s0":
				result = "自动";
				break;
			case "w":
				result = "送风";
				break;
			case "d":
				result = "抽湿";
				break;
			case "h":
				result = "制热";
				break;
			case "r":
				result = "制冷";
				break;
			case "s1":
				result = "1档";
				break;
			case "s2":
				result = "2档";
				break;
			case "s3":
				result = "3档";
				break;
			case "u0":
				result = "上下扫风关";
				break;
			case "u1":
				result = "上下扫风开";
				break;
			case "l0":
				result = "左右扫风关";
				break;
			case "l1":
				result = "左右扫风开";
				break;
		}
		return result;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public AirKey(int index, String name) {
		this.index = index;
		this.name = name;
	}
}
