/*
 * Declares the curtain model's calls and the state codes it reports, so the presenter can hold the
 * model by this type.
 */
package com.prirolia.activities.curtain.model.m;

import android.content.Context;

import com.prirolia.activities.curtain.model.CurtainPercentBSModel;

public interface ICurtainPercentBSModel{
	/**
	 * Values passed to curtainState: open 1, stop 0, close 2.
	 */
	int open = 1 ;
	int stop = 0 ;
	int close = 2 ;

	public int getChildType();

	public int getVersion();

	public void obtainCurtainState();

	public String controlCMD();

	public void setDiviceId(Context context, String device_id, CurtainPercentBSModel.ICurtainPercentBSListener listener);

	public void setCurtain_open();

	public void setCurtain_close();

	public void setCurtain_stop();

	public void setCurtain_percent(int sclae);

	public void setCurtain_motor();

	public void setCurtain_init_factory();
}
