/*
 * Empty CallBackListener, so callers override only the CallBack overload they use.
 */
package com.prirolia.sdk.listener;

public class OnCallBackListener implements CallBackListener
{
	@Override
	public void CallBack(boolean flag)
	{

	}

	@Override
	public void CallBack()
	{

	}
}
