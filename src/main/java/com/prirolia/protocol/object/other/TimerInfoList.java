/*
 * Wraps a list of TimerInfo entries in timerList. It is null after the no-arg constructor, or
 * holds the caller's list by reference after the other constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.TimerInfo;

import java.util.List;

public class TimerInfoList extends JSONObject
{
	public List<TimerInfo> timerList;

	public TimerInfoList() {
	}
	
	public TimerInfoList(List<TimerInfo> timerList) {
		this.timerList = timerList;
	}
}
