/*
 * Controls one LightCDevice: a switch toggles power and a seek bar sets brightness, each applied
 * to the shared device object from GlobalData and then passed to send. initData looks the device
 * up by the intent's device_id, and refreshView copies its power state onto the views. Every
 * incoming update for this id runs that pair in that order: server CMD09 results, FC online lists
 * and LAN bus events. Arg1 97 and lanMatchSuccess report the pairing state after the
 * remote-control button sends match data. Page time is reported to MobclickAgent between onResume
 * and onPause.
 */
package com.prirolia.activities.light;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Light_CActivity extends ParActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private String device_id;
	private LightCDevice device;

	/**
	 * Brightness to send, kept at 1 or more. onProgressChanged updates it for user drags and for
	 * setProgress calls alike, so after onResume it matches the device's level.
	 */
	private int remark = 1;

	private ImageView iv_switch;
	private ImageView iv_switch_bg;
	private SeekBar seek_light;
	private TextView tv_room;

	private boolean isOn;

	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c_light);

		device_id = getIntent().getStringExtra("device_id");

		EventBus.getDefault().register(this);

		// initData runs before initView so tv_room can show the device name, and refreshView runs
		// after both because it touches the views.
		initData();
		initView();
		refreshView();

		super.setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(cmd09.getStatus().getId())) {
						initData();// 初始化执行
						refreshView();// 刷新界面
					}
					break;
				case 97:
					CMD61_ServerBeginMatchStatus matchStatus = (CMD61_ServerBeginMatchStatus) msg.obj;
					if (matchStatus.isSuccess()) {
						Util.showToast(context,
								context.getResources()
										.getString(
												R.string.entered_the_pairing_state));
					}
					break;
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (device != null) {
			// setProgress triggers onProgressChanged, which copies the device's level into remark.
			seek_light.setProgress(device.getLight());
		} else {
			// With no device found, the screen shows er0 and asks PublicCmdHelper to reconnect.
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context,
					context.getResources().getString(R.string.er0));
		}
		MobclickAgent.onPageStart("C+亮度");
		MobclickAgent.onResume(context);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("C+亮度");
		MobclickAgent.onPause(context);
	}

	private void initView() {

		iv_switch_bg = (ImageView) findViewById(R.id.iv_switch_bg);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		seek_light = (SeekBar) findViewById(R.id.seek_light);
		tv_room = (TextView) findViewById(R.id.tv_room);

		iv_switch.setOnClickListener(this);

		seek_light.setOnSeekBarChangeListener(this);

		if (device != null) {
			tv_room.setText(device.getName());
		}

	}

	private void refreshView() {
		if (device == null)
			return;
		// isOn mirrors the device power, so the next switch tap toggles from the reported state;
		// the seek bar accepts input only while the light is on.
		isOn = device.isPower();
		seek_light.setEnabled(isOn);

		iv_switch_bg.setSelected(device.isPower());
		iv_switch.setSelected(device.isPower());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:

			onBackPressed();
			break;
		case R.id.txt_right:
			Intent intent = new Intent(this, Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.iv_time:

			Intent intent_time = new Intent(this, TimerActivity.class);
			intent_time.putExtra("device_id", device_id);
			startActivity(intent_time);

			break;
		case R.id.iv_switch:
			if (device == null) {
				return;
			}
			if (!device.isOnline()) {
				Util.showToast(
						context,
						context.getResources()
								.getString(R.string.er105));
				return;
			}
			// The views change at once, before any reply; a later CMD09 or LAN event reruns
			// refreshView with the device's reported state.
			isOn = !isOn;
			device.setPower(isOn);
			sendData();

			iv_switch_bg.setSelected(isOn);
			iv_switch.setSelected(isOn);
			seek_light.setEnabled(isOn);
			break;
		case R.id.iv_remote_control:
			sendMatchData(device, 0x80);
			break;

		}
	}

	private void initData() {
		try {
			if (null != device_id) {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId()
								.equals(device_id)) {
							// If the id is absent, the previous device stays in place, because the
							// field is not cleared before the search.
							device = (LightCDevice) GlobalData.getInfos().get(
									i);
							break;
						}
					}
				}
			} else {
				PublicCmdHelper.getInstance().initConnected();
				Util.showToast(context,
						context.getResources().getString(R.string.er0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		remark = progress;
		// Example: dragging to 0 sets remark to 1 and moves the bar back to 1, which calls this
		// method again with progress 1.
		if (remark < 1) {
			remark = 1;
			seekBar.setProgress(1);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sending only on release gives one command per drag instead of one per step.
		if (seekBar == seek_light) {
			sendOnMain_Q();
		}
	}

	private void sendOnMain_Q() {

		// Nothing is sent when the device was not found in initData.
		if (device == null) {
			return;
		}
		if (!device.isOnline()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Util.showToast(context, context.getResources()
							.getString(R.string.er105));
				}
			});
		} else {
			// The level is written into the device object first so that send carries it.
			device.setLight(remark);
			sendData();
		}

	}

	private void sendData() {
		send(device);
	}

	/**
	 * 局域网控制
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();// 初始化执行
			refreshView();// 刷新界面
		}
	}

	/**
	 * 灯光状态改变
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();// 初始化执行
			refreshView();// 刷新界面
			// Only status-change events also move the seek bar; control events refresh power
			// alone.
			seek_light.setProgress(device.getLight());
		}
	}

	/**
	 * 对码成功提示
	 */
	@Override
	protected void lanMatchSuccess() {
		super.lanMatchSuccess();
		// runOnUiThread shows the toast directly when already on the main thread and posts it
		// there otherwise.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Util.showToast(
						context,
						context.getResources().getString(
								R.string.entered_the_pairing_state));
			}
		});
	}

	/**
	 * 接收FC消息
	 * 
	 * @param msg
	 */
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline fc = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every entry in the list is matched against this screen's device id.
		if (device_id != null) {
			// The loop variable shadows the device field, hence this.device below.
			for (final Device device : fc.getDeviceList()) {
				if (device.getId().equals(device_id)) {
					initData();// 初始化执行
					refreshView();// 刷新界面
					// initData may have left the field null if the device was never found.
					if (this.device != null) {
						seek_light.setProgress(this.device.getLight());
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register in onCreate so the bus stops delivering events to this finished
		// screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
