/*
 * Callback interface delivering one RemoteStateBean through remote.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.RemoteStateBean;

public interface RemoteControlListener
{
	public void remote(RemoteStateBean remoteStateBean);
}
