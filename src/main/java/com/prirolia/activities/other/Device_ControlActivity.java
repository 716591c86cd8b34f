/*
 * Shows a scanned device and lets the user add it as a slave of a chosen central controller in a
 * chosen room. onCreate splits the "mac" extra into serial and password parts. initData then picks
 * an icon and name from the code's leading hex byte, sometimes asks the server for the exact type,
 * and gathers candidate controllers from GlobalData. Dialogs change the room and controller; the
 * add button sends CMD0E and shows a wait dialog. receiveCMD0F opens the main screen, and the
 * handler then shows a toast and closes this one. findView must run before initData, because
 * initData writes into the views.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithCheckCenterControl;
import com.prirolia.dialog.DialogWithCheckRoom;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.protocol.cmd.client.CMD7E_QueryDeviceType;
import com.prirolia.protocol.cmd.server.CMD0F_ServerAddSlaveDeviceResult;
import com.prirolia.protocol.cmd.server.CMD7F_QueryDeviceTypeResult;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Device_ControlActivity extends ParActivity implements View.OnClickListener {
	private Context context = this;
	private TextView txt_device_name, txt_device_mac, txt_center_control_name,
			txt_room;

	private DialogWithWaitTip dialogWithWaitTip;
	private DialogWithCheckCenterControl dialogWithCheckCenterControl;

	private String mac, pwd, sn, roomId;

	private ImageView img_device_icon;

	private List<Device> centerControlList = new ArrayList<Device>();
	private Device device;

	private int type = 0;

	private String[] resIdByName;

	private boolean isAdd = true;

	private HashMap<String, GroupInfo> roomInfo;
	
	private String roomName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_control_center);

		mac = getIntent().getStringExtra("mac");
		roomId = getIntent().getStringExtra("roomId");
		roomInfo = GlobalData.roomInfoMap;
		if (roomInfo != null && roomInfo.get(roomId) != null
				&& roomInfo.get(roomId).getName() != null) {
			roomName = roomInfo.get(roomId).getName();
		}

		// The code must be at least 18 characters long. sn takes characters 0–13, character 14 is
		// skipped, and pwd takes characters 15–17.
		sn = mac.substring(0, 14);
		pwd = mac.substring(15, 18);

		// If the type-name array can't be loaded, the screen closes through onBackPressed.
		try {
			resIdByName = context.getResources().getStringArray(
					R.array.devicetype);
		} catch (Exception e) {
			e.printStackTrace();
			onBackPressed();
		}

		findView();
		initData();
		initRoom();
		initListener();
	}

	public void findView() {
		txt_device_name = (TextView) findViewById(R.id.txt_device_name);
		txt_device_mac = (TextView) findViewById(R.id.txt_device_mac);

		txt_center_control_name = (TextView) findViewById(R.id.txt_center_control_name);

		txt_room = (TextView) findViewById(R.id.txt_room);

		img_device_icon = (ImageView) findViewById(R.id.img_device_icon);
	}

	public void initData() {

		// The first two characters are read as hex, so a code starting "2C" gives type 44. That
		// matches the prefixes tested in the type 44 branch.
		type = Integer.parseInt(mac.substring(0, 2), 16);

		txt_device_mac.setText(mac);

		/***
		 * 根据设备类型显示图标和名称，并检测设备是否可添加
		 */

		if (type >= resIdByName.length) {

			// The branches are tested in order, so the special cases below are only reached when
			// type fits the name array. Types past that array show entry 0, and the add button
			// refuses them.
			isAdd = false;

			img_device_icon.setImageResource(GlobalData.resIds[0]);
			txt_device_name.setText(resIdByName[0]);

		} else if (type == 8) {
			// Within type 8, a code starting with this exact prefix gets its own icon and name
			// instead of the table entry.
			if ("085553F".equals(mac.substring(0, 7))) {
				img_device_icon.setImageResource(R.drawable.img_yilishabai_icon);
				txt_device_name.setText(context.getResources().getString(R.string.yilishabai));
			} else {
				img_device_icon.setImageResource(GlobalData.resIds[type]);
				txt_device_name.setText(resIdByName[type]);
			}
		} else if (type == 43) {

			// For types 43 and 26 a generic icon is shown at first. The CMD7E query's reply is
			// handled in initListener, which replaces the icon and name by subtype.
			img_device_icon.setImageResource(GlobalData.resIds[0]);
			txt_device_name.setText(resIdByName[0]);

			PublicCmdHelper.getInstance().sendCmd(
					new CMD7E_QueryDeviceType(pwd, sn));

		} else if (type == 44) {

			String[] safeDeviceNames = context.getResources().getStringArray(
					R.array.safedevicetype);

			// The first seven serial characters choose the icon and the index into safedevicetype.
			// The index doesn't follow the prefix order; for example, "2C52532" uses index 4.
			String safeSn = sn.substring(0, 7);

			if (safeSn.equals("2C52530")) {
				img_device_icon.setImageResource(R.drawable.img_magnetometer_icon);
				txt_device_name.setText(safeDeviceNames[0]);
			} else if (safeSn.equals("2C52531")) {
				img_device_icon.setImageResource(R.drawable.img_smoke_icon);
				txt_device_name.setText(safeDeviceNames[1]);
			} else if (safeSn.equals("2C52532")) {
				img_device_icon.setImageResource(R.drawable.ic_infrared_icon);
				txt_device_name.setText(safeDeviceNames[4]);
			} else if (safeSn.equals("2C52533")) {
				img_device_icon.setImageResource(R.drawable.ic_flooding_icon);
				txt_device_name.setText(safeDeviceNames[2]);
			} else if (safeSn.equals("2C52534")) {
				img_device_icon.setImageResource(R.drawable.ic_gas_icon);
				txt_device_name.setText(safeDeviceNames[3]);
			} else if (safeSn.equals("2C52535")) {
				img_device_icon.setImageResource(R.drawable.img_sos_icon);
				txt_device_name.setText(safeDeviceNames[5]);
			} else if (safeSn.equals("2C52536")) {
				img_device_icon.setImageResource(R.drawable.ic_deployment_sos_icon);
				txt_device_name.setText(safeDeviceNames[6]);
			} else {
				img_device_icon.setImageResource(R.drawable.img_unknown_icon);
				txt_device_name.setText(resIdByName[0]);
			}
		} else if (type == 26) {

			img_device_icon.setImageResource(GlobalData.resIds[0]);
			txt_device_name.setText(resIdByName[0]);

			PublicCmdHelper.getInstance().sendCmd(
					new CMD7E_QueryDeviceType(pwd, sn));

		} else if (type >= GlobalData.resIds.length && type < 255) {

			// Types that fit the name array but not the icon array are shown as entry 0 and can't
			// be added.
			isAdd = false;

			img_device_icon.setImageResource(GlobalData.resIds[0]);
			txt_device_name.setText(resIdByName[0]);
		} else {

			// In the remaining case, type is used directly as the index into both the icon and
			// name arrays.
			img_device_icon.setImageResource(GlobalData.resIds[type]);
			txt_device_name.setText(resIdByName[type]);
		}

		/**
		 * 筛选可选的中控设备
		 */
		if (type == 44) {
			/***
			 * 监测中控设备类型
			 */
			for (int i = 0; i < GlobalData.getInfos().size(); i++) {
				// For type 44, only devices of type 45 count as controllers; any other type
				// accepts every device flagged as a center.
				if (GlobalData.getInfos().get(i).getType() == 45) {
					centerControlList.add(GlobalData.getInfos().get(i));
				}
			}
		} else {
			for (int i = 0; i < GlobalData.getInfos().size(); i++) {
				if (GlobalData.getInfos().get(i).isIscenter()) {
					centerControlList.add(GlobalData.getInfos().get(i));
				}
			}
		}

		// With no candidates, device stays null, so add() would return silently; onClick shows
		// this toast again before reaching add().
		if (centerControlList.size() == 0) {
			/**
			 * 您暂时不添加中控
			 */
			Util.showToast(context, context.getResources().getString(R.string.no_middle_control_please_add));
		} else {
			// The first candidate is preselected, so the user can add without opening the
			// controller dialog.
			device = centerControlList.get(0);
			txt_center_control_name.setText(centerControlList.get(0).getName());
		}
	}

	/**
	 * This is filled by initRoom and offered in the room dialog.
	 */
	List<Room> roomList = new ArrayList<Room>();

	private void initRoom() {
		// With no room list at all, the screen can't place the device, so it closes.
		if (GlobalData.rooms == null) {
			/**
			 * 您暂时还没有任何房间，请先添加房间。
			 */
			Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));

			this.finish();
			return;
		}

		for (int i = 0; i < GlobalData.rooms.size(); i++) {
			// Rooms with no id are skipped, because the id chosen here is sent in the add command.
			if (GlobalData.rooms.get(i).getId() != null) {
				roomList.add(GlobalData.rooms.get(i));
			}
		}

		// roomName comes from the intent's roomId looked up in GlobalData.roomInfoMap, and stays
		// null when no entry matches.
		txt_room.setText(roomName);
	}

	private void initListener() {
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// arg1 carries the command id; 127 is 0x7F, the CMD7F query reply.
				int cmdId = msg.arg1;
				switch (cmdId) {
				case 127:
					CMD7F_QueryDeviceTypeResult cmd7f = (CMD7F_QueryDeviceTypeResult) msg.obj;
					// The type is read again from the reply's own serial. Reply types other than
					// 43 and 26 leave the display unchanged.
					int deviceType = Integer.parseInt(cmd7f.getSn().substring(
							0, 2), 16);
					switch (deviceType) {
					case 43:
						/**
						 * 根据子类型显示不同的图标
						 */
						if (cmd7f.getSubtype() == 2) {
							img_device_icon.setImageResource(GlobalData.resIds[3]);
							txt_device_name.setText(resIdByName[3]);
						} else {
							img_device_icon.setImageResource(GlobalData.resIds[43]);
							txt_device_name.setText(resIdByName[43]);
						}
						break;
					case 26:
						/**
						 * 安防设备根据子类型显示不同的图标
						 */
						String[] safeDeviceNames = context.getResources()
								.getStringArray(R.array.safedevicetype);
						// Subtypes outside 1–5 keep the generic placeholder from initData.
						if (cmd7f.getSubtype() == 1) {
							img_device_icon.setImageResource(R.drawable.ic_infrared_icon);
							txt_device_name.setText(safeDeviceNames[4]);
						} else if (cmd7f.getSubtype() == 2) {
							img_device_icon.setImageResource(R.drawable.ic_flooding_icon);
							txt_device_name.setText(safeDeviceNames[2]);
						} else if (cmd7f.getSubtype() == 3) {
							img_device_icon.setImageResource(R.drawable.ic_gas_icon);
							txt_device_name.setText(safeDeviceNames[3]);
						} else if (cmd7f.getSubtype() == 4) {
							img_device_icon.setImageResource(R.drawable.img_health_icon);
							txt_device_name.setText(resIdByName[0]);
						} else if (cmd7f.getSubtype() == 5) {
							img_device_icon.setImageResource(R.drawable.img_sos_icon);
							txt_device_name.setText(safeDeviceNames[5]);
						}
						break;
					}
					break;
				}
			}
		});
	}

	@Override
	public void receiveCMD0F(Message msg) {
		super.receiveCMD0F(msg);
		// Any non-null status is taken as success; a null status leaves the screen and its wait
		// dialog as they are.
		CMD0F_ServerAddSlaveDeviceResult s = (CMD0F_ServerAddSlaveDeviceResult) msg.obj;
		/**
		 * 添加成功，回到主页
		 */
		if (s.getStatus() != null) {

			startActivity(new Intent(context, MainActivity_v2.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			// The success toast fires after 1000 ms and this screen closes after 1200 ms, so the
			// toast appears before the close.
			handler.sendEmptyMessageDelayed(0, 1000);
			handler.sendEmptyMessageDelayed(1, 1200);
		}
	}

	/**
	 * Message 0 shows the success toast and message 1 closes the screen; receiveCMD0F posts both.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				/**
				 * 添加设备成功
				 */
				Util.showToast(Device_ControlActivity.this, context
						.getResources().getString(R.string.equipment_add_success));
				break;
			case 1:
				onBackPressed();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling here keeps the wait dialog from outliving the visible screen.
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
		}
		this.finish();
	}

	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		// A CMDFF message ends any pending wait.
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.iv_room_right_arrow:

			new DialogWithCheckRoom(
					context,
					context.getResources().getString(R.string.check_in_room),
					roomList,
					new com.prirolia.dialog.DialogWithCheckRoom.CallBackListener() {

						@Override
						public void CallBack(Room room) {

							// The chosen room replaces both the id and the name that add() sends.
							roomId = room.getId();
							roomName = room.getRoomName();
							txt_room.setText(roomName);

						}
					}).show();
			break;
		case R.id.btn_device_control_add:
			/**
			 * 装备添加
			 */
			if (centerControlList.size() == 0) {

				/**
				 * 您暂时不添加中控
				 */
				Util.showToast(context, context.getResources().getString(R.string.no_middle_control_please_add));
				return;
			}

			// isAdd was set in initData; it's false for types outside the supported tables.
			if (isAdd) {
				add();
			} else {
				/**
				 * 
				 * 暂不支持此设备
				 */
				Util.showToast(context, context.getResources().getString(R.string.temporary_no_support));
			}

			break;
		case R.id.iv_device_control_right_arrow:
			/**
			 * 选择中控设备
			 */
			selectorCanterDevice();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加装备
	 */
	public void add() {

		// device is null only when no controller candidate was found.
		if (device == null) {
			return;
		}

		// Without a connection nothing is sent and no wait dialog appears.
		if (!PublicCmdHelper.getInstance().isConnected()) {
			/**
			 * 网络不可用，请稍后重试
			 */
			Util.showToast(context, context.getResources().getString(R.string.er0));
		} else {
			/**
			 * 发送添加子设备命令，名称为设备名加序列号后三位
			 */
			CMD0E_AddSlaveDevice cmd0E = new CMD0E_AddSlaveDevice(pwd, sn,
					device.getId(),
					txt_device_name.getText().toString()
							+ "-"
							+ sn.toUpperCase().substring(sn.length() - 3,
									sn.length()), roomName, roomId);
			// The device name sent is the shown name, a hyphen and the serial's last three
			// characters in upper case; for example, "Lamp" with a serial ending "a1b" gives
			// "Lamp-A1B". The name is read from the text view, so it includes a CMD7F update if
			// that reply arrived first.
			PublicCmdHelper.getInstance().sendCmd(cmd0E);

			// A single wait dialog is reused across repeated add presses.
			if (dialogWithWaitTip == null) {
				dialogWithWaitTip = new DialogWithWaitTip(context, "");
			}

			dialogWithWaitTip.show();
			/**
			 * 正在添加装备，请稍后......
			 */
			dialogWithWaitTip.seText(context.getResources().getString(R.string.adding));
		}
	}

	/**
	 * 选择中控设备 用于添加设备
	 */
	public void selectorCanterDevice() {
		if (centerControlList.size() > 0) {
			// The dialog is built once over centerControlList, which isn't changed after initData.
			// Its callback sets the device that add() uses.
			if (dialogWithCheckCenterControl == null) {
				dialogWithCheckCenterControl = new DialogWithCheckCenterControl(
						context,
						context.getResources().getString(R.string.please_selector_in_process),
						centerControlList,
						new com.prirolia.dialog.DialogWithCheckCenterControl.CallBackListener() {

							@Override
							public void CallBack(Device device) {
								Device_ControlActivity.this.device = device;
								txt_center_control_name.setText(device
										.getName());
							}
						});
			}
			dialogWithCheckCenterControl.show();
		} else {

			/**
			 * 您暂时不添加中控
			 */
			Util.showToast(context, context.getResources().getString(R.string.no_middle_control_please_add));
		}
	}
}
