/*
 * Handles each decoded server command by its command byte. It first updates the shared state in
 * GlobalData: the device list, normal devices, scenes, rooms, user info and per-device serial
 * maps. Some branches also send follow-up commands through PublicCmdHelper. The result then goes
 * as an android Message to every handler in Notification.callbackHandlers, with arg1 set to the
 * result code. Online-state notifications also post a DeviceStateEvent on the default EventBus for
 * each cached device they touch. Several branches lock the device list while they replace entries
 * at the same index, so the list keeps its order.
 */
package com.prirolia.network;

import android.os.Message;
import android.util.Log;

import com.prirolia.activities.other.Device_MatchActivity;
import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceSNID;
import com.prirolia.bean.Room;
import com.prirolia.event.DeviceStateEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD2A_SortNormalDevice;
import com.prirolia.protocol.cmd.client.CMD2C_QueryNormalDevice;
import com.prirolia.protocol.cmd.client.CMD34_QuerySceneList;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD03_ServerLoginRespond;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD0B_ServerRegisterResult;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.cmd.server.CMD0F_ServerAddSlaveDeviceResult;
import com.prirolia.protocol.cmd.server.CMD11_ServerDelDeviceResult;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.cmd.server.CMD15_ServerModifyUserResult;
import com.prirolia.protocol.cmd.server.CMD2D_ServerQueryNormalDevices;
import com.prirolia.protocol.cmd.server.CMD2F_ServerAddSceneResult;
import com.prirolia.protocol.cmd.server.CMD35_ServerQuerySceneListResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.cmd.server.CMDFA_ServerQueryNotification;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.AirDevice;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.protocol.object.device.TranDevice;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the receive listener; errorMessage reports transport errors through the same handler
 * fan-out as receiveCMD.
 */
public class CMDReceiveListenerImpl implements PublicCmdHelper.CMDReceiveListener {
	/**
	 * Static, so it is shared by all instances; it is set only when a login reply reports success.
	 */
	public static String user_id;
	/**
	 * Created lazily the first time an online notification arrives, then reused for every post, so
	 * subscribers get the same instance each time with only its device changed.
	 */
	private DeviceStateEvent deviceStateEvent;

