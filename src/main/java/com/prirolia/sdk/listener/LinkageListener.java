/*
 * Callback interface delivering a LinkageBean together with a string key.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.LinkageBean;

public interface LinkageListener
{
	public void CallBack(String key,LinkageBean bean);
}
