/*
 * Reuses LockDoorDevice's fields with type code 22. Each constructor first runs the LockDoorDevice
 * constructor, which sets 21, and then overwrites it with 22.
 */
package com.prirolia.protocol.object.device;

/**
* 类名称：SecurityDevice 
* 类描述： 安防
*/
public class SecurityDevice extends LockDoorDevice{
	public SecurityDevice(String id, String pid, String name, String place, boolean online, String devdata){
		this.setType(22);
		this.setId(id);
		this.setPid(pid);
		this.setName(name);
		this.setPlace(place);
		this.setOnline(online);
		this.setDevdata(devdata);
	}
	
	public SecurityDevice() {
		super();
		this.setType(22);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
