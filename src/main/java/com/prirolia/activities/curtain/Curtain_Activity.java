/*
 * Runs a curtain-control screen for one device, found in the shared device list by the id passed
 * in the launching intent. It handles two device kinds. Type 30 keeps its state in a hex string:
 * characters 8–12 and 12–14 hold the values kept in scale and instructions, and both the buttons
 * and a slider drive them. Type 16 is driven by switching two or three power channels on or off.
 * Server results, online notices and LAN events reload the device and redraw it, and button
 * highlighting and slider moves are posted to one Handler.
 */
package com.prirolia.activities.curtain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.custom_view.ScaleView;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class Curtain_Activity extends ParActivity implements View.OnClickListener {
	Context context = Curtain_Activity.this;
	Button curtain_close, curtain_open, curtain_stop;
	ImageView backIM, curtain_time, curtain_match;
	TextView titleT;
	RelativeLayout layout_scaleview;
	/* 设备ID */
	String device_id;
	/* 设备信息 */
	Device device;
	/* Sacle值 */
	String scale;
	/* 指令码 */
	String instructions = "00";
	/**
	 * Last direction sent to a type-16 device: 1 open, 2 close, 0 none. curtainPasue uses it to
	 * pick the channel to resend, and ChangeSatet skips two-channel redraws while it is 0.
	 */
	int action = 0;

	List<Power> list = new ArrayList<Power>();
	/**
	 * power and power1 keep their values between commands, which curtainPasue relies on when
	 * action is 0.
	 */
	Power power, power1, power2;

	ScaleView scaleView;
	/**
	 * Last slider level parsed in refreshView, clamped to at most 10.
	 */
	int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curtain);
		device_id = getIntent().getStringExtra("device_id");
		// Registered before the device is loaded, so LAN events can reach the subscriber methods
		// below.
		EventBus.getDefault().register(Curtain_Activity.this);
		initData();
		findViews();
		if (device != null) {
			if (device.getType() == 30) {
				refreshView();
			} else if (device.getType() == 16) {
				ChangeSatet();
			}
		}
		// Listeners are attached even when no device was found; onClick then ignores every tap.
		initEventListener();
		setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				// arg1 carries the server command number; 97 is 0x61, the pairing-status reply.
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					// A control result only reloads the device and stores the reported channels;
					// it does not redraw the buttons.
					if (device_id.equals(cmd09.getStatus().getId())) {
						initData();
						if (device != null) {
							device.setPower(cmd09.getStatus().getPower());
						}
					}
					break;
				case 97:
					CMD61_ServerBeginMatchStatus cmd61 = (CMD61_ServerBeginMatchStatus) msg.obj;
					if (cmd61.isSuccess()) {
						Util.showToast(
								context,
								context.getResources().getString(
										R.string.entered_the_pairing_state));
					}
					break;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired with onPageEnd/onPause in onPause.
		MobclickAgent.onPageStart("窗帘主页");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("窗帘主页");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so no event reaches a destroyed screen.
		EventBus.getDefault().unregister(Curtain_Activity.this);
		super.onDestroy();
	}

	private void initData() {
		try {
			if (device_id != null) {
				// The shared list is locked while scanning. If no entry matches, device keeps its
				// earlier value rather than becoming null.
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

	/**
	 * Built on the activity's thread, so every UI change posted through it runs there. what 0
	 * shows the pairing toast, 1 highlights a button and 2 moves the slider.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Util.showToast(context,
						context.getResources().getString(
								R.string.entered_the_pairing_state));
				break;
			case 1:
				int type = (Integer) msg.obj;

				// Type 0 selects open, 1 stop, 2 close; any other value such as 3 clears all
				// three.
				curtain_open.setSelected(type == 0);
				curtain_stop.setSelected(type == 1);
				curtain_close.setSelected(type == 2);
				break;
			case 2:
				// The slider shows the inverse of the parsed level: instructions "03" gives i = 3,
				// so the slider is set to 7.
				scaleView.update(10 - (Integer) msg.obj);
				break;
			}
		}
	};

	private void findViews() {

		backIM = (ImageView) this.findViewById(R.id.img_backIM);
		titleT = (TextView) findViewById(R.id.titleTV);

		curtain_close = (Button) this.findViewById(R.id.curtain_close);
		curtain_open = (Button) this.findViewById(R.id.curtain_open);
		curtain_stop = (Button) this.findViewById(R.id.curtain_stop);

		curtain_time = (ImageView) findViewById(R.id.curtain_time);
		curtain_match = (ImageView) this.findViewById(R.id.curtain_match);

		layout_scaleview = (RelativeLayout) findViewById(R.id.layout_scaleview);

		scaleView = (ScaleView) findViewById(R.id.scaleView);
		if (device != null) {
			if (device.getType() == 30) {
				layout_scaleview.setVisibility(View.VISIBLE);
				scaleView.setCallBackListener(new ScaleView.CallBackListener() {
					@Override
					public void CallBack(int precent) {
						// Each slider move sends scale "0101" with a level derived from the
						// percentage.
						scale = "0101";
						// Tens digit picks the level, e.g. 45 → 4 → "06", which refreshView later
						// shows as 10 − 6 = 4. 0–9 gives "0B" (11), which refreshView clamps to 10
						// and shows as 0. Values outside 0–109 match no case, so instructions
						// keeps its previous value.
						switch (precent / 10) {
						case 0:
							instructions = "0B";
							break;
						case 1:
							instructions = "09";
							break;
						case 2:
							instructions = "08";
							break;
						case 3:
							instructions = "07";
							break;
						case 4:
							instructions = "06";
							break;
						case 5:
							instructions = "05";
							break;
						case 6:
							instructions = "04";
							break;
						case 7:
							instructions = "03";
							break;
						case 8:
							instructions = "02";
							break;
						case 9:
							instructions = "01";
							break;
						case 10:
							instructions = "00";
							break;
						}
						sendData();
					}
				});
			} else {
				// Only the ScaleView itself is hidden; layout_scaleview keeps its layout
				// visibility.
				scaleView.setVisibility(View.GONE);
			}
			titleT.setText(device.getName());
		}
		if (device == null) {
			return;
		}
		if (device.getType() == 30) {
			refreshView();
		} else if (device.getType() == 16) {
			ChangeSatet();
		}
	}

	private void initEventListener() {
		curtain_close.setOnClickListener(this);
		curtain_stop.setOnClickListener(this);
		curtain_open.setOnClickListener(this);
		curtain_time.setOnClickListener(this);
		curtain_match.setOnClickListener(this);
		backIM.setOnClickListener(this);
	}

	public void refreshView() {
		if (device == null) {
			return;
		}

		TranDevice tdevice = (TranDevice) device;

		// Shorter data cannot hold both fields, so nothing is read or redrawn.
		if (tdevice.getDevdata().length() < 14) {
			return;
		}

		scale = tdevice.getDevdata().substring(8, 12);
		instructions = tdevice.getDevdata().substring(12, 14);

		// "E080" highlights open, "E040" close, and "E020" or "E001" stop; any other value leaves
		// the buttons as they are.
		if (scale.equals("E080")) {
			curtainOperation(0);
		} else if (scale.equals("E040")) {
			curtainOperation(2);
		} else if (scale.equals("E020")) {
			curtainOperation(1);
		} else if (scale.equals("E001")) {
			curtainOperation(1);
		}

		// The two hex characters are read as a number, e.g. "0B" → 11, clamped to 10.
		i = Integer.parseInt(String.valueOf(instructions), 16);
		if (i > 10) {
			i = 10;
		}

		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = i;
		handler.sendMessage(msg);
	}

	@Override
	public void receiveCMDFC(Message message) {
		super.receiveCMDFC(message);

		CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) message.obj;
		// Every entry of the online notice is checked against this screen's device.
		for (int k = 0; k < cmdfc.getDeviceList().size(); k++) {
			if (device_id.equals(cmdfc.getDeviceList().get(k).getId())) {
				initData();
				if (device != null) {
					if (device.getType() == 30) {
						refreshView();
					} else if (device.getType() == 16) {
						ChangeSatet();
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (device == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.curtain_open:
			// Each direction button checks online state first and shows er105 instead of sending.
			if (!device.isOnline()) {
				Util.showToast(context,
						context.getResources().getString(R.string.er105));
				return;
			}
			curtainOperation(0);
			// Type 30 sends the fixed scale for this button together with the last instructions
			// value, so the slider level is resent unchanged.
			if (device.getType() == 30) {
				scale = "8080";
				sendData();
			} else {
				curtainOpen();
			}
			break;
		case R.id.curtain_close:
			if (!device.isOnline()) {
				Util.showToast(context,
						context.getResources().getString(R.string.er105));
				return;
			}
			curtainOperation(2);
			if (device.getType() == 30) {
				scale = "4040";
				sendData();
			} else {
				curtainClose();
			}
			break;
		case R.id.curtain_stop:
			if (!device.isOnline()) {
				Util.showToast(context,
						context.getResources().getString(R.string.er105));
				return;
			}
			curtainOperation(1);
			if (device.getType() == 30) {
				scale = "2020";
				sendData();
			} else {
				curtainPasue();
			}
			break;
		case R.id.curtain_time:
			Intent timing_IT = new Intent(Curtain_Activity.this,
					TimerActivity.class);
			timing_IT.putExtra("device_id", device_id);
			startActivity(timing_IT);

			break;

		case R.id.curtain_match:
			// Asks the device to enter pairing; the result comes back as command 97 or through
			// lanMatchSuccess.
			sendMatchData(device, 0x80);
			break;
		case R.id.img_backIM:
			onBackPressed();
			break;
		case R.id.txt_right:
			Intent it = new Intent(Curtain_Activity.this,
					Device_MsgActivity.class);
			it.putExtra("device_id", device_id);
			startActivity(it);
			break;
		}
	}

	public void sendData() {
		if (device == null) {
			return;
		}
		if (!device.isOnline()) {
			Util.showToast(context,
					context.getResources().getString(R.string.er105));
			return;
		}

		TranDevice tdevice = (TranDevice) device;
		if (tdevice.getDevdata().length() < 14) {
			return;
		}

		StringBuffer devData = new StringBuffer(tdevice.getDevdata());

		// scale is 4 characters and instructions 2 in every value set here, so the replaced ranges
		// keep their width and the string length stays the same.
		devData.replace(8, 12, String.valueOf(scale));
		devData.replace(12, 14, String.valueOf(instructions));

		// The new data is stored on the shared device object before sending, so later reads see
		// it.
		tdevice.setDevdata(devData.toString());

		send(tdevice);
	}

	private void curtainOpen() {
		if (device == null) {
			return;
		}
		curtainOperation(0);
		action = 1;
		list = new ArrayList<Power>();

		// Open turns channel 0 on and the others off. With two or three channels the list matches
		// that count.
		if (device.getPower().size() == 2) {
			power = new Power(0, true);
			power1 = new Power(1, false);

			list.add(power);
			list.add(power1);
		} else if (device.getPower().size() == 3) {
			power = new Power(0, true);
			power1 = new Power(1, false);
			power2 = new Power(2, false);

			list.add(power);
			list.add(power1);
			list.add(power2);
		}
		// With any other channel count the list is empty and the device is sent with no channels.
		device.setPower(list);
		send(device);
	}

	private void curtainClose() {
		if (device == null) {
			return;
		}
		curtainOperation(2);
		action = 2;
		list = new ArrayList<Power>();

		if (device.getPower().size() == 2) {
			power = new Power(0, false);
			power1 = new Power(1, true);

			list.add(power);
			list.add(power1);
		} else if (device.getPower().size() == 3) {
			power = new Power(0, false);
			power1 = new Power(1, true);
			power2 = new Power(2, false);

			list.add(power);
			list.add(power1);
			list.add(power2);
		}
		device.setPower(list);
		send(device);
	}

	private void curtainPasue() {
		if (device == null) {
			return;
		}
		curtainOperation(1);
		list = new ArrayList<Power>();

		// A device with no channel list cannot be stopped, so nothing is sent.
		if (device.getPower() == null) {
			return;
		}
		if (device.getPower().size() == 2) {
			// Stopping a two-channel device resends the channel of the last direction, still
			// switched on; if no direction was sent since opening, power and power1 keep whatever
			// they held before, and while they are still null nothing is sent.
			if (action == 1) {
				power = new Power(0, true);
				power1 = new Power(1, false);
			} else if (action == 2) {
				power = new Power(0, false);
				power1 = new Power(1, true);
			}

			if (power != null && power1 != null) {
				list.add(power);
				list.add(power1);
			}
			// Direction is forgotten after a two-channel stop, so ChangeSatet ignores two-channel
			// updates until the next open or close.
			action = 0;
		} else if (device.getPower().size() == 3) {
			// A three-channel device stops by switching on channel 2 alone.
			power = new Power(0, false);
			power1 = new Power(1, false);
			power2 = new Power(2, true);

			list.add(power);
			list.add(power1);
			list.add(power2);
		}

		// Nothing is sent when no list was built, e.g. a two-channel device whose power fields are
		// still null, or another channel count.
		if (list == null || list.size() == 0) {
			return;
		}

		device.setPower(list);

		send(device);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) { // 局域网控制返回
		// LAN replies for other devices are ignored; a match reloads the device and redraws it by
		// type.
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			if (device != null) {
				if (device.getType() == 30) {
					refreshView();
				} else if (device.getType() == 16) {
					ChangeSatet();
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) { // 局域网设备状态改变
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			if (device != null) {
				if (device.getType() == 30) {
					refreshView();
				} else if (device.getType() == 16) {
					ChangeSatet();
				}
			}
		}
	}

	@Override
	protected void lanMatchSuccess() {
		super.lanMatchSuccess();
		// Pairing success from the LAN path is shown through the handler as message 0.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Highlighting takes effect only when the handler processes the message, after the current
	 * call has returned.
	 */
	public void curtainOperation(int i) {

		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = i;
		handler.sendMessage(msg);
	}

	public void ChangeSatet() {
		// Callers check that device is non-null before calling; the channel list is checked here.
		List<Power> level = device.getPower();
		if (level == null || level.size() < 2) {
			return;
		}
		try {
			boolean power0 = level.get(0).isOn();
			boolean power1 = level.get(1).isOn();

			if (level.size() == 2) {
				// Two-channel updates do not redraw until a direction has been sent from this
				// screen.
				if (action == 0) {
					return;
				}
				if (power0) {
					action = 1;
					curtainOperation(0);
				} else if (power1) {
					action = 2;
					curtainOperation(2);
				} else {
					// No channel on means neither direction, so every button is cleared.
					curtainOperation(3);
				}
			} else if (level.size() == 3) {
				boolean power2 = level.get(2).isOn();
				if (power0) {
					curtainOperation(0);
				} else if (power1) {
					curtainOperation(2);
				} else if (power2) {
					curtainOperation(1);
				} else {
					curtainOperation(3);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
