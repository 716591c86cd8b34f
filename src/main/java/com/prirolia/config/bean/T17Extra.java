/*
 * Serializable set of Gson fields marked @Expose: one ir value, six name strings and six icon ids.
 * The ints default to -1 and the names to empty strings. clone builds a fresh instance and copies
 * every field into it.
 */
package com.prirolia.config.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class T17Extra implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	public int ir = -1;
	/** 名称 */
	@Expose
	public String name0 = "";
	@Expose
	public String name1 = "";
	@Expose
	public String name2 = "";
	@Expose
	public String name3 = "";
	@Expose
	public String name4 = "";
	@Expose
	public String name5 = "";
	@Expose
	public int icon0 = -1;
	@Expose
	public int icon1 = -1;
	@Expose
	public int icon2 = -1;
	@Expose
	public int icon3 = -1;
	@Expose
	public int icon4 = -1;
	@Expose
	public int icon5 = -1;

	@Override
	public T17Extra clone(){
		T17Extra te = new T17Extra();
		// A null name is skipped, so the copy keeps its default empty string instead of null.
		if(name0 != null){
			te.name0 = name0.substring(0);
		}
		if(name1 != null){
			te.name1 = name1.substring(0);
		}
		if(name2 != null){
			te.name2 = name2.substring(0);
		}
		if(name3 != null){
			te.name3 = name3.substring(0);
		}
		if(name4 != null){
			te.name4 = name4.substring(0);
		}
		if(name5 != null){
			te.name5 = name5.substring(0);
		}
		te.icon0 = icon0;
		te.icon1 = icon1;
		te.icon2 = icon2;
		te.icon3 = icon3;
		te.icon4 = icon4;
		te.icon5 = icon5;
		te.ir = ir;
		return te;
		
	}
}
