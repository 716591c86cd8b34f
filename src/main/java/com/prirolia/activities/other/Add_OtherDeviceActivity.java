/*
 * Confirms adding one device whose code arrives in the "mac" extra, lets the user choose a room,
 * and sends an add-master-device command over the shared connection. onCreate splits the code into
 * sn and pwd, labels the screen from the code's first two hex digits, and fills the room picker
 * from GlobalData.rooms. add() sends CMD0C and shows a wait dialog. The server's answer arrives in
 * receive0D_Send04_GetAllDevice, or in receiveCMDFF on error, and both dismiss that dialog.
 * Leaving through onBackPressed also cancels the control timer held by TimerTaskHelper.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.TimerTaskHelper;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Add_OtherDeviceActivity extends ParActivity implements View.OnClickListener {

	Context context = this;
	
	/**
	 * Created only in add(), so it is null until the first send; this is why both reply handlers
	 * check it before cancelling.
	 */
	DialogWithWaitTip dialogWithWaitTip;
	private TextView txt_room;
	String mac;
	String roomId;
	String roomName;
	HashMap<String, GroupInfo> roomInfo;
	List<Room> roomList = new ArrayList<Room>();
	ImageView img_device_icon;
	TextView txt_device_name, txt_device_mac;
	/**
	 * The first two characters of mac read as hex in init(); 0 until then.
	 */
	int type = 0;
	String sn,pwd;
	Device device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_other_device);
		mac = getIntent().getStringExtra("mac");
		roomId = getIntent().getStringExtra("roomId");
		// mac must hold at least 15 characters or substring throws. The character at index 14 is
		// skipped: for 14 characters, a separator and "PPPP", sn gets the first 14 and pwd gets
		// "PPPP".
		sn = mac.substring(0, 14);
		pwd = mac.substring(15);
		roomInfo = GlobalData.roomInfoMap;
		// roomName stays null when the room id is not in the map, which leaves the room label
		// empty until the user picks a room.
		if (roomInfo != null && roomInfo.get(roomId) != null && roomInfo.get(roomId).getName() != null) {
			roomName = roomInfo.get(roomId).getName();
		}
		findView();
		init();
		initRoom();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void findView() {
		txt_device_name = (TextView) findViewById(R.id.txt_device_name);
		txt_device_mac = (TextView) findViewById(R.id.txt_device_mac);
		img_device_icon = (ImageView) findViewById(R.id.img_device_icon);
		txt_room = (TextView) findViewById(R.id.txt_room);

	}

	public void init() {
		// The first two characters are read as hex: "FE" gives 254, and "0E" gives 14, the same
		// prefix that add() strips. Any other value keeps the icon and name from the layout, and
		// non-hex text makes parseInt throw.
		type = Integer.parseInt(mac.substring(0, 2), 16);
		if (type == 254) {
			img_device_icon.setImageResource(R.drawable.ic_music_icon);
			txt_device_name.setText(context.getResources().getString(R.string.background_music));
		} else if (type == 14) {
			img_device_icon.setImageResource(R.drawable.img_wan_gateway);
			txt_device_name.setText(context.getResources().getStringArray(R.array.devicetype)[type]);
		} 
		txt_device_mac.setText(mac);
	}

	private void initRoom() {
		// 添加房间排除抬头房间
		if (GlobalData.rooms == null) {
			Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
			finish();
			return;
		} else {
			// Only rooms with an id are offered in the picker. The list is filled once here, so
			// later changes to GlobalData.rooms are not picked up.
			for (int i = 0; i < GlobalData.rooms.size(); i++) {
				if (GlobalData.rooms.get(i).getId() != null) {
					roomList.add(GlobalData.rooms.get(i));
				}
			}
		}
		txt_room.setText(roomName);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_device_control_add:
			add();
			break;

		case R.id.iv_room_right_arrow:
			DialogWithCheckRoom dialogWithCheckRoom = new DialogWithCheckRoom(context,
					context.getResources().getString(R.string.check_in_room),
					roomList, new DialogWithCheckRoom.CallBackListener() {

						@Override
						public void CallBack(Room room) {
							// The chosen room replaces both the id and the name that add() sends.
							roomId = room.getId();
							roomName = room.getRoomName();
							txt_room.setText(roomName);
						}
					});
			dialogWithCheckRoom.show();
			break;

		case R.id.img_return:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void receive0D_Send04_GetAllDevice(Message msg) {
		super.receive0D_Send04_GetAllDevice(msg);
		CMD0D_ServerAddMasterDeviceResult serverAddMasterDeviceResult = (CMD0D_ServerAddMasterDeviceResult) msg.obj;
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
		}
		if (serverAddMasterDeviceResult.isResult()) {
			// On success the main screen is brought forward with CLEAR_TOP. The toast and
			// onBackPressed then wait 500 ms on the main looper before this screen finishes.
			startActivity(new Intent(context, MainActivity_v2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			TimerTaskHelper.getInstance().cancelControlTimer();
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					Util.showToast(Add_OtherDeviceActivity.this,
							context.getResources().getString(R.string.equipment_add_success));
					onBackPressed();
				}
			}, 500);
		} else {
			TimerTaskHelper.getInstance().cancelControlTimer();
			Util.showToast(context, context.getResources().getString(R.string.add) + " "
					+ context.getResources().getString(R.string.fail));
		}
	}

	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		// The timer is cancelled only when an exception object is attached; the dialog is
		// dismissed either way.
		if (((CMDFF_ServerException) msg.obj) != null) {
			TimerTaskHelper.getInstance().cancelControlTimer();
		}
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Does not call super: leaving the screen always cancels the control timer and finishes,
		// including when called from the delayed success callback.
		TimerTaskHelper.getInstance().cancelControlTimer();
		finish();
	}

	public void add() {
		if (PublicCmdHelper.getInstance().isConnected()) {
			String devicename = context.getResources().getString(R.string.background_music);
			// For codes starting with "0E", the prefix is removed from sn before sending, and the
			// device name comes from entry 14 of R.array.devicetype, matching the label set in
			// init().
			if ("0E".equalsIgnoreCase(sn.substring(0, 2))) {
				sn = sn.substring(2);
				devicename = context.getResources().getStringArray(R.array.devicetype)[14];
			}
			// The display name is the device name, a hyphen and the last three characters of sn in
			// upper case. For example, sn "0E1234567890ab" becomes "1234567890ab", and the name
			// ends in "-0AB". sn needs at least three characters here.
			CMD0C_AddMasterDevice cmd0c = new CMD0C_AddMasterDevice(pwd, sn, devicename + "-" + sn.toUpperCase().substring(sn.length() - 3, sn.length()), roomName, roomId);
			PublicCmdHelper.getInstance().sendCmd(cmd0c);
			dialogWithWaitTip = new DialogWithWaitTip(context, context.getResources().getString(R.string.adding));
			dialogWithWaitTip.show();
		} else {
			// When there is no connection, nothing is sent and no dialog is shown.
			Util.showToast(context, context.getResources().getString(R.string.er0));
			return;
		}
		
	}

}
