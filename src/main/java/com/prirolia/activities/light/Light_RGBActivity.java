/*
 * Screen for one colour light with a power switch, colour wheel, brightness slider, mode button
 * and mode-speed slider, tied to the "device_id" intent extra. The device object is found in the
 * shared GlobalData list by initData, and refreshView copies its power, mode, brightness and speed
 * onto the controls. Server control results, online notices and LAN EventBus events for the same
 * id repeat that load-and-redraw pair. User input goes the other way: the colour wheel, sliders,
 * mode button and switch set fields on the shared device object and sendData passes it to send.
 * The modelnum and flag fields cache mode and power between redraws.
 */
package com.prirolia.activities.light;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.prirolia.ui.activity.device.light.other.BitmapTouchChecker;
import com.prirolia.custom_view.CircleImageView;
import com.prirolia.view.IrregularButton;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class Light_RGBActivity extends ParActivity implements View.OnClickListener, CircleImageView.OnCircleImageViewChangeListener, SeekBar.OnSeekBarChangeListener {
	Context context = this;
	private String device_id;
	private LightRGBDevice device;
	private IrregularButton irr_switch;
	private TextView tv_room;
	private SeekBar seek_light;
	private CircleImageView circleImageView;
	/**
	 * Red, green and blue from the colour wheel, taken in that order by sendOnMain_Q case 2.
	 */
	private int[] rgb = new int[3];
	private SeekBar seek_model_speed;
	private ImageView iv_model;
	private TextView tv_model;
	private int remark = 0;
	private boolean flag;
	/**
	 * Local copy of the device mode; refreshView reloads it and the mode button steps it before
	 * writing it back.
	 */
	private int modelnum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rgb_light);
		device_id = getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);
		initData();
		initView();
		initListener();
		refreshView();
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult result9 = (CMD09_ServerControlResult) msg.obj;
					// A matching result re-reads the shared entry; the null check keeps
					// refreshView from reporting an error for a device that is still not in the
					// list.
					if (device_id.equals(result9.getStatus().getId())) {
						initData();
						if (device != null) {
							refreshView();
						}
					}
					break;
				case 97:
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
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RGB灯");
		MobclickAgent.onResume(context);
	}
	
	private void refreshView() {
		if (device == null) {
			// Besides the error toast, a missing device asks the shared command helper to set up
			// its connection again.
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
			return;
		}
		
		// Power comes as a list; the first entry decides the state, and a null or empty list
		// counts as off.
		if(device.getPower()!=null&&device.getPower().size()>0){
			flag = device.getPower().get(0).isOn();
		}else {
			flag = false;
		}
		setSwitch(flag);
		
		modelnum = device.getMode();
		// The label shows the mode resource text followed by the raw number, for example mode 3
		// gives that text plus "3".
		tv_model.setText(context.getResources().getString(R.string.air_model)+modelnum);
		
		if (flag) {
			seek_light.setProgress(device.getBrightness2());
			if (device.getFreq() == 0) {
				// A speed of 0 is shown as 1, matching the minimum of 1 that onProgressChanged
				// keeps.
				seek_model_speed.setProgress(1);
			}else {
				seek_model_speed.setProgress(device.getFreq());
			}
			
		}else{
			seek_light.setProgress(1);
			seek_model_speed.setProgress(1);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RGB灯");
		MobclickAgent.onPause(context);
	};

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline protocol = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every listed device is checked against this device id.
		for (Device dev : protocol.getDeviceList()) {
			// Unlike the colour-temperature screen, this compares without checking device_id for
			// null first.
			if (device_id.equals(dev.getId())) {
				initData();
				refreshView();
				break;
			}
		}
	}

	private void initView() {
		iv_model = (ImageView) findViewById(R.id.iv_model);
		circleImageView = (CircleImageView) findViewById(R.id.cpv);
		irr_switch = (IrregularButton) findViewById(R.id.irr_switch);
		seek_light = (SeekBar) findViewById(R.id.seek_light);
		seek_model_speed = (SeekBar) findViewById(R.id.seek_model_speed);
		tv_model = (TextView) findViewById(R.id.tv_model);
		tv_room = (TextView) findViewById(R.id.tv_room);
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.btn_rgb_switch_open);
		// The switch's touch checker is built from the open-switch drawable, so the switch reacts
		// to touches according to that bitmap.
		irr_switch.setTouchChecker(new BitmapTouchChecker(bitmap));
		if (device != null) {
			tv_room.setText(device.getName());
		}
	}

	private void initListener() {
		circleImageView.setOnCircleImageViewChange(this);
		iv_model.setOnClickListener(this);
		irr_switch.setOnClickListener(this);
		seek_light.setOnSeekBarChangeListener(this);
		seek_model_speed.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.irr_switch:
			if (device == null)
				return;
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			flag = !flag;
			device.setPower(flag);
			sendData();
			setSwitch(flag);
			break;
		case R.id.iv_model:
			if (device == null)
				return;
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			// Steps the mode 1, 2, up to 9, then wraps to 0; from 0 the next press gives 1.
			// Changing mode also forces power on before sending.
			if (modelnum != 9) {
				modelnum ++;
			}else {
				modelnum = 0;
			}
			device.setPower(true);
			device.setMode(modelnum);
			sendData();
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
			sendMatchData(device, 128);
			break;

		default:
			break;
		}
	}

	private void initData() {
		try {
			if (device_id != null) {
				// Same lookup as in the colour-temperature screen, but a null id returns without a
				// toast.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							// A matching entry of another device type throws here and is caught
							// below, leaving device unchanged.
							device = (LightRGBDevice) GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one on/off state to the colour wheel, switch, sliders, mode button and label
	 * together.
	 */
	private void setSwitch(boolean bool) {
		circleImageView.setRGB(bool);
		irr_switch.setSelected(bool);
		seek_light.setEnabled(bool);
     	seek_model_speed.setEnabled(bool);
		iv_model.setEnabled(bool);
		tv_model.setSelected(bool);
		tv_model.setEnabled(bool);
	}

	@Override
	public void onTouchDown(CircleImageView circleImageView) {
		// Down and move only track the colour; nothing is sent until the finger lifts.
		rgb = circleImageView.getRGB();
	}

	@Override
	public void onTouchMove(CircleImageView circleImageView) {
		rgb = circleImageView.getRGB();
	}

	@Override
	public void onTouchUp(CircleImageView circleImageView) {
		rgb = circleImageView.getRGB();
		// Position 2 sends the picked colour.
		sendOnMain_Q(2);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		remark = progress;
		// Keeps both sliders at 1 or more, so brightness and speed are never sent as 0.
		if (remark < 1) {
			remark = 1;
			seekBar.setProgress(1);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Position 0 is brightness and 1 is speed; remark holds the value from the last progress
		// change.
		int position = 0;
		if (seekBar == seek_light) {
			position = 0;
			sendOnMain_Q(position);
		}else if (seekBar == seek_model_speed) {
			position = 1;
			sendOnMain_Q(position);
		}
	}

	private void sendOnMain_Q(int position) {
		// Every slider or colour change also forces power on. Unlike the switch, this path has no
		// online check.
		if (device == null)
			return;
		device.setPower(true);
		switch (position) {
		case 0:
			device.setBrightness2(remark);
			break;
		case 1:
			// Only the local mode counter moves from 0 to 1 here; the device's mode field is not
			// changed by this branch.
			if (modelnum == 0) {
				modelnum = 1;
			}
			device.setFreq(remark);
			break;
		case 2:
			device.setR(rgb[0]);
			device.setG(rgb[1]);
			device.setB(rgb[2]);
			// Picking a colour sets mode 0; for example a colour pick while mode 5 is active sends
			// mode 0 with the new red, green and blue.
			device.setMode(0);
			break;
		default:
			break;
		}
		sendData();
	}

	private void sendData() {
		// Sends the whole device object, so every field set on it before this call goes out
		// together.
		send(device);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		Device dev = event.getDevice();
		if (device_id.equals(dev.getId())) {
			initData();
			if (device != null) {
				refreshView();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		Device dev = event.getDevice();
		if (device_id.equals(dev.getId())) {
			initData();
			if (device != null) {
				refreshView();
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
		// Pairs with the register call in onCreate; after this the LAN event handlers are no
		// longer called for this screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
