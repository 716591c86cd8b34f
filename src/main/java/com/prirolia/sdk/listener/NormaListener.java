/*
 * Callback interface delivering NormalBean results singly or as a list.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.NormalBean;

import java.util.ArrayList;

public interface NormaListener
{
	public void onNormal(NormalBean normalBean);
	
	public void onNormalList(ArrayList<NormalBean> list);
}
