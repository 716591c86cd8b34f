/*
 * Screen for one light with power, brightness and colour temperature, identified by the
 * "device_id" intent extra and looked up in the shared GlobalData list. Every inbound update
 * (server control results, online notices and LAN EventBus events) takes the same path: match the
 * id, re-run initData to fetch the device object, then refreshView to copy its state onto the
 * switch and sliders. User actions go the other way: they write into that same shared device
 * object and pass it to send. onCreate runs initData, initView and refreshView in that order
 * because each uses what the previous one set.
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
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Light_CWActivity extends ParActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	Context context = this;
	private String device_id;
	/**
	 * Points at the entry held in the shared GlobalData list, so setters called here change that
	 * shared object before it is sent. Stays null if no entry matched.
	 */
	private LightCWDevice device;
	private ImageView img_return;
	private ImageView iv_switch_bg;
	private ImageView iv_switch;
	private SeekBar seek_light;
	private SeekBar seek_color_temp;
	/**
	 * Last slider value seen by onProgressChanged, clamped to at least 1; both sliders share it,
	 * and it is read when a drag ends.
	 */
	private int remark = 0;
	/**
	 * Mirrors the device's power state as last shown; the switch toggles this value, not a fresh
	 * read from the device.
	 */
	private boolean flag;
	private TextView tv_room;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cw_light);
		device_id = getIntent().getStringExtra("device_id");
		// Registered here and unregistered in onDestroy; the two @Subscribe methods below receive
		// LAN events only while registered.
		EventBus.getDefault().register(this);
		// initData must run before initView so the room name can be filled in, and initView before
		// refreshView because refreshView uses the sliders.
		initData();
		initView();
		setListener();
		refreshView();
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult result9 = (CMD09_ServerControlResult) msg.obj;
					// Results for other devices are ignored; a match re-reads the shared entry and
					// redraws.
					if (device_id.equals(result9.getStatus().getId())) {
						initData();
						refreshView();
					}
					break;
				case 97:
					// Pairing-status reply; only a successful result is reported to the user.
					CMD61_ServerBeginMatchStatus result = (CMD61_ServerBeginMatchStatus) msg.obj;
					if (result.isSuccess()) {
						Util.showToast(context, context.getResources().getString(R.string.entered_the_pairing_state));
					}
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline protocol = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every entry of the online list is checked against this device id.
		if(device_id != null)
		{
			for(Device dev:protocol.getDeviceList()){
				// Compares against the screen's device id, so it also works when initData never
				// found a device for the id.
				if (dev.getId().equals(device_id)) {
					initData();
					refreshView();
					break;
				}
			}
		}
	}
	private void refreshView()
	{	
		if (device == null) {
			Util.showToast(context, context.getResources().getString(R.string.er0));
			return;
		}
		
		// While off, both sliders are disabled and parked at brightness 1 and colour temperature
		// 0.
		flag = device.isPower();
		seek_light.setEnabled(flag);
     	seek_color_temp.setEnabled(flag);
		iv_switch_bg.setSelected(flag);
		iv_switch.setSelected(flag);
		if (flag) {
			seek_light.setProgress(device.getBrightness());
			if (device.getColortemp() == 0) {
				seek_color_temp.setProgress(0);
			}else {
				seek_color_temp.setProgress(device.getColortemp());
			}
			
		}else{
			seek_light.setProgress(1);
			seek_color_temp.setProgress(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("C+亮度温度");
		MobclickAgent.onResume(context);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("C+亮度温度");
		MobclickAgent.onPause(context);
	};
	
	/**
	 * Only binds views; the room name is set only when initData already found the device.
	 */
	private void initView() {
		img_return = (ImageView) findViewById(R.id.img_return);
		iv_switch_bg = (ImageView) findViewById(R.id.iv_switch_bg);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		seek_light = (SeekBar) findViewById(R.id.seek_light);
		seek_color_temp = (SeekBar) findViewById(R.id.seek_color_temp);
		tv_room = (TextView) findViewById(R.id.tv_room);
		if (device != null) {
			tv_room.setText(device.getName());
		}
	}
	private void setListener() {
		img_return.setOnClickListener(this);
		iv_switch.setOnClickListener(this);
		seek_light.setOnSeekBarChangeListener(this);
		// Listeners are attached before refreshView runs, so the setProgress calls there also
		// reach onProgressChanged.
		seek_color_temp.setOnSeekBarChangeListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.iv_switch:
			if (device == null)
				return;
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			// Updates the local flag and the device object, sends, then redraws the switch at once
			// without waiting for a server reply.
			flag = !flag;
			device.setPower(flag);
			sendData();
			
			iv_switch_bg.setSelected(flag);
			iv_switch.setSelected(flag);
			seek_light.setEnabled(flag);
	     	seek_color_temp.setEnabled(flag);
			break;
		case R.id.txt_right:
			intent = new Intent(this, Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.iv_time:
			intent = new Intent(this, TimerActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.iv_remote_control:
			// Starts pairing for this device; the reply arrives as the pairing-status message or
			// through lanMatchSuccess.
			sendMatchData(device, 128);
			break;
		default:
			break;
		}
	}

	private void initData() {
		try {
			if (device_id != null) {
				// Locks the shared list so the search does not interleave with other code holding
				// the same lock. If no id matches, device keeps its previous value.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							// A matching entry of another device type throws a ClassCastException
							// here, which the catch below prints, leaving device unchanged.
							device = (LightCWDevice) GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		remark = progress;
		// Keeps every slider at 1 or more: dragging to 0 sets remark to 1 and moves the thumb back
		// to 1. This also runs for programmatic setProgress calls.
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
		// Values are sent only when the drag ends; the slider decides which field remark is
		// written to.
		if (seekBar == seek_light) {
			sendOnMain_Q(0);
		}else if (seekBar == seek_color_temp) {
			sendOnMain_Q(1);
		}
	}

	public void sendOnMain_Q(final int position) {
		if (device == null)
			return;
		// The offline toast is posted to the UI thread, so this method can also be called from
		// another thread.
		if (!device.isOnline()) {
			runOnUiThread(new Runnable() {
				public void run() {

					Util.showToast(context, context.getResources().getString(R.string.er105));
				}
			});
			return;
		}
		switch (position) {
		case 0:
			device.setBrightness(remark);
			// Only the dragged field changes; the other is written back with its current value,
			// and the full device object is sent.
			device.setColortemp(device.getColortemp());
			break;
		case 1:
			device.setColortemp(remark);
			device.setBrightness(device.getBrightness());
			break;
		default:
			break;
		}
		sendData();
	}

	private void sendData() {
		// Sends the whole device object, so the power, brightness and colour temperature it holds
		// all go out together.
		send(device);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		Device dev = event.getDevice();
		if (device_id.equals(dev.getId())) {
			initData();
			refreshView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		Device dev = event.getDevice();
		if (device_id.equals(dev.getId())) {
			initData();
			refreshView();
			// Sets the slider positions again after refreshView when the light is on, using the
			// values just loaded.
			if (flag) {
				seek_light.setProgress(device.getBrightness());
				if (device.getColortemp() == 0) {
					seek_color_temp.setProgress(0);
				}else {
					seek_color_temp.setProgress(device.getColortemp());
				}
				
			}
		}
	}
	@Override
	protected void lanMatchSuccess() {
		super.lanMatchSuccess();
		// Posted with runOnUiThread so the toast is shown from the UI thread whichever thread
		// calls this.
		runOnUiThread(new Runnable() {
			public void run() {
				Util.showToast(context, context.getResources().getString(R.string.entered_the_pairing_state));
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the bus from calling into, and holding on to,
		// the finished screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
