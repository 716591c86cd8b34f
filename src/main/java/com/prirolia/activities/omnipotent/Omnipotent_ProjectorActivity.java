/*
 * Shows a remote-control screen for a projector reached through a gateway device. Each button
 * sends a fixed two-character hex action code through sendData, and a popup panel supplies further
 * codes through a callback. The device id and the remote's OmnipotentDean record come from intent
 * extras. initData looks up the Device in the shared GlobalData list, and screenData then reparses
 * that device's devdata to refresh the record. The pair runs on resume, on a CMD09 control result
 * for this device and on either LAN EventBus event, and EventBus registration in onCreate is
 * matched by the unregister in onDestroy.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectPicPopupWindowOmnipotentProjectorMore;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Omnipotent_ProjectorActivity extends ParActivity implements OnClickListener {
	private Context context = this;
	/**
	 * Recreated on every press of the more button; this field holds only the latest popup.
	 */
	private SelectPicPopupWindowOmnipotentProjectorMore selectPicPopupWindowOmnipotentProjectorMore;

	private Device device;
	private OmnipotentDean omnipotentDean;
	private String device_id;

	/**
	 * Anchor for the more popup; its height also sets the popup's vertical offset.
	 */
	private LinearLayout layout_bottom;
	private Button btn_more;
	private TextView txt_title;

	/**
	 * Parsed from the record's hex type in onCreate; stays 0 when no record is given.
	 */
	private int type = 0x00;

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("万能遥控器-投影仪"); // 统计页面
		MobclickAgent.onResume(context); // 统计时长
		initData();
		screenData();
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("万能遥控器-投影仪");
		MobclickAgent.onPause(context); // 统计时长
	}

	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_omnipotent_projector);

		device_id = getIntent().getStringExtra("device_id");
		omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");
		
		if(omnipotentDean != null){
			type = Integer.parseInt(omnipotentDean.getType(), 16);
		}
		
		// Registering here pairs with the unregister in onDestroy, and the two @Subscribe handlers
		// below depend on it.
		EventBus.getDefault().register(this);

		findView();
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message message) {
				// A message with arg1 of 9 carries a CMD09 control result; only a result for this
				// device refreshes the record.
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

		layout_bottom = (LinearLayout) findViewById(R.id.bottom);
		btn_more = (Button) findViewById(R.id.btn_more);

		// 设置标题
		if (omnipotentDean != null) {
			// The code sign is appended whenever a record was passed, with no check on its type.
			txt_title.setText(context.getResources().getString(R.string.teleoperation_projector) + "-"
					+ omnipotentDean.getCode_sign());
		}

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_pair:
			Intent intent = new Intent(context, Omnipotent_MathActivity_v2.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("omnipotentDean", omnipotentDean);
			context.startActivity(intent);
			break;
		case R.id.btn_on:
			// Each code is the action field of the command that sendData assembles; the popup
			// callback is expected to supply codes in the same two-character hex form.
			sendData("00");
			break;
		case R.id.btn_off:
			sendData("01");
			break;
		case R.id.btn_ok:
			sendData("02");
			break;
		case R.id.btn_frame_up:
			sendData("09");
			break;
		case R.id.btn_zoom_up:
			sendData("07");
			break;
		case R.id.btn_zoom_down:
			sendData("08");
			break;
		case R.id.btn_signal_source:
			sendData("12");
			break;
		case R.id.btn_menu:
			sendData("11");
			break;
		case R.id.img_down:
			sendData("04");
			break;
		case R.id.img_left:
			sendData("05");
			break;
		case R.id.img_right:
			sendData("06");
			break;
		case R.id.img_up:
			sendData("03");
			break;
		case R.id.btn_omni_auto:
			sendData("13");
			break;
		case R.id.btn_omni_suspend:
			sendData("14");
			break;
		case R.id.btn_volume_down:
			sendData("0F");
			break;
		case R.id.btn_volume_up:
			sendData("0E");
			break;
		case R.id.btn_more:
			// Each press builds a new popup whose callback forwards the chosen code to sendData.
			selectPicPopupWindowOmnipotentProjectorMore = new SelectPicPopupWindowOmnipotentProjectorMore(
					Omnipotent_ProjectorActivity.this, new SelectPicPopupWindowOmnipotentProjectorMore.CallBackListener() {
						@Override
						public void CallBack(String data) {
							sendData(data);
						}
					});
			// Gravity -1 and a y offset of minus the bottom bar's height place the popup relative
			// to that bar. The bar's height is read at click time, after layout.
			selectPicPopupWindowOmnipotentProjectorMore.showAtLocation(layout_bottom, -1, 0,
					-layout_bottom.getHeight());
			// The more button stays selected while the popup is open: it is set to true after
			// showing and back to false on dismiss.
			selectPicPopupWindowOmnipotentProjectorMore.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setLineDown(false);
				}
			});
			setLineDown(true);
			break;
		case R.id.btn_frame_down:
			sendData("0A");
			break;
		case R.id.btn_mute:
			sendData("10");
			break;
		case R.id.btn_exit:
			sendData("15");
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
				// Scans the shared list under its own lock. An unmatched id leaves device as it
				// was, so sendData stays silent if the device was never found.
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
		// Assumes the found device is a TranDevice, because its devdata holds the records.
		TranDevice si_device = (TranDevice) device;
		String str = si_device.getDevdata().substring(8);
		while (str.length() >= 10) {
			// Each record starts with a hex length byte. For example, "07" gives len = 7 * 2 + 2 =
			// 16 characters, including the 2-character prefix.
			int len = (Integer.parseInt(str.substring(0, 2), 16) * 2 + 2);
			if (str.length() < len)
				break;
			String shree_Str = str.substring(2, len);
			// Only bodies longer than 10 characters are parsed, into id (2), type (2), code sign
			// (4), code version (2) and the rest as state. A record whose id is FF stops the scan.
			if (shree_Str.length() > 10) {
				String str_deivce_type = shree_Str.substring(0, 2);
				OmnipotentDean dean = null;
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

				// A match on both id and type swaps in the fresh record, so later commands carry
				// its current code sign and version.
				if (omnipotentDean != null && dean.getId().equals(omnipotentDean.getId()) && dean.getType().equals(omnipotentDean.getType())) {
					omnipotentDean = dean;
					break;
				}
			}
			// Steps over the whole record. The loop stops when fewer than 10 characters are left
			// or when a length exceeds what remains.
			str = str.substring(len, str.length());
		}
	}

	public void sendData(String action_str) {
		// Presses are ignored until a device has been found and a record was passed in.
		if (device == null || omnipotentDean == null) {
			return;
		}
		// A fresh device carries copies of the found device's identity fields, so the shared
		// entry's devdata is left untouched.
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
		// For example, with id 01, type 0B, code sign 1234, version 01 and action 03, devdata
		// becomes A2010B12340103000000.
		deivce.setDevdata("A2" + omnipotentDean.getId() + omnipotentDean.getType() + omnipotentDean.getCode_sign()
				+ omnipotentDean.getCode_version() + action_str + "000000");
		send(deivce);
	}

	private void setLineDown(boolean is_line_display) {
		btn_more.setSelected(is_line_display);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event){
		// Both LAN events trigger a refresh only when the event's device id matches this screen's
		// device.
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
