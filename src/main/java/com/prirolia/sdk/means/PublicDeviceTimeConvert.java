/*
 * Converts timer schedules between the protocol's TimerInfo, which pairs a Device with a
 * TimerTask, and the SDK's TimerBean. Hour and minute pass through Tool_TimeZone.getTimeZone in
 * both directions, with true when reading a TimerInfo and false when building one. The day list
 * holds seven flags, Sunday at index 0 and Monday to Saturday at 1 to 6, and both methods use that
 * order so a round trip keeps each day.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.TimerBean;
import com.prirolia.sdk.tool.Tool_TimeZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PublicDeviceTimeConvert {

	private static volatile PublicDeviceTimeConvert instance;

	public static PublicDeviceTimeConvert getInstance() {
		if (instance == null) {
			synchronized ("PublicDeviceTimeConvert") {
				if (instance == null) {
					instance = new PublicDeviceTimeConvert();
				}
			}
		}
		return instance;
	}

	/**
	 * Needs a non-null schedule and a day list of at least seven entries; a shorter list makes get
	 * throw IndexOutOfBoundsException.
	 */
	public TimerBean convertBean(TimerInfo timerInfo) {
		TimerBean bean = new TimerBean();
		Device device = timerInfo.getCtrlinfo();
		bean.setBaseBean(PublicDeviceConvert.getInstance().convertBean(device));
		TimerTask task = timerInfo.getSchedinfo();
		bean.setId(task.getId());
		bean.setRepeated(task.isRepeated());
		bean.setEnabled(task.isEnabled());
		Date date = Tool_TimeZone.getTimeZone(task.getHour(), task.getMinute(), true);
		// getHours and getMinutes read the Date in the JVM's default time zone.
		bean.setHour(date.getHours());
		bean.setMinute(date.getMinutes());
		List<Boolean> day = task.getDay();
		bean.setMon(day.get(1));
		bean.setTue(day.get(2));
		bean.setWed(day.get(3));
		bean.setThu(day.get(4));
		bean.setFri(day.get(5));
		bean.setSat(day.get(6));
		// Index 0 is the first entry converInfo adds, the sun argument.
		bean.setSum(day.get(0));
		return bean;
	}

	public TimerInfo converInfo(int hour,int minute,boolean mon,boolean tue,boolean wed,boolean thu,boolean fri,boolean sat,boolean sun,boolean isRepeat,boolean enabled,BaseBean baseBean) {
		// Each call makes a fresh random UUID id; to update an existing timer, call the overload
		// that takes the id.
		return converInfo(UUID.randomUUID().toString(), hour, minute, mon, tue, wed, thu, fri, sat, sun, isRepeat, enabled, baseBean);
	}

	public TimerInfo converInfo(String id,int hour,int minute,boolean mon,boolean tue,boolean wed,boolean thu,boolean fri,boolean sat,boolean sun,boolean isRepeat,boolean enabled,BaseBean baseBean) {
		TimerInfo info = new TimerInfo();
		info.setCtrlinfo(PublicDeviceConvert.getInstance().convertDevice(baseBean));
		TimerTask task = new TimerTask();
		List<Boolean> days = new ArrayList<Boolean>();
		// This order must match the indices read in convertBean.
		days.add(sun);
		days.add(mon);
		days.add(tue);
		days.add(wed);
		days.add(thu);
		days.add(fri);
		days.add(sat);
		task.setDay(days);
		task.setId(id);
		Date date = Tool_TimeZone.getTimeZone(hour, minute, false);
		task.setHour(date.getHours());
		task.setMinute(date.getMinutes());
		task.setRepeated(isRepeat);
		task.setEnabled(enabled);
		info.setSchedinfo(task);
		return info;
	}
}
