/*
 * Builds gateway commands for security devices and linkage rules. delSafeDevice and defence each
 * start a new thread that rewrites the TranDevice's devdata string and passes the same object to
 * the callback on that thread, not the UI thread. The linkage methods build
 * CMD7A_QueryLinkageInformation requests with acts list, add_trigger, del_trigger, edit and
 * edit_trigger and send them through the PublicCmdHelper singleton; replies are not handled here.
 */
package com.prirolia.activities.securitygateway.model;

import com.prirolia.activities.securitygateway.model.m.SecurityGateWayModel;
import com.prirolia.listener.CallBackListener_Device;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD7A_QueryLinkageInformation;
import com.prirolia.protocol.object.Condition;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

import java.util.ArrayList;

public class SecurityGateWayModelImpl implements SecurityGateWayModel {
	private StringBuffer state;
	private StringBuffer state1;
	private StringBuffer state2;
	/**
	 * The thread field is shared across calls; each call builds its data in locals of its own thread.
	 */
	private Thread thread;
	private String subtype_l;
	private String subtype_h;

	@Override
	public Device loadDevice(TranDevice deviceInfo) {
		return null;
	}

	@Override
	public Device addDevice(TranDevice device) {
		return null;
	}

	@Override
	public Device readStatus(TranDevice device) {
		return null;
	}

	@Override
	public Device setDeviceLinkage(TranDevice device) {
		return null;
	}

	@Override
	public Device configSafeDevice(TranDevice device) {
		return null;
	}

	@Override
	public void delSafeDevice(final TranDevice device, final String safedevicesn, final int subtype, final CallBackListener_Device callBackListener) {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The result is "A1", the safe device serial, then four characters for the
				// subtype.
				StringBuffer state = new StringBuffer("A1");
				state.append(safedevicesn);
				/*
				* 转化为二进制得到前4位和后4位
				* */
				String bin = Tool_TypeTranslated.hexString2binaryString(Integer.toHexString(subtype));
				// A null conversion falls back to "0000", the same width the two two-digit fields
				// give.
				if(bin == null)
				{
					state.append("0000");
				}
				else
				{
					// The binary string needs at least eight characters here. Each four-character
					// group is read by parseInt as a decimal literal, passed to BinaryToDecimal
					// and padded by %02d to two digits (5 becomes "05"); the group at 4 to 8 is
					// appended before the one at 0 to 4.
					String subtype_l = bin.substring(0,4);
					String subtype_h = bin.substring(4,8);
					state.append(String.format("%02d",(Tool_TypeTranslated.BinaryToDecimal(Integer.parseInt(subtype_h)))));
					state.append(String.format("%02d",(Tool_TypeTranslated.BinaryToDecimal(Integer.parseInt(subtype_l)))));
				}
				device.setDevdata(state.toString());
				callBackListener.CallBack(device);
			}
		});
		thread.start();
	}

	@Override
	public void defence(final TranDevice device, final boolean b, final CallBackListener_Device callBackListener) {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A devdata shorter than six characters is replaced by "0001FD", so the substring
				// 4 to 6 below exists and is "FD" in that case.
				if(device.getDevdata().length()<6){
					device.setDevdata("0001FD");
				}
				StringBuffer state = new StringBuffer(device.getDevdata().substring(4,6));
				StringBuffer state1 = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(state.toString()));
				// Only the character at index 1 of the binary form changes, "1" when b is true and
				// "0" when false; the rest is carried over.
				state1.replace(1,2,(b?"1":"0"));
				StringBuffer state2 = new StringBuffer(Tool_TypeTranslated.binaryString2hexString(state1.toString()));
				// devdata is overwritten with "A2", the device id and the updated byte as hex.
				device.setDevdata("A2"+device.getId()+state2.toString());
				callBackListener.CallBack(device);
			}
		});
		thread.start();
	}

	@Override
	public Device synTime(TranDevice device) {
		return null;
	}

	@Override
	public Device getAlarmInfo(TranDevice device) {
		return null;
	}

	@Override
	public void getLinkageList(TranDevice device) {
		// A null device sends nothing.
		if(device == null)return;
		PublicCmdHelper.getInstance().sendCmd(new CMD7A_QueryLinkageInformation("list", device.getId(), null,null));
	}

	@Override
	public void addLinkage(int keyCode, SafeCondition condition, String value, TranDevice device, String name_Linkage) {
		// keyCode above 32 is rejected with a message on stderr and nothing is sent; no lower
		// bound is checked.
		if(keyCode>32)
		{
			System.err.println("错误keyCode:"+keyCode);
			return;
		}
		ArrayList<TriggerLinkageInfo> trigges = new ArrayList<TriggerLinkageInfo>();
		CMD7A_QueryLinkageInformation cmd7A = new CMD7A_QueryLinkageInformation();
		cmd7A.setAct("add_trigger");
		cmd7A.setGatewaysn(device.getId());
		cmd7A.setDevicelist(null);
		// The value is wrapped in "00" on both sides, e.g. "01" becomes "000100".
		trigges.add(new TriggerLinkageInfo(keyCode,name_Linkage, new Condition(condition.getSn(),"00"+value+"00",null),null));
		cmd7A.setTriggerlist(trigges);
		PublicCmdHelper.getInstance().sendCmd(cmd7A);
	}

	@Override
	public void delLinkage(int keyCode, TranDevice device, String conditionSn, String name_Linkage) {
		ArrayList<TriggerLinkageInfo> trigges = new ArrayList<TriggerLinkageInfo>();
		CMD7A_QueryLinkageInformation cmd7A = new CMD7A_QueryLinkageInformation();
		cmd7A.setAct("del_trigger");
		cmd7A.setGatewaysn(device.getId());
		cmd7A.setDevicelist(null);
		// Unlike add and edit, this has no keyCode check and sends a fixed condition value instead
		// of a caller one.
		trigges.add(new TriggerLinkageInfo(keyCode,name_Linkage, new Condition(conditionSn,"000066",null),null));
		cmd7A.setTriggerlist(trigges);
		PublicCmdHelper.getInstance().sendCmd(cmd7A);
	}

	@Override
	public void setLinkageName(String device_id, ArrayList<SafeCondition> conditionList, ArrayList<TriggerLinkageInfo> triggerList){
		// Sends the same "edit" command the rename activity builds, with the caller's condition
		// and trigger lists passed unchanged.
		PublicCmdHelper.getInstance().sendCmd(new CMD7A_QueryLinkageInformation("edit", device_id, conditionList,triggerList));
	}

	@Override
	public void setLinkageCondition(int keyCode, SafeCondition condition, String value, TranDevice device, String name_Linkage) {
		// Same keyCode check and value wrapping as addLinkage; only the act, edit_trigger,
		// differs.
		if(keyCode>32)
		{
			System.err.println("错误keyCode:"+keyCode);
			return;
		}
		ArrayList<TriggerLinkageInfo> trigges = new ArrayList<TriggerLinkageInfo>();
		CMD7A_QueryLinkageInformation cmd7A = new CMD7A_QueryLinkageInformation();
		cmd7A.setAct("edit_trigger");
		cmd7A.setGatewaysn(device.getId());
		cmd7A.setDevicelist(null);
		trigges.add(new TriggerLinkageInfo(keyCode,name_Linkage, new Condition(condition.getSn(),"00"+value+"00",null),null));
		cmd7A.setTriggerlist(trigges);
		PublicCmdHelper.getInstance().sendCmd(cmd7A);
	}
}
