/*
 * Callback interface delivering one RemoteGatewayBean through CallBack.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.RemoteGatewayBean;

public interface RemoteGatewayListener
{
	public void CallBack(RemoteGatewayBean gatewayBean);
}
