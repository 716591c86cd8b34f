/*
 * Callback interface with two CallBack overloads, one taking a boolean flag and one taking
 * nothing.
 */
package com.prirolia.sdk.listener;

public interface CallBackListener
{
	public void CallBack(boolean flag);
	
	public void CallBack();
}
