/*
 * Callback interface for BaseBean results: single beans, bean lists, and beans through onTranFC.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;

public interface BaseListener
{
	public void onBase(BaseBean baseBean);
	
	public void onBaseList(ArrayList<BaseBean> list);
	
	public void onTranFC(BaseBean baseBean);
}
