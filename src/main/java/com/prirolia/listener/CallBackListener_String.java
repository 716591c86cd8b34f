/*
 * Callback interface that delivers one String to the registered receiver.
 */
package com.prirolia.listener;

public interface CallBackListener_String {
	public void CallBack(String str);
}
