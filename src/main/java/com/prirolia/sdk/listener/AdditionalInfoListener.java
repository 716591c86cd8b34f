/*
 * Callback interface delivering one AdditionalInfoBean through CallBack.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.AdditionalInfoBean;

public interface AdditionalInfoListener
{
	public void CallBack(AdditionalInfoBean infoBean);
}
