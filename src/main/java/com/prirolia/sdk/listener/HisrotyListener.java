/*
 * Callback interface delivering either a HistoryBean or a HistoryLowBean, each through its own
 * method.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.HistoryBean;
import com.prirolia.sdk.bean.HistoryLowBean;

public interface HisrotyListener
{
	public void onHistory(HistoryBean historyBean);
	
	public void onHistoryLow(HistoryLowBean historyLowBean);
}
