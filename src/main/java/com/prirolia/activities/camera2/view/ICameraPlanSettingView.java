/*
 * View contract for editing one camera plan: getters read the entered start and end times,
 * weekdays, type, position and plan list, setters fill those same fields, and close hands back an
 * integer list.
 */
package com.prirolia.activities.camera2.view;

import com.prirolia.bean.SwitchBean;

import java.util.ArrayList;
import java.util.TreeSet;

public interface ICameraPlanSettingView {

	void showDeleteBtn();
	
	void hideDeleteBtn();

	boolean isNew();

	int getType();

	int getPoistion();

	ArrayList<Integer> getDatas_result();

	String getUID();

	TreeSet<Integer> getWeek();

	int getValue();

	void close(ArrayList<Integer> datas_result);

	void setEndTime(String endTime);

	void setWeekPlan(int w, boolean b);

	void setStartTime(String startTime);

	void setStartMinute(int m);

	void setStartHour(int h);

	void setEndtMinute(int m);

	void setEndtHour(int h);

	SwitchBean getSwitchBean();

	Integer getStartHour();

	Integer getStartMinute();

	Integer getEndHour();

	Integer getEndMinute();




}