	@Override
	public void receiveCMD(ServerCommand cmd) {

		// Negative codes -6, -4, -3 and -1 are forwarded as 250, 252, 253 and 255, which is each
		// value plus 256; all other forwarded codes equal the case value.
		switch (cmd.CMDByte) {
		case 1:
			// Sends only arg1, with no obj, so handlers cannot tell which command object caused
			// it.
			sendResult2Handler(1);
			break;
		case 3:
			CMD03_ServerLoginRespond cMD03_ServerLoginRespond = (CMD03_ServerLoginRespond) cmd;
			// On success the flag, user_id and userInfo are all set before handlers see code 3; on
			// failure only the flag is cleared and handlers get -3, so arg1 alone tells the
			// outcome.
			if (cMD03_ServerLoginRespond.isResult()) {
				GlobalData.isAllRight = true;
				user_id = cMD03_ServerLoginRespond.getInfo().getUserid();
				GlobalData.userInfo = cMD03_ServerLoginRespond.getInfo();
				sendResult2Handler(3);
			}else{
				GlobalData.isAllRight = false;
				sendResult2Handler(-3);
			}
			
			break;
		case 5:
			CMD05_ServerRespondAllDeviceList cMD05_ServerRespondAllDeviceList = (CMD05_ServerRespondAllDeviceList) cmd;
			List<Device> list = cMD05_ServerRespondAllDeviceList
					.getDeviceList();
			// The cached device list is rebuilt from scratch on every full list reply; entries
			// added earlier by cases 13 or 15 are dropped here.
			GlobalData.clearDeviceInfos();
			// 类型为9的设备放在列表末尾
			 int type9Count=0;
			// For devices of type 25, 5 and 0x0A, and for type 0xff with an empty serial, a CMD66
			// "load" request is sent with the device id; case 103 is where CMD67 additional-info
			// results are stored per device id.
			for (Device q : list) {
				if(q.getType()==25){
					CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
					cmd66.setAct("load");
					cmd66.setId(q.getId());
					PublicCmdHelper.getInstance().sendCmd(cmd66);
				}else if(q.getType()==0xff){
					// A device of type 0xff is cast to CameraDevice, and it gets a load request
					// only when its serial is empty.
					CameraDevice device=(CameraDevice) q;
					if(device.getSn().equals("")||device.getSn().length() ==0){
					CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
					cmd66.setAct("load");
					cmd66.setId(q.getId());
					PublicCmdHelper.getInstance().sendCmd(cmd66);
					}
				}else if(q.getType()==5||q.getType()==0x0A){
					CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
					cmd66.setAct("load");
					cmd66.setId(q.getId());
					PublicCmdHelper.getInstance().sendCmd(cmd66);
				}
				// type9Count counts the type-9 devices seen so far, including this one. Each new
				// type-9 device is inserted before the type-9 devices already placed, and other
				// devices are inserted just before that block. Example: arrivals [A9, B, C9, D]
				// give [A], then [B, A], then [B, C, A], then [B, D, C, A].
				if (q.getType() == 9) {
					type9Count++;
					if (GlobalData.getInfos().size()==0) {

						GlobalData.addInfo(q);
						
						continue;
					}
					// With one entry in the list, a type-9 device is appended rather than placed
					// by the formula, so the first two type-9 devices keep their arrival order.
					if (GlobalData.getInfos().size()==1) {
						
						GlobalData.addInfo(q);
						
						continue;
					}
					GlobalData.addInfoAtIndex(
						GlobalData.getInfos().size()-(type9Count-1),q);
					
				} else {
					if (GlobalData.getInfos().size()==0) {
						
						GlobalData.addInfo(q);
						
						continue;
					}
					// size minus type9Count is the index where the type-9 block starts, so the
					// non-9 devices keep their arrival order ahead of it.
					if (type9Count>0) {
						GlobalData.addInfoAtIndex(
								GlobalData.getInfos().size()-type9Count, q);
					}else{
						GlobalData.addInfo(q);
					}
					
				}
			}
			// The scene list and normal devices are requested only after the device list is
			// rebuilt; their results are cast in cases 53 and 45.
			PublicCmdHelper.getInstance()
					.sendCmd(new CMD34_QuerySceneList());
			PublicCmdHelper.getInstance()
					.sendCmd(new CMD2C_QueryNormalDevice());
			// Uses the two-int overload: arg2 is -1 and obj is null, unlike most other codes.
			sendResult2Handler(
					5, -1);
			
			break;
		case 7:
			// The cached entry whose id matches is replaced wholesale by the received status at
			// the same index. Handlers get code 7 only when a match is found, so an unknown id
			// sends no message.
			synchronized (GlobalData.getInfos()) {
				CMD07_ServerRespondDeviceStatus cMD07_ServerRespondDeviceStatus = (CMD07_ServerRespondDeviceStatus) cmd;
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId()
							.equals(cMD07_ServerRespondDeviceStatus
									.getStatus().getId())) {
						GlobalData.getInfos().remove(i);
						GlobalData.getInfos().add(i,
								cMD07_ServerRespondDeviceStatus.getStatus());
						sendResult2Handler(
								7,
								cMD07_ServerRespondDeviceStatus);
						break;
					}
				}
			}
			break;
		case 9:
			
