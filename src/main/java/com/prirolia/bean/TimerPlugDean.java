/*
 * Holds one timer entry: a number, hour and minute, a mode and a time, all kept as strings, plus a
 * no-timer flag and an open flag. Every value is set and read through accessors with no parsing or
 * checks, so hour and minute need not be numeric.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class TimerPlugDean implements Serializable {

	/**
	 * The string fields start null until set; the two flags start false.
	 */
	String num;
	String hour;
	String minute;
	String timer_mode;
	String timer_time;
	boolean no_Timer = false;
	boolean is_Open = false;
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getMinute() {
		return minute;
	}
	public void setMinute(String minute) {
		this.minute = minute;
	}
	public String getTimer_mode() {
		return timer_mode;
	}
	public void setTimer_mode(String timer_mode) {
		this.timer_mode = timer_mode;
	}
	public String getTimer_time() {
		return timer_time;
	}
	public void setTimer_time(String timer_time) {
		this.timer_time = timer_time;
	}
	public boolean isNo_Timer() {
		return no_Timer;
	}
	public void setNo_Timer(boolean no_Timer) {
		this.no_Timer = no_Timer;
	}
	public boolean is_Open() {
		return is_Open;
	}
	public void setIs_Open(boolean is_Open) {
		this.is_Open = is_Open;
	}
}
