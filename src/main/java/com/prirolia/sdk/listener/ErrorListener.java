/*
 * Callback interface receiving an ErrorBean, such as the server exception handler builds.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.ErrorBean;

public interface ErrorListener
{
	public void CallBack(ErrorBean errorBean);
}
