/*
 * Empty HisrotyListener; both methods do nothing, so subclasses override only the history callback
 * they need.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.HistoryBean;
import com.prirolia.sdk.bean.HistoryLowBean;

public class OnHisrotyListener implements HisrotyListener
{
	@Override
	public void onHistory(HistoryBean historyBean)
	{
		
	}

	@Override
	public void onHistoryLow(HistoryLowBean historyLowBean)
	{
		
	}
}
