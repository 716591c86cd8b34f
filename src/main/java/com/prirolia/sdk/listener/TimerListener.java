/*
 * Callback interface delivering TimerBean results singly or as a list.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.TimerBean;

import java.util.ArrayList;

public interface TimerListener
{
	public void onTimerList(ArrayList<TimerBean> list);
	
	public void onTimer(TimerBean timerBean);
}
