/*
 * Empty NormaListener implementation; override onNormal or onNormalList to receive the results
 * needed.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.NormalBean;

import java.util.ArrayList;

public class OnNormaListener implements NormaListener
{
	@Override
	public void onNormal(NormalBean normalBean)
	{
		
	}

	@Override
	public void onNormalList(ArrayList<NormalBean> list)
	{
		
	}
}
