package com.prirolia.sdk.tool;

import java.util.Date;
import java.util.TimeZone;

/**
 * Changes a wall-clock hour and minute by the device's standard UTC offset.
 */
public class Tool_TimeZone {
	/**
	 * 	获取定时时间
	 * @param hour 时间-小时
	 * @param minute 时间-分钟
	 * @param isPlus 设置为正向时间( 获取设备分钟为所在时区 -> 往东,正时区)
	 * @return Date 指定时区时间
	 */
	public static Date getTimeZone(int hour, int minute,boolean isPlus) {
		Date mday = new Date();
		int nowminute = hour * 60 + minute;
		// Raw offset in minutes, without daylight saving; UTC+8 gives 480.
		int differentialTime = (TimeZone.getDefault().getRawOffset() / 60) / 1000;
		int count = nowminute;
		// 正向加上时差, 反向减去时差
		if (isPlus) {
			count += differentialTime;
		} else {
			count -= differentialTime;
		}
		// Adds one day when the result is negative, e.g. isPlus false at 02:00 with offset 480
		// gives -360, which becomes 1080, so 18:00.
		if (count < 0) {
			count += 24 * 60;
		}
		// A result of 1440 or more wraps within the same day, so exactly 1440 becomes 00:00
		// today.
		if (count >= 24 * 60) {
			count -= 24 * 60;
		}
		int hourday = count / 60;
		int minuteday = count % 60;
		mday.setHours(hourday);
		mday.setMinutes(minuteday);
		return mday;
	}
}
