/*
 * Shows a remote-control screen for a network box reached through a gateway device, and turns each
 * button press into a hex command string sent through the inherited send method. The device id and
 * the remote's OmnipotentDean record arrive as intent extras. initData finds the matching Device
 * in the shared GlobalData list, and screenData then reparses that device's devdata to refresh the
 * record. The pair runs on resume, on a matching CMD09 control result, on a matching CMDFC online
 * notice and on either LAN EventBus event, so sendData uses the latest record. EventBus
 * registration in onCreate is matched by the unregister in onDestroy.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.ykan.enums.Omnipotent_TV_DVB_Enum;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Omnipotent_NetWorkBoxActvity extends ParActivity implements OnClickListener {
	private TextView txt_title;
	private Device device;
	private String device_id;
	private OmnipotentDean omnipotentDean;
	/**
	 * Remote type as a number, parsed from the record's hex type string in onCreate; stays 0 when
	 * no record was passed.
	 */
	private int type = 0x00;
	private Context context = this;

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("万能遥控器-网络盒子");
		MobclickAgent.onResume(context); // 统计时长
		initData();
		screenData();
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("万能遥控器-网络盒子");
		MobclickAgent.onPause(context); // 统计时长
	};
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_omnipotent_network_box);
		device_id = getIntent().getStringExtra("device_id");
		omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");
		// Registered here and unregistered in onDestroy, so the two @Subscribe handlers below only
		// fire while this activity exists.
		EventBus.getDefault().register(this);
		
		if(omnipotentDean != null){
			// The type string is read as hex, so "0A" gives 10, which is the value findView checks
			// before setting the title.
			type = Integer.parseInt(omnipotentDean.getType(), 16);
		}
		
		
		findView();
		setCallbackListerner(new OnHandlerCallbackListerner() {
			
			@Override
			public void viewOperator(Message message) {
				// An arg1 of 9 marks a CMD09 control result, and only a result for this activity's
				// device triggers a refresh.
				if (message.arg1 == 9) {
					CMD09_ServerControlResult cmdResoult = (CMD09_ServerControlResult) message.obj;
					if (device_id != null && device_id.equals(cmdResoult.getStatus().getId())) {
						initData();
						screenData();
					}
				}
			}
		});
	}

	public void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		// 设置标题
		if (omnipotentDean != null) {
			// The code sign is appended to the title only when the type is 10; otherwise the
			// layout's own text stays.
			if (type == 10) {
				txt_title.setText(context.getResources().getString(R.string.teleoperation_network_box) + "-"
						+ omnipotentDean.getCode_sign());
			}
		}
	}

	@Override
	public void receiveCMDFC(Message message) {
		super.receiveCMDFC(message);

		CMDFC_ServerNotifiOnline cmd = (CMDFC_ServerNotifiOnline) message.obj;
		// Only the first device in the notification's list is compared with this screen's device.
		if (device_id != null && device_id.equals(cmd.getDeviceList().get(0).getId())) {
			initData();
			screenData();
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return://返回键
			onBackPressed();
			break;
		case R.id.btn_pair:// 配对
			// Both extras are passed on, so the pairing screen works on the same device and remote
			// record.
			Intent intent = new Intent(context, Omnipotent_MathActivity_v2.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("omnipotentDean", omnipotentDean);
			context.startActivity(intent);
			break;
		case R.id.btn_colse://开关
			sendData(Omnipotent_TV_DVB_Enum.POWER.getKey());
			break;
		case R.id.btn_homepage://主页
			sendData(Omnipotent_TV_DVB_Enum.BOOT.getKey());
			break;
			
		case R.id.btn_back://返回
			sendData(Omnipotent_TV_DVB_Enum.BACK.getKey());
			break;
		case R.id.btn_menu://菜单
			sendData(Omnipotent_TV_DVB_Enum.MENU.getKey());
			break;
		
		case R.id.btn_volume_down:
			sendData(Omnipotent_TV_DVB_Enum.VOL_DOWN.getKey());
			break;
		case R.id.btn_volume_up:
			sendData(Omnipotent_TV_DVB_Enum.VOL_UP.getKey());
			break;	
		case R.id.img_up:
			sendData(Omnipotent_TV_DVB_Enum.UP.getKey());
			break;
		case R.id.img_right:
			sendData(Omnipotent_TV_DVB_Enum.RIGHT.getKey());
			break;	
		case R.id.img_down:
			sendData(Omnipotent_TV_DVB_Enum.DOWN.getKey());
			break;
		case R.id.img_left:
			sendData(Omnipotent_TV_DVB_Enum.LEFT.getKey());
			break;
		case R.id.btn_ok:
			sendData(Omnipotent_TV_DVB_Enum.OK.getKey());
			break;
		}
	}

	/**
	 * 初始化设备
	 */
	private void initData() {
		try {
			// 查找设备是否存在
			if (null != device_id) {
				// Locks on the shared list while scanning it. If no id matches, device keeps
				// whatever it held before, possibly null.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public void screenData() {
		if (device == null) {
			return;
		}
		TranDevice si_device = (TranDevice) device;
		// Skips the first 8 characters, then walks length-prefixed records. A length byte of "07"
		// gives len = 7 * 2 + 2 = 16 characters: the 2-character prefix plus 14 characters of
		// body.
		String str = si_device.getDevdata().substring(8);
		while (str.length() >= 10) {
			int len = (Integer.parseInt(str.substring(0, 2), 16) * 2 + 2);
			if (str.length() < len)
				break;
			String shree_Str = str.substring(2, len);
			// Bodies of 10 characters or fewer are skipped. Longer ones split into id (2), type
			// (2), code sign (4), code version (2) and the remaining state, so a 14-character body
			// leaves 4 characters for state.
			if (shree_Str.length() > 10) {
				String str_deivce_type = shree_Str.substring(0, 2);
				OmnipotentDean dean = null;
				// A record whose id is FF ends the scan.
				if (str_deivce_type.equals("FF")) {
					break;
				} else {
					dean = new OmnipotentDean();
					dean.setId(shree_Str.substring(0, 2));
					dean.setType(shree_Str.substring(2, 4));
					dean.setCode_sign(shree_Str.substring(4, 8));
					dean.setCode_version(shree_Str.substring(8, 10));
					dean.setState(shree_Str.substring(10, shree_Str.length()));
				}

				// The record whose id and type both equal the current one replaces it, so later
				// commands use its fresh code sign and version.
				if (omnipotentDean != null && dean.getId().equals(omnipotentDean.getId()) && dean.getType().equals(omnipotentDean.getType())) {
					omnipotentDean = dean;
					break;
				}
			}
			// Advances past the whole record, prefix included. The loop ends when fewer than 10
			// characters remain or when a record's length would overrun the string.
			str = str.substring(len, str.length());
		}
	}

	public void sendData(String action_str) {
		// Presses do nothing until a device has been found and a record was passed in.
		if (device == null || omnipotentDean == null) {
			return;
		}
		// Builds a new device object that copies the identity fields of the found device, so the
		// shared entry is not sent; only devdata carries the command.
		TranDevice deivce = new TranDevice();
		deivce.setId(device.getId());
		deivce.setPid(device.getPid());
		deivce.setName(device.getName());
		deivce.setCatid(device.getCatid());
		deivce.setFirmver(device.getFirmver());
		deivce.setType(device.getType());
		deivce.setGroupid(device.getGroupid());
		deivce.setPlace(device.getPlace());
		deivce.setOnline(device.isOnline());
		deivce.setNetinfo(device.getNetinfo());
		deivce.setSubtype(device.getSubtype());
		// Command layout is "A2", then the record's id, type, code sign and code version, then the
		// action key, then "000000".
		deivce.setDevdata("A2" + omnipotentDean.getId() + omnipotentDean.getType() + omnipotentDean.getCode_sign()
				+ omnipotentDean.getCode_version() + action_str + "000000");
		send(deivce);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event){
		if(device_id != null && device_id.equals(event.getDevice().getId())){
			initData();
			screenData();
		}
	};
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event){
		if(device_id != null && device_id.equals(event.getDevice().getId())){
			initData();
			screenData();
		}
	};
	
}
