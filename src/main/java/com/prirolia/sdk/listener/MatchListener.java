/*
 * Callback interface delivering one MatchBean through CallBack.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.MatchBean;

public interface MatchListener
{
	public void CallBack(MatchBean matchBean);
}
