/*
 * Holds both sides of a history query: the request (device id and type, a start date, an end date
 * and time, paging and ordering options) and the answer (total and the decoded rows). The start
 * has only year, month and day, while the end also has hour, minute and second. No field is
 * checked or derived from another, and the row list stays null until setHisrotyList is called.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a device's history (CMD5F): the query it answers and the decoded rows.
 */
public class HistoryBean implements Serializable {

	private String id;
	private int type;
	private int start_year;
	private int start_month;
	private int start_day;
	private int end_year;
	private int end_month;
	private int end_day;
	private int end_hour;
	private int end_minute;
	private int end_second;
	private String group;
	/**
	 * page and pagesize stay 0 unless set; this bean does not choose defaults for them.
	 */
	private int page;
	private int pagesize;
	private String func;
	private boolean desc;
	private int tzone;
	/**
	 * total is a separate field from the row list, so it can differ from the number of rows in
	 * hisrotyList, for example when more rows exist than one page holds.
	 */
	private int total;
	/**
	 * Elements may be any HistoryLowBean subclass, such as HistoryLowAirDetectorBean or
	 * HistoryLowLockDoorBean.
	 */
	private List<HistoryLowBean> hisrotyList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStart_year() {
		return start_year;
	}

	public void setStart_year(int start_year) {
		this.start_year = start_year;
	}

	public int getStart_month() {
		return start_month;
	}

	public void setStart_month(int start_month) {
		this.start_month = start_month;
	}

	public int getStart_day() {
		return start_day;
	}

	public void setStart_day(int start_day) {
		this.start_day = start_day;
	}

	public int getEnd_year() {
		return end_year;
	}

	public void setEnd_year(int end_year) {
		this.end_year = end_year;
	}

	public int getEnd_month() {
		return end_month;
	}

	public void setEnd_month(int end_month) {
		this.end_month = end_month;
	}

	public int getEnd_day() {
		return end_day;
	}

	public void setEnd_day(int end_day) {
		this.end_day = end_day;
	}

	public int getEnd_hour() {
		return end_hour;
	}

	public void setEnd_hour(int end_hour) {
		this.end_hour = end_hour;
	}

	public int getEnd_minute() {
		return end_minute;
	}

	public void setEnd_minute(int end_minute) {
		this.end_minute = end_minute;
	}

	public int getEnd_second() {
		return end_second;
	}

	public void setEnd_second(int end_second) {
		this.end_second = end_second;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public boolean isDesc() {
		return desc;
	}

	public void setDesc(boolean desc) {
		this.desc = desc;
	}

	public int getTzone() {
		return tzone;
	}

	public void setTzone(int tzone) {
		this.tzone = tzone;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<HistoryLowBean> getHisrotyList() {
		return hisrotyList;
	}

	public void setHisrotyList(List<HistoryLowBean> hisrotyList) {
		this.hisrotyList = hisrotyList;
	}
}
