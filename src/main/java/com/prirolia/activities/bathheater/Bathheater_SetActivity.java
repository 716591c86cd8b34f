/*
 * Settings screen for one bath heater: an on/off switch, a temperature value, and a recovery
 * action. initData finds the device in the shared GlobalData list by id. refreshView decodes its
 * 16-character hex devdata into isOn and temp, then posts code 0 so the switch and text show them.
 * Each user action writes a short hex command into the device's devdata and sends it: "81" then
 * "01" or "00" for the switch, "82" then the hex temperature for the picker, "83" for recovery
 * after confirmation. The same reload runs on LAN events, on server online notices and when the
 * parent's callback gives arg1 9.
 */
package com.prirolia.activities.bathheater;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectPicPopupWindowBathheater_Time;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Bathheater_SetActivity extends ParActivity implements
		View.OnClickListener {
	/**
	 * Holds the decoded last byte or the value picked in the popup; message 0 shows it.
	 */
	private int temp;
	private String device_id;
	private TranDevice tranDevice;
	private DialogWithOkAndCancel dialogWithOkAndCancel;
	private SelectPicPopupWindowBathheater_Time selectPicPopupWindowBathheaterTime;
	private TextView txt_temp;
	private WiperSwitch wiperSwitch;
	/**
	 * Set both by decoding and by the user's toggle, and read by message 0.
	 */
	private Boolean isOn = false;
	/**
	 * Only code 0 is handled: it copies isOn and temp into the switch and the text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				wiperSwitch.setChecked(isOn);
				txt_temp.setText(temp + "°C");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bathheater_set);
		EventBus.getDefault().register(this);
		device_id = getIntent().getStringExtra("device_id");
		findView();
		initData();
		refreshView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 9) {
					initData();
					refreshView();
				}
			}
		});
	}

	public void initData() {
		try {
			if (device_id != null) {

				// Holds the shared list's monitor during the scan, which only excludes code that
				// synchronizes on that same list. If no entry matches, tranDevice keeps its
				// previous value.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId()
								.equals(device_id)) {
							tranDevice = (TranDevice) GlobalData.getInfos()
									.get(i);
							break;
						}
					}
				}
			} else {
				// With no device_id, tranDevice stays null and refreshView leaves the views as they are.
				Util.showToast(context,
						context.getResources().getString(R.string.er113));
			}

		} catch (Exception e) {
			// Any failure here, such as the TranDevice cast, is only printed and leaves tranDevice
			// unchanged.
			e.printStackTrace();
		}
	}

	public void findView() {
		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch_overheat);
		txt_temp = (TextView) findViewById(R.id.txt_temp);
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				// Builds "8101" when switched on and "8100" when off. isOn is updated first, so
				// the next code-0 refresh shows the user's choice.
				StringBuffer buffer = new StringBuffer();
				buffer.append("81");
				isOn = checkState;
				buffer.append(isOn ? "01" : "00");
				tranDevice.setDevdata(buffer.toString());
				send(tranDevice);
			}
		});
	}

	public void refreshView() {

		// Only a 16-character (8-byte) devdata is decoded; anything else leaves the views
		// untouched.
		if (tranDevice == null || tranDevice.getDevdata().length() != 16) {
			return;
		}

		// Takes the fifth byte, e.g. "44" from "0011223344556677". The first character of its
		// binary form sets isOn. A "1" in the second character shows the recovery-success toast.
		String binary = Tool_TypeTranslated.hexString2binaryString(tranDevice.getDevdata()
				.substring(8, 10));

		if (binary.substring(0, 1).equals("1")) {
			isOn = true;
		} else {
			isOn = false;
		}

		if (binary.substring(1, 2).equals("1")) {
			mHandler.sendEmptyMessage(2);
			Util.showToast(
					context,
					context.getResources().getString(R.string.recovery)
							+ context.getResources()
									.getString(R.string.success));
		}

		// The last byte is read as hex, so "1E" gives 30.
		temp = Integer.parseInt(tranDevice.getDevdata().substring(14, 16), 16);

		// Drops every pending message so that only the newest state is drawn.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.layout_time:
			// The popup is built once and reused on later taps.
			if (selectPicPopupWindowBathheaterTime == null) {
				selectPicPopupWindowBathheaterTime = new SelectPicPopupWindowBathheater_Time(
						Bathheater_SetActivity.this,
						context.getResources().getString(
								R.string.bathheater_temp_range),
						new String[66], 1,
						new SelectPicPopupWindowBathheater_Time.UpDataPopupListener() {

							@Override
							public void CallBack(int result) {
								// The picked value is shown at once, before the device answers.
								// The command is "82" plus lowercase hex without padding: 30 gives
								// "821e" and 10 gives "82a".
								temp = result;
								mHandler.removeCallbacksAndMessages(null);
								mHandler.sendEmptyMessage(0);

								StringBuffer buffer = new StringBuffer();
								buffer.append("82");
								buffer.append( Integer.toHexString(temp));
								tranDevice.setDevdata(buffer.toString());
								send(tranDevice);
							}
						});
			}
			selectPicPopupWindowBathheaterTime.showAtLocation(txt_temp,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.layout_recovery:
			// Built once; confirming sends "83".
			if (dialogWithOkAndCancel == null) {
				dialogWithOkAndCancel = new DialogWithOkAndCancel(
						Bathheater_SetActivity.this,
						context.getResources().getString(R.string.tip),
						context.getResources().getString(
								R.string.floorheat_is_recovery_set), context
								.getResources().getString(
										R.string.floorheat_cancel), context
								.getResources().getString(
										R.string.floorheat_confirm),
						new DialogWithOkAndCancel.UpDataListener() {

							@Override
							public void Callback() {
								tranDevice.setDevdata("83");
								send(tranDevice);
							}
						});
			}
			dialogWithOkAndCancel.show();

			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// msg.obj must be a CMDFC_ServerNotifiOnline. The loop stops at the first matching device,
		// so each notification reloads at most once.
		CMDFC_ServerNotifiOnline cmdfc_ServerNotifiOnline = (CMDFC_ServerNotifiOnline) msg.obj;
		// Each device in the notification is compared with this screen's device.
		for (Device d : cmdfc_ServerNotifiOnline.getDeviceList()) {
			if (device_id.equals(d.getId())) {
				initData();
				refreshView();
				break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		// Events for other devices are ignored.
		if (this.device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (this.device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}
}
