/*
 * Declares the model side of the code-matching screen: looking up a device by ID, sending one
 * candidate code or one key of a full code set to a device, and turning SDK match and detail
 * results into bean lists. Results come back through the presenter's nested callback interfaces
 * rather than as return values.
 */
package com.prirolia.activities.omnipotent.model.m;

import com.prirolia.activities.omnipotent.presenter.OmnipotentMathPresenter.CallBackListener;
import com.prirolia.activities.omnipotent.presenter.OmnipotentMathPresenter.CallBackListener_Complete;
import com.prirolia.activities.omnipotent.presenter.OmnipotentMathPresenter.CallBackListenrt_Device;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.bean.OmnipotentMathCodeDean;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.calvirio.sdk.model.MatchRemoteControlResult;
import com.calvirio.sdk.model.RemoteControl;

import java.util.List;

public interface IOmnipotentMathModel {
	Device initData(String deviceID);
	void judgesend(TranDevice tranDevice, OmnipotentDean bean,OmnipotentMathCodeDean codeDean,CallBackListenrt_Device listenrt_Device);
	void testLeft(TranDevice tranDevice, OmnipotentDean bean,OmnipotentMathCodeDean codeDean,CallBackListenrt_Device listenrt_Device);
	void testRight(TranDevice tranDevice, OmnipotentDean bean,OmnipotentMathCodeDean codeDean,CallBackListenrt_Device listenrt_Device);
	void testSwitch(TranDevice tranDevice, OmnipotentDean bean,OmnipotentMathCodeDean codeDean,CallBackListenrt_Device listenrt_Device);
	/**
	 * index selects which entry of keydean to send, so callers step it from 0 to keydean.size() -
	 * 1; version is the value the presenter reads from the first downloaded RemoteControl.
	 */
	void uploadCode(TranDevice tranDevice, OmnipotentDean bean,int version, List<OmnipotentKeyDean> keydean,int index,CallBackListenrt_Device listenrt_Device);
	void parsingMathCode(int type,MatchRemoteControlResult match,CallBackListener listener);
	void parsingCompleteCode(int type,List<RemoteControl> list,CallBackListener_Complete listener);
}