			// While pairing is in progress, control results are dropped: nothing in the cache
			// changes and no handler is told.
			if(Device_MatchActivity.is_pairing){
				return;
			}
			CMD09_ServerControlResult control = (CMD09_ServerControlResult) cmd;
			synchronized (GlobalData.getInfos()) {
				// The received status object replaces the cached entry. First it takes the parent
				// id, name, place, firmware and group id from the cached device. The loop stops at
				// the first id match.
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					Device d = GlobalData.get(i);
					if (d.getId().equals(control.getStatus().getId())) {
						// Type 0xfe keeps its own type and subtype; only the five descriptive
						// fields are copied.
						if (control.getStatus().getType() == 0xfe) {
							TranDevice device = (TranDevice) (control
									.getStatus());
							device.setPid(d.getPid());
							device.setName(d.getName());
							device.setPlace(d.getPlace());
							device.setFirmver(d.getFirmver());
							device.setGroupid(d.getGroupid());
							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, device);
							break;
						} else if (control.getStatus().getType() == 5) {
							AirType5Device device = (AirType5Device) (control
									.getStatus());
							device.setPid(d.getPid());
							device.setName(d.getName());
							device.setPlace(d.getPlace());
							device.setFirmver(d.getFirmver());
							device.setGroupid(d.getGroupid());
							device.setType(d.getType());
							device.setSubtype(d.getSubtype());
							if(device.getGroup() == 0) {
								device.setGroup(((AirDevice) d).getGroup());
							}
							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, device);
							
						} else if (control.getStatus().getType() == 0x0A){
							AirTypeADevice device = (AirTypeADevice) (control
									.getStatus());
							device.setPid(d.getPid());
							device.setName(d.getName());
							device.setPlace(d.getPlace());
							device.setFirmver(d.getFirmver());
							device.setGroupid(d.getGroupid());
							device.setType(d.getType());
							device.setSubtype(d.getSubtype());
							if(device.getGroup() == 0) {
								device.setGroup(((AirDevice) d).getGroup());
							}
							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, device);
							
						}else{
							Device device = control.getStatus();
							device.setPid(d.getPid());
							device.setName(d.getName());
							device.setPlace(d.getPlace());
							device.setGroupid(d.getGroupid());
							device.setFirmver(d.getFirmver());
							device.setType(d.getType());
							device.setSubtype(d.getSubtype());
							if(device.getType()==25){
								GateLockDevice gatelock=(GateLockDevice)device;
								gatelock.setAlarmconfig((((GateLockDevice)d).getAlarmconfig()));
								GlobalData.removeInfos(i);
								GlobalData.addInfoAtIndex(i, gatelock);
							}else if(device.getType()==21||device.getType()==22||device.getType()==26||device.getType()==44){
								SafeDevice safe=(SafeDevice)device;
								safe.setAlarmconfig((((SafeDevice)d).getAlarmconfig()));
								GlobalData.removeInfos(i);
								GlobalData.addInfoAtIndex(i, safe);
								
							}else{
								GlobalData.removeInfos(i);
								GlobalData.addInfoAtIndex(i, device);
							}
							
						}
						break;
					}
				}
				// Code 9 goes out even when no cached id matched, with the control result as obj.
				sendResult2Handler(9,
						control);
			}
			break;
		case 11:
			CMD0B_ServerRegisterResult cMD0B_ServerRegisterResult = (CMD0B_ServerRegisterResult) cmd;
			// obj is the boxed register result, not the command, so handlers cast it to Boolean.
			sendResult2Handler(11,
					cMD0B_ServerRegisterResult.isResult());
			break;
		case 13:
			CMD0D_ServerAddMasterDeviceResult cMD0D_ServerAddMasterDeviceResult = (CMD0D_ServerAddMasterDeviceResult) cmd;
			// A successfully added master device is appended offline. Case -4 is where its online
			// flag is later updated.
			if (cMD0D_ServerAddMasterDeviceResult.isResult()) {
				Device masterDevice = cMD0D_ServerAddMasterDeviceResult.getStatus();
				masterDevice.setOnline(false);
				GlobalData.getInfos().add(masterDevice);
			}
			sendResult2Handler(13,
					cMD0D_ServerAddMasterDeviceResult);
			break;
		case 15:
			synchronized (GlobalData.getInfos()) {
				CMD0F_ServerAddSlaveDeviceResult cmd0f = (CMD0F_ServerAddSlaveDeviceResult) cmd;
				if (cmd0f.isResult()) {
					Device connectDevice = cmd0f.getStatus();
					connectDevice.setOnline(false);
					// Same as case 13, but the append and the notification happen under the list
					// lock.
					GlobalData.getInfos().add(connectDevice);
				}
				sendResult2Handler(15, cmd0f);
			}
			break;
		case 17:
			synchronized (GlobalData.infos) {
				CMD11_ServerDelDeviceResult cMD11_ServerDelDeviceResult = (CMD11_ServerDelDeviceResult) cmd;
				if (cMD11_ServerDelDeviceResult.isResult()) {
					boolean isParent=false;
					Device remove_device=null;
					// If no cached id matches, isParent stays false, so the child sweep below is
					// skipped.
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						remove_device = GlobalData.get(i);
						if (remove_device.getId().equals(
								cMD11_ServerDelDeviceResult.getStatus().getId())) {
							GlobalData.removeInfos(i);
							// An entry with a null or empty parent id counts as a parent, and its
							// children are removed too.
							if(remove_device.getPid()==null||"".equals(remove_device.getPid())){
								isParent=true;
							}
							break;
						}
					}
					if(isParent){
						// Removes every entry whose parent id equals the removed id. The i-- makes
						// the loop check the same index again after the list shifts. Example: with
						// children at 2 and 3, removing 2 moves 3 to 2, which is then checked and
						// removed.
						for (int i = 0; i < GlobalData.getInfos().size(); i++) {
							Device d=	GlobalData.get(i);
							if(d.getPid()!=null&&!"".equals(d.getPid())){
								if(d.getPid().equals(remove_device.getId())){
									GlobalData.removeInfos(i);
									i--;
								}
							}
						}
					}
					
				
				}
				sendResult2Handler(17,
						cMD11_ServerDelDeviceResult);
			}
			break;
			
		case 19:
			synchronized (GlobalData.infos) {
				CMD13_ServerModifyDeviceResult cMD13_ServerModifyDeviceResult = (CMD13_ServerModifyDeviceResult) cmd;
				if (cMD13_ServerModifyDeviceResult.isResult()) {
					// On success the matching entry is replaced by the returned status at the same
					// index; handlers get code 19 either way.
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						Device modify_device = GlobalData.getInfos().get(i);
						if (modify_device.getId().equals(
								cMD13_ServerModifyDeviceResult.getStatus()
										.getId())) {
							GlobalData.removeInfos(i);
							GlobalData.addInfoAtIndex(i, cMD13_ServerModifyDeviceResult.getStatus());
							break;
						}
					}
				}
				sendResult2Handler(19,
						cMD13_ServerModifyDeviceResult);
			}
			break;
		case 21:
			CMD15_ServerModifyUserResult cMD15_ServerModifyUserResult = (CMD15_ServerModifyUserResult) cmd;
			// userInfo is replaced only when the result is a success and it carries info; the
			// whole command is forwarded in both cases.
			if (cMD15_ServerModifyUserResult.isResult()) {
				if (cMD15_ServerModifyUserResult.getInfo() != null) {
					GlobalData.userInfo = cMD15_ServerModifyUserResult.getInfo();
				}
			}
			sendResult2Handler(21, cmd);
			break;
		// The cases from here on, unless noted, forward the command object unchanged as obj, with
		// arg1 equal to the case value.
		case 23:
			sendResult2Handler(23, cmd);
			break;
		case 25:
			sendResult2Handler(25, cmd);
			break;
		case 33:
			sendResult2Handler(33, cmd);
			break;
		case 35:
			sendResult2Handler(35, cmd);
			break;
		case 37:
			sendResult2Handler(37, cmd);
			break;
		case 39:
			sendResult2Handler(39, cmd);
			break;
		case 41:
			sendResult2Handler(41, cmd);
			break;
		case 43:
			// Requests a fresh normal-device list before forwarding, so case 45 later rebuilds
			// GlobalData.normalList.
			PublicCmdHelper.getInstance().sendCmd(new CMD2C_QueryNormalDevice());
			sendResult2Handler(43, cmd);
			break;
		case 45:
			CMD2D_ServerQueryNormalDevices obj = (CMD2D_ServerQueryNormalDevices) cmd;
			ArrayList<NormalDevice> devices = (ArrayList<NormalDevice>) obj
					.getDevices();
			// The list is cleared and refilled in the server's order, and each order is renumbered
			// to its index. Example: orders [0, 2, 5] become [0, 1, 2]; sort becomes true and the
			// renumbered list is sent back with CMD2A.
			GlobalData.normalList.clear();
			boolean sort = false;
			for (int i = 0; i < devices.size(); i++) {
				NormalDevice normalDevice = devices.get(i);
				if (normalDevice.getOrder() != i) {
					sort = true;
					normalDevice.setOrder(i);
				}
				GlobalData.normalList.add(normalDevice);
			}
			if (sort) {
				PublicCmdHelper.getInstance().sendCmd(
						new CMD2A_SortNormalDevice(GlobalData.normalList));
			}
			sendResult2Handler(45,
					cmd);
			break;
		case 47:
			CMD2F_ServerAddSceneResult cMD2F_ServerAddSceneResult = (CMD2F_ServerAddSceneResult) cmd;
			// Appends the returned scene to the cached scene list.
			GlobalData.sceneModes.add(cMD2F_ServerAddSceneResult.getScene());
			sendResult2Handler(47, cmd);
			break;
		case 49:
			sendResult2Handler(49, cmd);
			break;
		case 51:
			sendResult2Handler(51, cmd);
			break;
		case 53:
			CMD35_ServerQuerySceneListResult cMD35_ServerQuerySceneListResult = (CMD35_ServerQuerySceneListResult) cmd;
			// Replaces the scene list reference with the one from the reply, and does not merge.
			GlobalData.sceneModes = cMD35_ServerQuerySceneListResult
					.getSceneList();
			sendResult2Handler(53, cmd);
			break;
		case 55:
			sendResult2Handler(55, cmd);
			break;
		case 57:
			sendResult2Handler(57, cmd);
			break;
		case 59:
			sendResult2Handler(59, cmd);
			break;
		case 61:
			sendResult2Handler(61, cmd);
			break;
		case 69:
			sendResult2Handler(69, cmd);
			break;
		case 71:
			sendResult2Handler(71, cmd);
			break;
		case 73:
			sendResult2Handler(73, cmd);
			break;
		case 75:
			sendResult2Handler(75, cmd);
			break;
		case 77:
			sendResult2Handler(77, cmd);
			break;
		case 79:
			sendResult2Handler(79, cmd);
			break;
		case 81:
			sendResult2Handler(81, cmd);
			break;
		case 95:
			sendResult2Handler(95, cmd);
			break;
		case 97:
			sendResult2Handler(97, cmd);
			break;
		case 101:
			sendResult2Handler(101, cmd);
			break;
		case 103:
			// Sorts each info key by prefix. SN or sn keys become DeviceSN entries and ID or id
			// keys become DeviceSNID entries; both get the id device id plus key, so device "D1"
			// with key "SN1" gives "D1SN1". CameraSn keys are stored in CameraSN under the rest of
			// the key. AirGroup values are stored in AIRGROUP by device id.
			CMD67_ServerEditAdditionalInfo cmd67=(CMD67_ServerEditAdditionalInfo)cmd;
			if(cmd67!=null){
				Iterator<Map.Entry<String,String>> key_iter=cmd67.getInfo().entrySet().iterator();
				List<DeviceSN> snList=new ArrayList<DeviceSN>();
				List<DeviceSNID> listid=new ArrayList<DeviceSNID>();
				while(key_iter.hasNext()){
					Map.Entry<String,String> e=key_iter.next();
				if(e.getKey().startsWith("SN")||e.getKey().startsWith("sn"))	{
						DeviceSN sn=new DeviceSN();
					sn.setDevice_id(cmd67.getId());
					sn.setId(cmd67.getId()+e.getKey());
					sn.setSn(e.getKey());
					sn.setName(e.getValue());
					snList.add(sn);
				}else if(e.getKey().startsWith("ID")||e.getKey().startsWith("id")){
					DeviceSNID snid=new DeviceSNID();
					snid.setId((cmd67.getId()+e.getKey()));
					snid.setSnId(e.getKey());
					snid.setDevice_id(cmd67.getId());
					snid.setName(e.getValue());
					listid.add(snid);
					
				}else if(e.getKey().startsWith("CameraSn")){
				GlobalData.CameraSN.put(e.getKey().substring("CameraSn".length(), e.getKey().length()),e.getValue());
				
				}else if(e.getKey().startsWith("AirGroup")) {
					GlobalData.AIRGROUP.put(cmd67.getId(), e.getValue());
				}
			}
			// Both lists are put for the device id even when empty, so a reply with no SN or ID
			// keys clears that device's earlier entries.
			GlobalData.SN.put(cmd67.getId(),snList);
			GlobalData.SNID.put(cmd67.getId(), listid);
			}
			sendResult2Handler(103, cmd);
			break;
		case 105:
			CMD69_ServerEditGroup cMD69_ServerEditGroup = (CMD69_ServerEditGroup) cmd;
			List<GroupInfo> groups = cMD69_ServerEditGroup.getGroups();
			// "list" replaces both room maps, "add" and "modify" put the group info, and "delete"
			// removes by group id. New Room objects start empty, and "modify" renames the existing
			// Room. Any other act changes nothing but still notifies 105.
			if (cMD69_ServerEditGroup.getAct().equals("list")) {
				GlobalData.roomHashMap.clear();
				GlobalData.roomInfoMap.clear();
				for (GroupInfo info : groups) {
					GlobalData.roomInfoMap.put(info.getGroupid(), info);
					GlobalData.roomHashMap.put(info.getGroupid(), new Room());
				}
			} else if (cMD69_ServerEditGroup.getAct().equals("add")) {
				for (GroupInfo info : groups) {
					GlobalData.roomInfoMap.put(info.getGroupid(), info);
					GlobalData.roomHashMap.put(info.getGroupid(), new Room());
				}
			} else if (cMD69_ServerEditGroup.getAct().equals("delete")) {
				for (GroupInfo info : groups) {
					GlobalData.roomInfoMap.remove(info.getGroupid());
					GlobalData.roomHashMap.remove(info.getGroupid());
				}
			} else if (cMD69_ServerEditGroup.getAct().equals("modify")) {
				for (GroupInfo info : groups) {
					GlobalData.roomInfoMap.put(info.getGroupid(), info);
					GlobalData.roomHashMap.get(info.getGroupid()).setRoomName(
							info.getName());
				}
			}
			sendResult2Handler(105, cmd);
			break;
		case 123:
			sendResult2Handler(123, cmd);
			break;
		case 125:
			sendResult2Handler(125, cmd);
			break;
		case 127:
			sendResult2Handler(127, cmd);
			break;
		case -6:
			// Forwarded as 250 (-6 + 256).
			sendResult2Handler(250,
					(CMDFA_ServerQueryNotification) cmd);
			break;
		case -4:
		
			// While pairing is in progress, online notifications are ignored entirely, including
			// the 252 message.
			if(Device_MatchActivity.is_pairing){
				return;
			}
			synchronized (GlobalData.getInfos()) {
				CMDFC_ServerNotifiOnline internetOperation = (CMDFC_ServerNotifiOnline) cmd;
				List<Device> onLines = internetOperation.getDeviceList();
				if (deviceStateEvent == null) {
					deviceStateEvent = new DeviceStateEvent();
				}
				for (Device d : onLines) {
					
					// When a type 9 or 14 device goes offline, the cached device and every cached
					// entry whose parent id equals its id are set offline. An event is posted for
					// each of them.
					if((d.getType() == 9 || d.getType() == 14) && !d.isOnline()){
						 for (int i = 0; i < GlobalData.getInfos().size(); i++) {
							 Device temp = GlobalData.get(i);
							 //父设备离线时，其子设备也置为离线
							 if((d.getId().equals(temp.getId()) || (temp.getPid() != null && temp.getPid().equals(d.getId()))) && !d.isOnline()){
									temp.setOnline(false);
									deviceStateEvent.setDevice(temp);
									EventBus.getDefault().post(deviceStateEvent);
							 }
						 }
					}else{
						// Other devices update only the first cached entry with the same id.
						for (int i = 0; i < GlobalData.getInfos().size(); i++) {
							Device temp = GlobalData.get(i);
							if (d.getId().equals(temp.getId())) {
								if (temp.isOnline() != d.isOnline()) {// 如果与之前不同
									temp.setOnline(d.isOnline());
								}
								// Offline devices keep their cached object and only get the flag
								// change and an event; the notification object is not stored.
								if (!temp.isOnline()) {// 不在线
									deviceStateEvent.setDevice(temp);
									EventBus.getDefault().post(deviceStateEvent);
									break;
								}
								// Type 9 online keeps the cached object, with only its flag
								// updated and its position unchanged.
								if (d.getType() == 9) {// 在线
									temp.setOnline(d.isOnline());
									
									GlobalData.getInfos().remove(i);
									GlobalData.getInfos().add(i, temp);
									deviceStateEvent.setDevice(temp);
									EventBus.getDefault().post(deviceStateEvent);
									break;
								} else if(d.getType() == 0x05){
									// The notification object replaces the cached entry. If its
									// group is 0, the AIRGROUP value stored by case 103 is parsed
									// as an int; for example, "3" becomes group 3.
									AirType5Device device = (AirType5Device)d;
									
									//通知中没有这些数值 我们自己赋上
									device.setPid(temp.getPid());
									device.setName(temp.getName());
									device.setPlace(temp.getPlace());
									device.setFirmver(temp.getFirmver());
									device.setGroupid(temp.getGroupid());
									device.setType(temp.getType());
									device.setSubtype(temp.getSubtype());
									device.setNetinfo(temp.getNetinfo());
									if(device.getGroup() == 0){
										String group = GlobalData.AIRGROUP.get(d.getId());
										if(group != null){
											device.setGroup(Integer.parseInt(group));
										}
									}
									GlobalData.removeInfos(i);
									GlobalData.addInfoAtIndex(i, device);
									deviceStateEvent.setDevice(device);
									EventBus.getDefault().post(deviceStateEvent);
									break;
								}else if(d.getType() == 0x0A){
									AirTypeADevice device = (AirTypeADevice)d;
									
									//通知中没有这些数值 我们自己赋上
									device.setPid(temp.getPid());
									device.setName(temp.getName());
									device.setPlace(temp.getPlace());
									device.setFirmver(temp.getFirmver());
									device.setGroupid(temp.getGroupid());
									device.setType(temp.getType());
									device.setSubtype(temp.getSubtype());
									device.setNetinfo(temp.getNetinfo());
									if(device.getGroup() == 0){
										String group = GlobalData.AIRGROUP.get(d.getId());
										if(group != null){
											device.setGroup(Integer.parseInt(group));
										}
									}
									GlobalData.removeInfos(i);
									GlobalData.addInfoAtIndex(i, device);
									deviceStateEvent.setDevice(device);
									EventBus.getDefault().post(deviceStateEvent);
									break;
								}
								else {
									// A type-29 devdata that is null or not exactly 32 characters
									// is handled like the other types: descriptive fields are
									// copied and the entry is replaced.
									if (d.getType() == 29) {
										TranDevice dev = (TranDevice) (d);
										//==null处理空指针异常
										if(dev.getDevdata()==null||dev.getDevdata().equals("")||dev.getDevdata().length()!=32){
											dev.setPid(temp.getPid());
											dev.setName(temp.getName());
											dev.setPlace(temp.getPlace());
											dev.setGroupid(temp.getGroupid());
											dev.setFirmver(temp.getFirmver());
											dev.setType(temp.getType());
											dev.setSubtype(temp.getSubtype());
											dev.setNetinfo(temp.getNetinfo());
											GlobalData.removeInfos(i);
											GlobalData.addInfoAtIndex(i, dev);
											deviceStateEvent.setDevice(dev);
											EventBus.getDefault().post(deviceStateEvent);
											break;
										}
										// For a 32-character devdata, characters 6 to 8 are
										// compared with "B6". If they match, characters 8 to 22
										// give the id of another cached device and characters 24
										// to 26 give its data. That SafeDevice's devdata becomes
										// data plus this device's id plus "0000". The type-29
										// entry itself is not changed on this path.
										String type = dev.getDevdata().substring(6, 8);
										if (type.equals("B6")) {
											String id = dev.getDevdata().substring(8, 22);
											String data = dev.getDevdata().substring(24, 26);
											for (int j = 0; j < GlobalData.getInfos().size(); j++) {
												Device b = GlobalData.get(j);
												if (b.getId().equals(id)) {
													SafeDevice s = (SafeDevice) (b);
													s.setDevdata(data+ dev.getId()+ "0000");
													GlobalData.removeInfos(j);
													GlobalData.addInfoAtIndex(j, s);
													deviceStateEvent.setDevice(s);
													EventBus.getDefault().post(deviceStateEvent);
													break;
												}
											}
										}
									} else {
										// Descriptive fields and netinfo come from the cache, and
										// the cached type decides the alarm-config carry-over, the
										// same as in case 9.
										d.setPid(temp.getPid());
										d.setName(temp.getName());
										d.setPlace(temp.getPlace());
										d.setGroupid(temp.getGroupid());
										d.setFirmver(temp.getFirmver());
										d.setType(temp.getType());
										d.setSubtype(temp.getSubtype());
										d.setNetinfo(temp.getNetinfo());
										
										if(d.getType()==25){
											GateLockDevice gatelock=(GateLockDevice)d;
											gatelock.setAlarmconfig((((GateLockDevice)temp).getAlarmconfig()));
											GlobalData.removeInfos(i);
											GlobalData.addInfoAtIndex(i, gatelock);
											deviceStateEvent.setDevice(gatelock);
											EventBus.getDefault().post(deviceStateEvent);
										}else if(d.getType()==21||d.getType()==22||d.getType()==26||d.getType()==44){
											SafeDevice safe=(SafeDevice)d;
											safe.setAlarmconfig((((SafeDevice)temp).getAlarmconfig()));
											GlobalData.removeInfos(i);
											GlobalData.addInfoAtIndex(i, safe);
											deviceStateEvent.setDevice(safe);
											EventBus.getDefault().post(deviceStateEvent);
										}else{
											GlobalData.removeInfos(i);
											GlobalData.addInfoAtIndex(i, d);
											deviceStateEvent.setDevice(d);
											EventBus.getDefault().post(deviceStateEvent);
										}
									}
								}
								// Stops at the first matching id, including when devdata was not
								// "B6".
								break;
							}
						}
					}
					
				}
				// Code 252 is sent once, after all notified devices are processed, with the whole
				// notification as obj.
				sendResult2Handler(252,
						internetOperation);
			}
			break;
		case -3:
			// Forwarded as 253 (-3 + 256).
			sendResult2Handler(253, cmd);
			break;
		case -1:
			// Forwarded as 255 (-1 + 256).
			sendResult2Handler(255,
					(CMDFF_ServerException) cmd);
			break;

		default:
			break;
		}
	}

	/**
	 * Each handler gets its own Message from Message.obtain, because a Message can be queued on
	 * only one handler at a time. Handlers are visited from the last one in the list to the first.
	 */
	private void sendResult2Handler(int what) {
		for (int i = Notification.callbackHandlers.size() - 1; i >= 0; i--) {
			Message msg = Message.obtain();
			msg.arg1 = what;
			Notification.callbackHandlers.get(i).sendMessage(msg);
		}
	}

	/**
	 * Sets arg1, obj and arg2 together, for results that need both an object and an extra int.
	 */
	private void sendResult2Handler(int what, Object object, int i) {
		for (int j = Notification.callbackHandlers.size() - 1; j >= 0; j--) {
			Message msg = Message.obtain();
			// Logs each message's hash at error level under the tag "XX1" before sending.
			Log.e("XX1", "Handler发送msg:"+msg.hashCode());
			msg.arg1 = what;
			msg.obj = object;
			msg.arg2 = i;
			Notification.callbackHandlers.get(j).sendMessage(msg);
		}
	}

	/**
	 * The most used overload: arg2 stays 0 and obj carries the command or result.
	 */
	private void sendResult2Handler(int what, Object object) {
		for (int i = Notification.callbackHandlers.size() - 1; i >= 0; i--) {
			Message msg = Message.obtain();
			Log.e("XX1", "Handler发送msg:"+msg.hashCode());
			msg.arg1 = what;
			msg.obj = object;
			Notification.callbackHandlers.get(i).sendMessage(msg);
		}
	}

	/**
	 * The int goes in arg2 and obj stays null; case 5 uses it to send -1.
	 */
	private void sendResult2Handler(int what, int content) {
		for (int i = Notification.callbackHandlers.size() - 1; i >= 0; i--) {
			Message msg = Message.obtain();
			msg.arg1 = what;
			msg.arg2 = content;
			Notification.callbackHandlers.get(i).sendMessage(msg);
		}
	}

	@Override
	public void errorMessage(int type) {
		sendResult2Handler(-1);
	}
}
