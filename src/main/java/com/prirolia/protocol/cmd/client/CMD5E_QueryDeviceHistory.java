/*
 * Queries stored history for one device under command byte 0x5E. The query carries id, start and
 * end, group, page and pagesize, func, a desc flag, tzone and datatype. getBytes packs all ten
 * into a QueryHistory object, serializes it to JSON and prefixes the command byte. fromBytes
 * parses a QueryHistory from the bytes after the first and copies each value back through its
 * getters. The no-argument constructor leaves page, pagesize and tzone at 0 and desc at false
 * until setters run.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.QueryHistory;

public class CMD5E_QueryDeviceHistory extends ClientCommand{

	public static final byte Command = 0x5E;
	
	
	
	private String id;
	private String start;
	private String end;
	private String group;
	private int page;
	private int pagesize;
	private String func;
	private boolean desc;
	private int tzone;
	private String datatype;
	public CMD5E_QueryDeviceHistory(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		// QueryHistory takes the ten values in the same order as this class's ten-argument
		// constructor. Neighbouring parameters share types, so swapping start and end, or page and
		// pagesize, still compiles but sends each value under the other's key.
		String jsonString = ProtocolUtils.getGson().toJson(new QueryHistory(id,start,end,group,page,pagesize,func,desc,tzone,datatype));
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	

	

	public String getDatatype() {
		return datatype;
	}




	public String getEnd() {
		return end;
	}




	public String getFunc() {
		return func;
	}




	public String getGroup() {
		return group;
	}




	public String getId() {
		return id;
	}




	public int getPage() {
		return page;
	}




	public int getPagesize() {
		return pagesize;
	}




	public String getStart() {
		return start;
	}




	public int getTzone() {
		return tzone;
	}




	public boolean isDesc() {
		return desc;
	}




	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}




	public void setDesc(boolean desc) {
		this.desc = desc;
	}




	public void setEnd(String end) {
		this.end = end;
	}




	public void setFunc(String func) {
		this.func = func;
	}




	public void setGroup(String group) {
		this.group = group;
	}




	public void setId(String id) {
		this.id = id;
	}




	public void setPage(int page) {
		this.page = page;
	}




	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}




	public void setStart(String start) {
		this.start = start;
	}




	public void setTzone(int tzone) {
		this.tzone = tzone;
	}




	@Override
	public String toString() {
		// Primitive fields always print a value even when never set, for example page:0 and
		// desc:false, while unset Strings print as null.
		StringBuilder sb = new StringBuilder();
		sb.append("id").append(":").append(id).append(", ");
		sb.append("start").append(":").append(start).append(", ");
		sb.append("end").append(":").append(end).append(", ");
		sb.append("group").append(":").append(group).append(", ");
		sb.append("page").append(":").append(page).append(", ");
		sb.append("pagesize").append(":").append(pagesize).append(", ");
		sb.append("func").append(":").append(func).append(", ");
		sb.append("desc").append(":").append(desc).append(", ");
		sb.append("tzone").append(":").append(tzone).append(", ");
		sb.append("datatype").append(":").append(datatype);
		return sb.toString();
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if(datas==null){
			return null;
		}
		this.CMDByte = datas[0];
		String jsonString = new String(datas,1,datas.length-1);
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Read JSON string is :\n"+jsonString, 0);
		}
		// All ten fields are replaced from the parsed QueryHistory, so nothing set on this
		// instance before the call survives.
		QueryHistory object = ProtocolUtils.getGson().fromJson(jsonString, QueryHistory.class); 
		
		this.id = object.getId();
		this.start = object.getStart();
		this.end = object.getEnd();
		this.group = object.getGroup();
		this.page = object.getPage();
		this.pagesize = object.getPagesize();
		this.func = object.getFunc();
		this.desc = object.isDesc();
		this.tzone = object.getTzone();
		this.datatype = object.getDatatype();
		return this;
	}

	

	/**
	 * Every field is given here, so an instance built this way can be encoded at once without any
	 * setter calls.
	 */
	public CMD5E_QueryDeviceHistory(String id, String start, String end, String group, int page, int pagesize,
			String func, boolean desc, int tzone, String datatype) {
		this.CMDByte = Command;
		this.id = id;
		this.start = start;
		this.end = end;
		this.group = group;
		this.page = page;
		this.pagesize = pagesize;
		this.func = func;
		this.desc = desc;
		this.tzone = tzone;
		this.datatype = datatype;
	}

	
}
