/*
 * Shows one bath heater's state and turns its switches into device commands through a presenter
 * that owns the device logic. Each switch change goes to a matching presenter control method. The
 * presenter reports state back through the BathheaterView setters, which post codes to mHandler so
 * the widgets are updated on the UI thread. A reload (initData then refreshView) runs in onCreate,
 * when the parent's callback gives arg1 9, and on LAN events for this device. The presenter's
 * timer runs from onResume until onDestroy.
 */
package com.prirolia.activities.bathheater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.bathheater.presenter.BathheaterPresenter;
import com.prirolia.activities.bathheater.view.BathheaterView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 浴霸
 * 
 */
public class Bathheater_MainActivity extends ParActivity implements
		View.OnClickListener, BathheaterView {
	private Context context = this;
	private BathheaterPresenter bathheaterPresenter;
	private String device_id;
	private TextView txt_title;
	private WiperSwitch wiperSwitch_warmone, wiperSwitch_warmtwo, wiperSwitch_ventilatio,
			wiperSwitch_blow, wiperSwitch_light;
	private TextView txt_temp;// 当前温度
	private TextView txt_device_temp;// 设备温度
	/**
	 * Maps message codes to widgets: 0 light, 1 blow, 2 ventilation, 3 second warm level, 4 first
	 * warm level, 5 "not tested" text, 6 room temperature, 7 title, 8 pairing toast, 9 device
	 * temperature, 10 overheat colour. For codes 0 to 4 and 10, msg.obj must be a Boolean or the
	 * cast throws; the setters below always box one.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 灯控
			case 0:
				wiperSwitch_light.setChecked((Boolean) msg.obj);
				break;
			case 1:
				wiperSwitch_blow.setChecked((Boolean) msg.obj);// 吹风
				break;
			case 2:
				wiperSwitch_ventilatio.setChecked((Boolean) msg.obj);// 通风
				break;
			case 3:
				wiperSwitch_warmtwo.setChecked((Boolean) msg.obj);// 取暖二挡
				break;
			case 4:
				wiperSwitch_warmone.setChecked((Boolean) msg.obj);
				break;
			case 5:
				txt_temp.setText(context.getResources().getString(
						R.string.not_test_current_room_temp));
				break;
			case 6:
				// The value is shown as sent with the unit appended, so "25" becomes "25°C".
				txt_temp.setText(msg.obj + "°C");
				break;
			case 7:
				txt_title.setText(String.valueOf(msg.obj));
				break;
			case 8:
				Util.showToast(
						context,
						context.getResources().getString(
								R.string.entered_the_pairing_state));
				break;
			case 9:
				txt_device_temp.setText(msg.obj + "°C");
				break;
			case 10:
				// 浴霸过热
				if ((Boolean) msg.obj) {
					txt_device_temp.setTextColor(context.getResources()
							.getColor(R.color.color_overheated_red));
				} else {
					txt_device_temp.setTextColor(context.getResources()
							.getColor(R.color.text_color_gray));
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bath_heater);
		// This id filters the LAN events below and is passed on to every screen opened from here.
		this.device_id = getIntent().getStringExtra("device_id");
		// Paired with unregister in onDestroy, so events stop reaching a destroyed screen.
		EventBus.getDefault().register(this);
		// The presenter gets this activity as its view. It must exist before init() and before any
		// switch listener set in findView() can fire.
		bathheaterPresenter = new BathheaterPresenter(context,
				Bathheater_MainActivity.this);
		findView();
		init();
		// Only arg1 9 from the parent triggers a reload; other values are ignored.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 9) {
					bathheaterPresenter.initData();
					bathheaterPresenter.refreshView();
				}
			}
		});
	}

	/**
	 * init() must come before the first initData/refreshView pass.
	 */
	public void init() {
		bathheaterPresenter.init();
		bathheaterPresenter.initData();
		bathheaterPresenter.refreshView();
	}

	public void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_temp = (TextView) findViewById(R.id.txt_temp);
		txt_device_temp = (TextView) findViewById(R.id.txt_device_temp);
		wiperSwitch_warmone = (WiperSwitch) findViewById(R.id.wiperSwitch_warmone);
		wiperSwitch_warmtwo = (WiperSwitch) findViewById(R.id.wiperSwitch_warmtwo);
		wiperSwitch_ventilatio = (WiperSwitch) findViewById(R.id.wiperSwitch_ventilatio);
		wiperSwitch_blow = (WiperSwitch) findViewById(R.id.wiperSwitch_blow);
		wiperSwitch_light = (WiperSwitch) findViewById(R.id.wiperSwitch_light);

		// Each listener passes the switch's new state straight to the presenter; the presenter's
		// later setter calls may move the switch again.
		wiperSwitch_warmone.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				bathheaterPresenter.controlWarmOne(checkState);
			}
		});

		wiperSwitch_warmtwo.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				bathheaterPresenter.controlWarmTwo(checkState);
			}
		});

		wiperSwitch_ventilatio.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				bathheaterPresenter.controlVentilation(checkState);
			}
		});

		wiperSwitch_blow.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				bathheaterPresenter.controlBlow(checkState);
			}
		});

		wiperSwitch_light.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				bathheaterPresenter.controlLight(checkState);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started on every resume and cancelled only in onDestroy.
		this.bathheaterPresenter.startTimer();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {

		case R.id.img_return:
			onBackPressed();
			break;
		// Settings, timer and message screens all receive the same device_id extra.
		case R.id.txt_right:// 跳转到device_MsgActivity
			Intent intent = new Intent(Bathheater_MainActivity.this,
					Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_setting:
			Intent intent_set = new Intent(Bathheater_MainActivity.this,
					Bathheater_SetActivity.class);
			intent_set.putExtra("device_id", device_id);
			startActivity(intent_set);
			break;
		case R.id.img_time:
			Intent intent_time = new Intent(Bathheater_MainActivity.this,
					TimerActivity.class);
			intent_time.putExtra("device_id", device_id);
			startActivity(intent_time);
			break;
		case R.id.img_remote_control:// 发送配对命令
			// Sends 0x80 for the presenter's tran device. Success comes back through
			// lanMatchSuccess, which shows the pairing toast.
			sendMatchData(bathheaterPresenter.getTranDevice(), 0x80);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Finishes directly without the parent's back handling.
		finish();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled and the EventBus unregistered before the parent tears down.
		bathheaterPresenter.cancelTimer();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Both subscribers ignore events for other devices and rebuild the view from fresh data for
	 * this one.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (this.device_id.equals(event.getDevice().getId())) {
			bathheaterPresenter.initData();
			bathheaterPresenter.refreshView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (this.device_id.equals(event.getDevice().getId())) {
			bathheaterPresenter.initData();
			bathheaterPresenter.refreshView();
		}
	}

	@Override
	protected void lanMatchSuccess() {
		super.lanMatchSuccess();
		// Code 8 shows the "entered the pairing state" toast on the UI thread.
		mHandler.sendEmptyMessage(8);
	}

	@Override
	public String getDevice_id() {
		return device_id;
	}

	@Override
	public void setTitle(String result) {
		// Each setter wraps its value in a Message, so the presenter may call it from any thread;
		// each what must match a case in mHandler.
		Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = result;
		mHandler.sendMessage(msg);

	}

	@Override
	public void setTemp(String temp) {
		Message msg = Message.obtain();
		msg.what = 6;
		msg.obj = temp;
		mHandler.sendMessage(msg);

	}

	@Override
	public void setDeviceTemp(String temp) {
		Message msg = Message.obtain();
		msg.what = 9;
		msg.obj = temp;
		mHandler.sendMessage(msg);

	}

	@Override
	public void isOverheated(boolean isOverheated) {
		Message msg = Message.obtain();
		msg.what = 10;
		msg.obj = isOverheated;
		mHandler.sendMessage(msg);
	}

	@Override
	public void setNoTemp() {
		// Code 5 replaces the room temperature with the "not tested" string.
		mHandler.sendEmptyMessage(5);
	}

	@Override
	public void setWarmOne(boolean isTurnOn) {
		// 一挡取暖
				Message msg4 = Message.obtain();
				msg4.what = 4;
				msg4.obj = (Boolean) isTurnOn;
				mHandler.sendMessage(msg4);
	}

	@Override
	public void setWarmTwo(boolean isTurnOn) {
		// 二挡取暖
		Message msg3 = Message.obtain();
		msg3.what = 3;
		msg3.obj = (Boolean) isTurnOn;
		mHandler.sendMessage(msg3);
	}

	@Override
	public void setVentilation(boolean isTurnOn) {
		// 通风
		Message msg2 = Message.obtain();
		msg2.what = 2;
		msg2.obj = (Boolean) isTurnOn;
		mHandler.sendMessage(msg2);
	}

	@Override
	public void setBlow(boolean isTurnOn) {
		Message msg1 = Message.obtain();
		msg1.what = 1;
		msg1.obj = (Boolean) isTurnOn;
		mHandler.sendMessage(msg1);
	}

	@Override
	public void setLight(boolean isTOpen) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = (Boolean) isTOpen;
		mHandler.sendMessage(msg);
	}

	@Override
	public void setTipRecoverySuccess() {
		// Unlike the other setters, this does not go through mHandler and runs on the caller's
		// thread.
		Util.showToast(
				context,
				context.getResources().getString(R.string.recovery)
						+ context.getResources().getString(R.string.success));
	}

	@Override
	public void sendCMD(Device device) {
		// Sending is delegated to the parent's send().
		super.send(device);
	}
}
