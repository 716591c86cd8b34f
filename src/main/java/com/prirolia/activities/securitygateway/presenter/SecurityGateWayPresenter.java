/*
 * Drives the security gateway screens: the main arming view, the linkage list, and the add,
 * edit-condition and edit-linkage views. Each constructor stores only one view and leaves the
 * others null, so an instance may only call the init method and operations that belong to that
 * view. An init method reads the device id from its view, and initData resolves it to the gateway
 * TranDevice in the shared GlobalData list. Screen state is decoded from hex strings held by the
 * device and the linkage. Requests go to a SecurityGateWayModelImpl, whose callbacks pass returned
 * devices back to the view.
 */
package com.prirolia.activities.securitygateway.presenter;

import android.content.Context;
import android.os.Handler;

import com.prirolia.activities.securitygateway.model.SecurityGateWayModelImpl;
import com.prirolia.activities.securitygateway.model.m.SecurityGateWayModel;
import com.prirolia.activities.securitygateway.view.ISecurityGateWayAddView;
import com.prirolia.activities.securitygateway.view.ISecurityGateWayEditConditionView;
import com.prirolia.activities.securitygateway.view.ISecurityGateWayView;
import com.prirolia.activities.securitygateway.view.ISecurtyGateWayEditLinkageView;
import com.prirolia.activities.securitygateway.view.ISecurtyGateWayLinkageView;
import com.prirolia.global.GlobalData;
import com.prirolia.listener.CallBackListener_Device;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.object.ActionLinkage;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SecurityGateWayPresenter {
	private Context context;
	private ISecurityGateWayView iSecurityGateWayView;
	private ISecurityGateWayAddView iSecurityGateWayAddView;
	private ISecurityGateWayEditConditionView iSecurityGateWayEditConditionView;
	private ISecurtyGateWayEditLinkageView iSecurtyGateWayEditLinkageView;
	private ISecurtyGateWayLinkageView iSecurtyGateWayLinkageView;
	private SecurityGateWayModel securityGateWayModel;
	private TranDevice tranDevice;
	/**
	 * Binary form of the devdata status byte; the state_ fields from time sync to linkage each
	 * hold one character of it, with "1" meaning set.
	 */
	private StringBuffer state;
	private String state_time_syn = "0";
	private String state_organize_defence = "0";
	private String state_organize_defence_mode = "0";
	private String state_weixin = "0";
	private String state_sms = "0";
	private String state_alarm_test = "0";
	private String state_linkage = "0";
	private String state_no = "0";
	private String device_id;
	private String device_name;
	private final int DefenceColse = 0;
	private final int DefenceOpen = 1;
	private int operation;
	private ArrayList<Integer> numList;
	private int num = 1;
	/**
	 * Condition type chosen from the serial prefix; it keeps its last value, initially 0, when no
	 * prefix matches.
	 */
	private int type;
	private String sn;
	private TriggerLinkageInfo triggerLinkageInfo;
	private ArrayList<Device> safeList;
	private ArrayList<Device> actionList;

	/**
	 * The no-argument Handler binds to the creating thread's Looper, so the posted refresh
	 * runnables run on that thread.
	 */
	private Handler handler = new Handler();
	public SecurityGateWayPresenter(Context context,ISecurityGateWayAddView iSecurityGateWayAddView) {
		this.context = context;
		this.iSecurityGateWayAddView = iSecurityGateWayAddView;
		this.securityGateWayModel = new SecurityGateWayModelImpl();
	}
	public SecurityGateWayPresenter(Context context,ISecurityGateWayEditConditionView iSecurityGateWayEditConditionView) {
		this.context = context;
		this.iSecurityGateWayEditConditionView = iSecurityGateWayEditConditionView;
		this.securityGateWayModel = new SecurityGateWayModelImpl();
	}
	public SecurityGateWayPresenter(Context context,ISecurityGateWayView iSecurityGateWayView) {
		this.context = context;
		this.iSecurityGateWayView = iSecurityGateWayView;
		this.securityGateWayModel = new SecurityGateWayModelImpl();
	}
	public SecurityGateWayPresenter(Context context,ISecurtyGateWayEditLinkageView iSecurtyGateWayEditLinkageView) {
		this.context = context;
		this.iSecurtyGateWayEditLinkageView = iSecurtyGateWayEditLinkageView;
		this.securityGateWayModel = new SecurityGateWayModelImpl();
	}
	
	public SecurityGateWayPresenter(Context context,ISecurtyGateWayLinkageView iSecurtyGateWayLinkageView) {
		this.context = context;
		this.iSecurtyGateWayLinkageView = iSecurtyGateWayLinkageView;
		this.securityGateWayModel = new SecurityGateWayModelImpl();
	}
	
	public void init() {
		// 初始化主界面
		device_id = iSecurityGateWayView.getDeviceId_2();
		initData();
		setTitle();
		// Drops any refresh this handler still has queued, so repeated init calls leave a single
		// pending refresh.
		handler.removeCallbacksAndMessages(null);
		handler.post(runnable);
	}
	
	public void initLinkageList() {
		// 初始化联动列表
		device_id = iSecurtyGateWayLinkageView.getDeviceId_2();
		initData();
		iSecurtyGateWayLinkageView.showRefreshing();
		getLinkageList();
	}
	
	public void initAddLinkage() {
		// 初始化添加联度
		device_id = iSecurityGateWayAddView.getDeviceId_2();
		initData();
	}
	
	public void initEditCondition() {
		// 初始化编辑当前联度
		device_id = iSecurityGateWayEditConditionView.getDeviceId_2();
		initData();
		initSafeData();
	}
	
	public void initEditLinkage() {
		// 初始化编辑当前联度
		device_id = iSecurtyGateWayEditLinkageView.getDeviceId_2();
		triggerLinkageInfo = iSecurtyGateWayEditLinkageView.getTriggerLinkageInfo();
		initData();
		handler.removeCallbacksAndMessages(null);
		handler.post(runnable_EditLinkage);
	}

	/**
	 * Scans GlobalData under its lock for the entry whose id equals device_id and keeps it as
	 * tranDevice. If nothing matches, tranDevice keeps its previous value, possibly null, and the
	 * later null checks depend on that. The cast requires the match to be a TranDevice, and any
	 * exception is printed and swallowed.
	 */
	public void initData(){
		try {
			if (device_id != null) {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							tranDevice = (TranDevice) GlobalData.getInfos().get(i);
							return;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er0));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 把需要加入到联动里面的设备保存到saflist中 */
	public void initSafeData() {
		// Refills the same list object, so a reference already returned by getSafeList sees the
		// new contents.
		if (safeList == null) {
			safeList = new ArrayList<>();
		} else {
			safeList.clear();
		}
		synchronized (GlobalData.getInfos()) {
		int size = GlobalData.getInfos().size();
		for (int i = 0; i < size; i++) {
			Device device = GlobalData.getInfos().get(i);
			// Only devices with these type codes become candidates for a linkage condition.
			if (device.getType() == 21
					|| device.getType() == 22
					|| device.getType() == 26) {
				safeList.add(device);
			}
		}
		}
		iSecurityGateWayEditConditionView.refresh();
	}
	
	/* 获取联动列表 */
	public void getLinkageList() {
		securityGateWayModel.getLinkageList(tranDevice);
	}
	
	public List<Device> getSafeList() {
		return safeList;
	}

	
	/* 刷新主界面 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			refreshView();
		}
	};
	
	/* 刷新编辑联动 */
	Runnable runnable_EditLinkage = new Runnable() {
		@Override
		public void run() {
			refreshView_EditLinkage();
		}
	};

	/* 主界面标题 */
	public void setTitle() {
		if (tranDevice == null) 
			return;
		iSecurityGateWayView.setTitle(tranDevice.getName());
	}
	
	/* 主界面刷新 */
	public void refreshView() {
		if (tranDevice == null) 
			return;
		// A missing or empty status string leaves the state fields and the view unchanged.
		if (tranDevice.getDevdata() == null || "".equals(tranDevice.getDevdata()))
			return;
		// Characters 4 and 5 of devdata are one status byte in hex, and its binary string needs at
		// least seven characters for the substrings below. For example, if it converts to
		// "01000000", bit 1 is "1", so the view gets state 1.
		state = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(tranDevice.getDevdata().substring(4, 6)));
		state_time_syn = state.substring(0, 1);
		state_organize_defence = state.substring(1, 2);
		state_organize_defence_mode = state.substring(2, 3);
		state_weixin = state.substring(3, 4);
		state_sms = state.substring(4, 5);
		state_alarm_test = state.substring(5, 6);
		state_linkage = state.substring(6, 7);
		if (state_organize_defence.equals("1")) {
			iSecurityGateWayView.setState(1);	//主界面状态刷新
		} else {
			iSecurityGateWayView.setState(0);
		}
	}
	
	
	/* 编辑联动界面刷新 */
	public void refreshView_EditLinkage() {
		if (triggerLinkageInfo == null) 
			return;
		iSecurtyGateWayEditLinkageView.setTitle(triggerLinkageInfo.getName());
		// The condition serial must have at least six characters for the prefix checks below.
		sn = triggerLinkageInfo.getCondition().getSn();
		synchronized (GlobalData.getInfos()) {
			for (int i = 0; i < GlobalData.getInfos().size(); i++) {
				Device device = GlobalData.getInfos().get(i);
				// If no device matches, device_name keeps its value from an earlier call, or null.
				if (sn.equals(device.getId())) {
					device_name = device.getName();
					break;
				}
			}
		}

		// Characters 2 and 3 of the condition hexcode form one byte, and bit 2 takes priority over
		// bit 1. For example, "00100000" gives operation 4, "01000000" gives 3, and neither bit
		// set gives 0.
		StringBuffer Operation = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(triggerLinkageInfo.getCondition().getHexcode().substring(2, 4)));
		if (Operation.substring(2, 3).equals("1")) {
			operation = 4;
		} else if (Operation.substring(1, 2).equals("1")) {
			operation = 3;
		} else {
			operation = 0;
		}
		// 按设备序列号前缀确定条件类型
		if ("1A5254".equals(sn.substring(0, 6))) {
			type = 6;
		} else if ("1A5255".equals(sn.substring(0, 6))) {
			type = 4;
		} else if ("1A5256".equals(sn.substring(0, 6))) {
			type = 2;
		} else if ("1A5257".equals(sn.substring(0, 6))) {
			type = 3;
		} else if ("1A5258".equals(sn.substring(0, 6))) {
			type = 1;
		} else if ("1A5259".equals(sn.substring(0, 6))) {
			type = 5;
		} else if ("1A525A".equals(sn.substring(0, 6))) {
			type = 7;
		}
		iSecurtyGateWayEditLinkageView.setCondition(type,device_name,operation);
		
		if (actionList == null) {
			actionList = new ArrayList<>();
		} else {
			actionList.clear();
		}
		
		// Each action adds the first device with its serial. An action with no matching device
		// adds nothing, so actionList can be shorter than the action list passed beside it.
		for (ActionLinkage actionLinkage : triggerLinkageInfo.getActionlist()) {
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					Device device = GlobalData.getInfos().get(i);
					if (actionLinkage.getSn().equals(device.getId())) {
						actionList.add(device);
						break;
					}
				}
			}
		}
		
		iSecurtyGateWayEditLinkageView.setAction(triggerLinkageInfo.getActionlist(), actionList);
	}
	

	/* 在线系统设防 */
	public void setDefence(boolean isOpen) {
		// Resolves the gateway here if init has not set it; if that lookup fails, the model
		// receives null.
		if (tranDevice == null) {
			device_id = iSecurityGateWayView.getDeviceId_2();
			initData();
		}
		// Set from the request, not from any reply from the device.
		state_organize_defence = isOpen ? "1" : "0";
		securityGateWayModel.defence(tranDevice, isOpen, new CallBackListener_Device() {			
			@Override
			public void CallBack(Device device) {
				iSecurityGateWayView.Send(device);
			}
		});
	}

	/* 添加联动 */
	public void addLinkage(ArrayList<TriggerLinkageInfo> triggerLinkageList, SafeCondition safeCondition,String name,String linkageName) {
		if (tranDevice == null) {
			device_id = iSecurityGateWayAddView.getDeviceId_2();
			initData();
		}
		num = 1;

		if (numList == null) {
			numList = new ArrayList<>();
		} else {
			numList.clear();
		}

		// Starts with every keycode from 1 to 32, then removes those that existing linkages use,
		// which leaves the free keycodes in ascending order. For example, with 1, 2 and 4 taken,
		// numList.get(0) is 3.
		for (int i = 1; i <= 32; i++) {
			numList.add(i);
		}

		for (TriggerLinkageInfo info : triggerLinkageList) {
			for (int i = 0; i < numList.size(); i++) {
				// A keycode repeated in the list finds nothing left to remove and is skipped.
				if (numList.get(i) == info.getKeycode()) {
					numList.remove(i);
					break;
				}
			}
		}
		// When all 32 keycodes are taken, the method returns without sending anything or telling
		// the view.
		if (numList.size() == 0) return;

		securityGateWayModel.addLinkage(numList.get(0), safeCondition, name, tranDevice,linkageName);
	}

	/* 删除联动 */
	public void delLinkage(TriggerLinkageInfo info) {
		if (tranDevice == null) {
			device_id = iSecurtyGateWayLinkageView.getDeviceId_2();
			initData();
		}
		// Passes the model the linkage's keycode, the gateway, the condition serial and the
		// linkage name.
		securityGateWayModel.delLinkage(info.getKeycode(),tranDevice,info.getCondition().getSn(),info.getName());
	}

	/* 修改联动设备条件 */
	public void modifyLinkageCondition(int pos, SafeCondition safeCondition,String name,String linkageName) {
		if (tranDevice == null) {
			device_id = iSecurityGateWayEditConditionView.getDeviceId_2();
			initData();
		}
		securityGateWayModel.setLinkageCondition(pos,safeCondition,name,tranDevice,linkageName);
	}

	/* 修改联动名称 */
	public void setLinkageName(String name,ArrayList<SafeCondition> safelist, ArrayList<TriggerLinkageInfo> linkagelist) {
		// No gateway lookup is done; the name and both lists go straight to the model.
		securityGateWayModel.setLinkageName(name,safelist,linkagelist);
	}
	/* 删除当前联动设备 */
	public void delSafeDevice(String sn,int type){
		if (tranDevice == null) {
			device_id = iSecurityGateWayEditConditionView.getDeviceId_2();
			initData();
		}
		// The device returned through the callback goes to the edit-condition view's Send.
		securityGateWayModel.delSafeDevice(tranDevice,sn,type, new CallBackListener_Device() {
			@Override
			public void CallBack(Device device) {
				iSecurityGateWayEditConditionView.Send(device);
			}
		});
	}
	
	/**
	 * Overwrites the gateway's devdata with a fixed string and sends the device in a
	 * CMD08_ControlDevice through the shared PublicCmdHelper. tranDevice must already be set, and
	 * a later refreshView decodes the new devdata.
	 */
	public void  addddd(){
		tranDevice.setDevdata("A4011A525400000001000066");
		PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(tranDevice));
	}
}
