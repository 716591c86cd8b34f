/*
 * Callback interface delivering one UserBean through CallBack.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.UserBean;

public interface UserListener
{
	public void CallBack(UserBean userBean);
}
