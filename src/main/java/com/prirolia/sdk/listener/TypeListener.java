/*
 * Callback interface delivering one DeviceTypeBean through CallBack.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.DeviceTypeBean;

public interface TypeListener
{
	public void CallBack(DeviceTypeBean typeBean);
}
