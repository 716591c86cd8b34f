/*
 * A TranDevice subtype fixed to type code 21 that adds an activity info object and a list of
 * AlarmConfig entries. Both constructors set the type, and the six-argument one also copies id,
 * pid, name, place, online state and devdata through inherited setters.
 */
package com.prirolia.protocol.object.device;

import com.prirolia.protocol.history.object.SafeKindInfo;

import java.util.ArrayList;
import java.util.List;

/**
* 类名称：LockDoorDevice 
* 类描述： 锁门
*/
public class LockDoorDevice extends TranDevice{
	
	private SafeKindInfo actinfo;
	/**
	 * Starts as an empty list, so the getter returns non-null unless null is set. The getter hands
	 * back this list itself, so callers' edits change the device.
	 */
	private List<AlarmConfig> alarmconfig = new ArrayList<AlarmConfig>();
	
	public LockDoorDevice() {
		super();
		this.setType(21);
	}

	/**
	 * The superclass no-argument constructor runs implicitly first; setting 21 afterwards
	 * overrides any type it chose.
	 */
	public LockDoorDevice(String id, String pid, String name, String place, boolean online, String devdata){
		this.setType(21);
		this.setId(id);
		this.setPid(pid);
		this.setName(name);
		this.setPlace(place);
		this.setOnline(online);
		this.setDevdata(devdata);
	}
	
	public List<AlarmConfig> getAlarmconfig() {
		return alarmconfig;
	}

	public void setAlarmconfig(List<AlarmConfig> alarmconfig) {
		this.alarmconfig = alarmconfig;
	}

	public SafeKindInfo getActinfo() {
		return actinfo;
	}

	public void setActinfo(SafeKindInfo actinfo) {
		this.actinfo = actinfo;
	}
	
	@Override
	public String toString() {
		// The inherited toString output is nested inside these parentheses, followed by actinfo
		// and the list's own toString.
		StringBuilder strb = new StringBuilder();
		strb.append("(");
		strb.append(super.toString());
		strb.append(", actinfo:"+this.actinfo);
		strb.append(", alarmconfig:"+this.alarmconfig);
		strb.append(")");
		return strb.toString();
	}
}
