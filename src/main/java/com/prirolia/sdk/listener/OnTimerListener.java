/*
 * Empty TimerListener implementation; both timer callbacks ignore their input until a subclass
 * overrides them.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.TimerBean;

import java.util.ArrayList;

public class OnTimerListener implements TimerListener
{
	@Override
	public void onTimerList(ArrayList<TimerBean> list)
	{
		
	}

	@Override
	public void onTimer(TimerBean timerBean)
	{
		
	}
}
