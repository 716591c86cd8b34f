/*
 * Declares the model operations that the security gateway presenter calls on a gateway TranDevice.
 * These cover adding, editing, renaming, listing and deleting linkages, arming or disarming with a
 * result callback, deleting a safety device, and device requests that each return a Device. Every
 * linkage call except setLinkageName names the gateway it targets.
 */
package com.prirolia.activities.securitygateway.model.m;

import com.prirolia.listener.CallBackListener_Device;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

import java.util.ArrayList;

public interface SecurityGateWayModel {

	/**
	 * keycode is the linkage slot; the presenter passes the lowest value from 1 to 32 that no
	 * existing linkage of the gateway uses.
	 */
	public void addLinkage(int keycode,SafeCondition safeCondition,String name,TranDevice tranDevice,String linkageName);

	public void setLinkageCondition(int pos, SafeCondition safeCondition,
			String linkageName, TranDevice tranDevice, String mylinkageName);

	public void setLinkageName(String name,
			ArrayList<SafeCondition> conditionList,
			ArrayList<TriggerLinkageInfo> triggerLinkageList);

	public void delLinkage(int keycode,TranDevice tranDevice,String name,String linkageName);
	
	public void getLinkageList(TranDevice tranDevice);
	
	public void defence(TranDevice tranDevice,boolean isOpen,CallBackListener_Device callBackListener_Device);
	
	public Device loadDevice(TranDevice tranDevice);
	
	public Device synTime(TranDevice tranDevice);
	
	public Device readStatus(TranDevice tranDevice);
	
	public Device setDeviceLinkage(TranDevice tranDevice);
	
	public Device getAlarmInfo(TranDevice tranDevice);
	
	public Device configSafeDevice(TranDevice tranDevice);

	public Device addDevice(TranDevice tranDevice);
	
	public void delSafeDevice(TranDevice tranDevice,String sn,int safetype,CallBackListener_Device callBackListener_Device );
	
	
}
