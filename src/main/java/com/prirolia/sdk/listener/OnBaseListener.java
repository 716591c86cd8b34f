/*
 * Empty BaseListener implementation; subclasses override only the callbacks they need, such as
 * onBaseList for device-list results.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;

public class OnBaseListener implements BaseListener
{
	@Override
	public void onBase(BaseBean baseBean)
	{
		
	}

	@Override
	public void onBaseList(ArrayList<BaseBean> list)
	{
		
	}

	@Override
	public void onTranFC(BaseBean baseBean)
	{

	}
}
