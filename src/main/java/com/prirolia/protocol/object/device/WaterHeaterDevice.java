/*
 * A TranDevice subtype whose constructors set type code 23; the six-argument one also copies
 * identity, place, online state and devdata. Its toString adds nothing to TranDevice's.
 */
package com.prirolia.protocol.object.device;

/**
* 类名称：WaterHeaterDevice 
* 类描述： 热水器
*/
public class WaterHeaterDevice extends TranDevice{
	
	
	public WaterHeaterDevice(String id, String pid, String name, String place, boolean online, String devdata){
		this.setType(23);
		this.setId(id);
		this.setPid(pid);
		this.setName(name);
		this.setPlace(place);
		this.setOnline(online);
		this.setDevdata(devdata);
	}
	
	public WaterHeaterDevice() {
		super();
		this.setType(23);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
