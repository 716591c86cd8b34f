/*
 * Holds eight name strings for Gson, each starting empty, with a clone that copies them into a new
 * instance.
 */
package com.prirolia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class T01Extra implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Expose public String name0="";
	@Expose public String name1="";
	@Expose public String name2="";
	@Expose public String name3="";
	@Expose public String name4="";
	@Expose public String name5="";
	@Expose public String name6="";
	@Expose public String name7="";
	
	/**
	 * Builds a fresh instance instead of calling super.clone. A null field is skipped, so the copy
	 * keeps its empty default: a null name0 clones as an empty string.
	 */
	@Override
	public T01Extra clone()
	{
		T01Extra tmp = new T01Extra();
		if(this.name0!=null) tmp.name0=this.name0.substring(0);
		if(this.name1!=null) tmp.name1=this.name1.substring(0);
		if(this.name2!=null) tmp.name2=this.name2.substring(0);
		if(this.name3!=null) tmp.name3=this.name3.substring(0);
		if(this.name4!=null) tmp.name4=this.name4.substring(0);
		if(this.name5!=null) tmp.name5=this.name5.substring(0);
		if(this.name6!=null) tmp.name6=this.name6.substring(0);
		if(this.name7!=null) tmp.name7=this.name7.substring(0);
		return tmp;
	}
	
}
