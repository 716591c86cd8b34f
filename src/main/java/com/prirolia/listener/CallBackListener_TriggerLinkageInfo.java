/*
 * Callback that delivers a TriggerLinkageInfo together with an int op value.
 */
package com.prirolia.listener;

import com.prirolia.protocol.object.TriggerLinkageInfo;

public interface CallBackListener_TriggerLinkageInfo {
	public void CallBack(TriggerLinkageInfo triggerLinkageInfo, int op);
}
