/*
 * Shows and controls one air purifier, picked by the "device_id" intent extra and looked up in the
 * shared GlobalData device list. refreshView decodes that device's 26-character hex status string
 * into readings, a mode and four control flags, then draws them. The power and child-lock switches
 * and the mode arrows write changes back into the same string and hand the device to send().
 * Server messages reach viewOperator through the ParActivity handler callback. EventBus
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.prirolia.activities.airpurifier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Description 主界面
 */
public class AirPurifier_MainActivity extends ParActivity implements
		View.OnClickListener {

	/**
	 * Keeps the activity reachable inside anonymous listeners, where `this` is the listener.
	 */
	private Context context = this;
	String device_id;
	private ImageView img_mode_left, img_mode_right;
	private WiperSwitch switcher_child_lock, switcher_switch;
	private TextView txt_temp, txt_humidity, txt_pm, txt_quality, txt_filter,
			txt_mode, txt_omni_anion_switch;
	/**
	 * These mirror bits of the control byte. sendState rebuilds the whole byte from all four, so
	 * each toggle resends the other three as last decoded by refreshView.
	 */
	private boolean isFilterOn, isLockOn, isOn, isAnionOn;
	private Device device;
	/**
	 * UI mode index from 0 to 4, not the wire code. refreshView and sendModel translate between
	 * the two.
	 */
	private int model = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airpurifier_main);
		// initData matches on this id, so it must be read before initData runs.
		device_id = getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);

		// initData must come before findViews, because findViews ends in refreshView, which draws
		// nothing while device is null.
		initData();
		findViews();

		setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					// Only results for this device count. initData re-fetches the list entry, and
					// the result's power value is copied onto it before redrawing.
					if (device_id.equals(cmd09.getStatus().getId())) {
						initData();
						if (device != null) {
							device.setPower(cmd09.getStatus().getPower());
						}
						refreshView();
					}
					break;
				case 97:// 进入配对模式通知

					CMD61_ServerBeginMatchStatus cmd61 = (CMD61_ServerBeginMatchStatus) msg.obj;
					if (cmd61.isSuccess()) {
						Util.showToast(context, context.getResources()
								.getString(R.string.entered_the_pairing_state));
					}
					break;
				default:
					break;
				}
			}
		});

	}

	private void initData() {
		try {
			if (device_id != null) {
				// Locks the shared list while scanning, so code that locks the same list can't
				// change it mid-loop. The first entry with a matching id wins. If none matches,
				// device keeps its previous value.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId()
								.equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context,
						context.getResources().getString(R.string.er113));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findViews() {
		txt_temp = (TextView) findViewById(R.id.txt_temp);
		txt_humidity = (TextView) findViewById(R.id.txt_humidity);
		txt_pm = (TextView) findViewById(R.id.txt_pm);
		txt_quality = (TextView) findViewById(R.id.txt_quality);
		txt_filter = (TextView) findViewById(R.id.txt_filter);
		txt_mode = (TextView) findViewById(R.id.txt_mode);
		txt_omni_anion_switch = (TextView) findViewById(R.id.txt_omni_anion_switch);
		img_mode_left = (ImageView) findViewById(R.id.img_mode_left);
		img_mode_right = (ImageView) findViewById(R.id.img_mode_right);
		switcher_switch = (WiperSwitch) findViewById(R.id.switcher_switch);
		switcher_child_lock = (WiperSwitch) findViewById(R.id.switcher_child_lock);
		switcher_switch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				// The new power state goes out together with the unchanged anion, lock and filter
				// flags.
				isOn = checkState;
				sendState(isOn, isAnionOn, isLockOn, isFilterOn);
			}
		});

		switcher_child_lock
				.setOnChangedListener(new WiperSwitch.OnChangedListener() {
					@Override
					public void OnChanged(WiperSwitch wiperSwitch,
							boolean checkState) {
						isLockOn = checkState;
						sendState(isOn, isAnionOn, isLockOn, isFilterOn);
					}
				});
		refreshView();
	}

	public void refreshView() {

		// With no device, or a status string that is not exactly 26 characters, the views keep
		// whatever they showed before.
		if (device == null) {
			return;
		}
		// The cast throws if the list entry is not a TranDevice.
		TranDevice device_new = (TranDevice) device;
		if (device_new.getDevdata().length() != 26) {
			return;
		}

		// Hex fields by character range: 4-6 temperature, 6-8 humidity, 8-12 PM value, 16-18
		// quality, 18-20 control byte, 24-26 mode. For example, "1A" shows 26 and "00C8" shows
		// 200.
		String str = device_new.getDevdata();
		String temp_str = str.substring(4, 6);
		int temp = Integer.parseInt(temp_str, 16);
		String humidity_str = str.substring(6, 8);
		int humidity = Integer.parseInt(humidity_str, 16);
		String pm_str = str.substring(8, 12);
		int pm = Integer.parseInt(pm_str, 16);
		String quality_str = str.substring(16, 18);
		int quality = Integer.parseInt(quality_str, 16);
		txt_temp.setText(String.valueOf(temp));
		txt_humidity.setText(String.valueOf(humidity));
		txt_pm.setText(String.valueOf(pm));
		// Only quality codes 0 and 2 have their own labels; every other value falls through to the
		// last label.
		if (quality == 0) {
			txt_quality.setText(getResources().getString(R.string.difference));
		} else if (quality == 2) {
			txt_quality.setText(getResources().getString(R.string.excellent));
		} else {
			txt_quality.setText(getResources().getString(
					R.string.air_wind_speed_middle));
		}

		// Wire code to index: 00→0, 01→2, 02→3, 03→4, anything else→1. sendModel writes 04 for
		// index 1.
		if (str.substring(24, 26).equals("00")) {
			model = 0;
		} else if (str.substring(24, 26).equals("01")) {
			model = 2;
		} else if (str.substring(24, 26).equals("02")) {
			model = 3;
		} else if (str.substring(24, 26).equals("03")) {
			model = 4;
		} else {
			model = 1;
		}

		setMode(model);

		// 提取控制状态
		String control_state = str.substring(18, 20);
		// Flags are read from binary digits 0, 1, 2 and 4, the same positions sendState sets. If
		// the conversion gives eight digits, "A8" becomes "10101000": power on, anion off, lock
		// on, filter on.
		control_state = Tool_TypeTranslated.hexString2binaryString(control_state);
		isOn = control_state.substring(0, 1).equals("1") ? true : false;
		isAnionOn = control_state.substring(1, 2).equals("1") ? true : false;
		isLockOn = control_state.substring(2, 3).equals("1") ? true : false;
		isFilterOn = control_state.substring(4, 5).equals("1") ? true : false;
		if (isAnionOn) {
			txt_omni_anion_switch.setText(getResources()
					.getString(R.string.on));
		} else {
			txt_omni_anion_switch.setText(getResources().getString(
					R.string.off));
		}
		if (isLockOn) {
			switcher_child_lock.setChecked(true);
		} else {
			switcher_child_lock.setChecked(false);
		}
		if (isFilterOn) {
			txt_filter.setText(getResources().getString(
					R.string.filter_is_normal));
		} else {
			txt_filter.setText(getResources().getString(
					R.string.expired_filter));

		}

		// Power off disables the child lock and both mode arrows; the power switch itself stays
		// usable.
		if (isOn) {
			switcher_switch.setChecked(true);
			switcher_child_lock.setEnabled(true);
			img_mode_left.setEnabled(true);
			img_mode_right.setEnabled(true);
		} else {
			switcher_switch.setChecked(false);
			switcher_child_lock.setEnabled(false);
			img_mode_left.setEnabled(false);
			img_mode_right.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.img_mode_left:
			// The index is clamped to 0..4 with no wrap-around. At either end, the same mode is
			// still shown and sent again.
			if (model > 0) {
				model--;
			}
			setMode(model);
			sendModel(model);
			break;
		case R.id.img_mode_right:
			if (model < 4) {
				model++;
			}
			setMode(model);
			sendModel(model);
			break;
		case R.id.txt_right:
			// Both Device_MsgActivity and TimerActivity get the same device_id extra, so they
			// address this device.
			it = new Intent(context, Device_MsgActivity.class).putExtra(
					"device_id", device_id);
			startActivity(it);
			break;
		case R.id.layout_timer:
			it = new Intent(context, TimerActivity.class).putExtra("device_id",
					device_id);
			startActivity(it);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
		}

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
		}

	}

	/**
	 * The parameter shadows the field. Values outside 0..4 leave the mode text unchanged.
	 */
	private void setMode(int model) {
		switch (model) {
		case 0:
			txt_mode.setText(getResources().getString(R.string.air_model_auto));
			break;
		case 1:
			txt_mode.setText(getResources().getString(R.string.mute));
			break;
		case 2:
			txt_mode.setText(getResources().getString(R.string.air_wind_speed)
					+ getResources().getString(R.string.air_wind_speed_low));
			break;
		case 3:
			txt_mode.setText(getResources().getString(R.string.air_wind_speed)
					+ getResources()
							.getString(R.string.air_wind_speed_middle));
			break;
		case 4:
			txt_mode.setText(getResources().getString(R.string.air_wind_speed)
					+ getResources().getString(R.string.air_wind_speed_high));
			break;

		default:
			break;
		}
	}

	private void sendState(boolean isOn, boolean isAnionOn, boolean isLockOn,
			boolean isFilterOn) {
		// Starts from eight zero bits. Digits 3 and 5-7 are never set, so any such bits in the
		// device's previous control byte are cleared on send.
		StringBuffer buffer = new StringBuffer();
		buffer.append("00000000");
		if (isOn) {
			buffer.replace(0, 1, "1");
		}
		if (isAnionOn) {
			buffer.replace(1, 2, "1");
		}
		if (isLockOn) {
			buffer.replace(2, 3, "1");
		}
		if (isFilterOn) {
			buffer.replace(4, 5, "1");
		}
		// Without a device, the computed bits are dropped and nothing is sent.
		if (device == null) {
			return;
		}
		TranDevice device_new = (TranDevice) device;
		StringBuffer str = new StringBuffer(device_new.getDevdata());
		// Only characters 18-20 change. Because device refers to the list entry itself, the shared
		// GlobalData entry now holds the new state too.
		str.replace(18, 20, Tool_TypeTranslated
				.binaryString2hexString(buffer.toString()));
		device_new.setDevdata(str.toString());
		send(device_new);
	}

	private void sendModel(int model) {
		TranDevice device_new = (TranDevice) device;
		StringBuffer str = new StringBuffer(device_new.getDevdata());
		// This mapping is the inverse of refreshView's decoding; any other index leaves characters
		// 24-26 unchanged.
		switch (model) {
		case 0:
			str.replace(24, 26, "00");
			break;
		case 1:
			str.replace(24, 26, "04");
			break;
		case 2:
			str.replace(24, 26, "01");
			break;
		case 3:
			str.replace(24, 26, "02");
			break;
		case 4:
			str.replace(24, 26, "03");
			break;

		default:
			break;
		}

		// Overwrites the shared device's status with the new mode code before sending it.
		device_new.setDevdata(str.toString());
		send(device_new);
	}
}
