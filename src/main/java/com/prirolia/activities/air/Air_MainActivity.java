/*
 * Drives the control screen for one air conditioner, found by the "device_id" intent extra in
 * GlobalData's device list. The handler callback for command 9, the online notice in receiveCMDFC
 * and the two EventBus LAN events each rerun initData and judgeType when they concern this id;
 * onResume reruns initData and calls judgeType if the device is found. judgeType casts the device
 * to AirType5Device for type 5 or AirTypeADevice for type 10 and copies its power, mode, speed,
 * temperatures and swing state into fields and widgets. User actions go the other way: a popup
 * item, the power button or the temperature dial edits that same device object, sets a keyval code
 * for the change, and passes it to sendData5 or sendDataA, which add sysflag and group before the
 * inherited send. The dial holds 0 to 16 and the screen shows that value plus 16, so setpoints run
 * from 16 to 32.
 */
package com.prirolia.activities.air;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MatchActivity;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.custom_view.RotatView;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.popwindow.SelectPicPopupWindowAirMode;
import com.prirolia.popwindow.SelectPicPopupWindowAirMoveWind;
import com.prirolia.popwindow.SelectPicPopupWindowAirWindSpeed;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @Description: 空调首页
 */

public class Air_MainActivity extends ParActivity implements View.OnClickListener, RotatView.OnDegreeChangeListener {

	/**
	 * Alias for the activity, used for toasts, resource strings and the progress dialog.
	 */
	Context context = this;

	/** 返回、定时器、设置 **/
	private ImageView img_return, iv_timer, iv_device_info;
	/** 模式、风速、摇风、配对 **/
	private Button iv_air_model, iv_air_windspeed, iv_air_move_wind, iv_air_pair;
	/** 房间、设定温度、电量 **/
	private TextView tv_room, setTemp, tv_save;
	/** 温度调节 **/
	private RotatView rotateView;
	/** 室内温度 **/
	private TextView innerTemp;
	/** 是否开机 **/
	private boolean isOn = false;

	/**
	 * Power button; its selected state mirrors isOn, and a tap flips the device's power.
	 */
	private ImageView onB;

	private String device_id;

	/**
	 * mode and wind hold the device's mode and fan speed as last read; left and updown are the
	 * swing counters stepped by the popup; old_temp is the dial position restored when a turn is
	 * rejected; checkMoveWind is 0, 1 or 2 for the swing popup and label.
	 */
	private int mode, wind, updown, left, old_temp, checkMoveWind = 0;

	private LinearLayout bottom;

	/**
	 * setTempN is the shown setpoint (dial value plus 16); innerTempN is the reported room
	 * temperature.
	 */
	private int setTempN, innerTempN;

	/**
	 * Same object as device, cast by judgeType only when the type is 10.
	 */
	private AirTypeADevice airtypeADevice;

	/**
	 * Same object as device, cast by judgeType only when the type is 5.
	 */
	private AirType5Device airtype5Device;

	/**
	 * Entry of GlobalData.getInfos() whose id equals device_id; null until initData finds it, and
	 * left as it was when a later lookup misses.
	 */
	private Device device;
	/** 选择模式的popwindow **/
	private SelectPicPopupWindowAirMode menuWindow_mode;
	/** 摇风模式的popwindow **/
	private SelectPicPopupWindowAirMoveWind menuWindow_move_wind;
	/** 风速的popwindow **/
	private SelectPicPopupWindowAirWindSpeed menuWindow_wind_speed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_main);
		device_id = getIntent().getStringExtra("device_id");

		EventBus.getDefault().register(this);

		// initData must run before findView so findView can fill the room name and tv_save
		// visibility; the listeners need the views found first.
		initData();
		findView();
		initListener();

		// arg1 of 9 carries a CMD09_ServerControlResult; only a result for this device reloads it
		// from GlobalData and redraws.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 9) {
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					String id = cmd09.getStatus().getId();
					if (device_id.equals(id)) {
						initData();
						judgeType();
					}
				}
			}
		});
	}

	@Override
	public void receiveCMDFC(Message message) {
		super.receiveCMDFC(message);
		// Any online notice ends a pending progress dialog, even one that does not list this
		// device.
		Util.cancelProgressDialog(context);
		CMDFC_ServerNotifiOnline cmdfcor = (CMDFC_ServerNotifiOnline) message.obj;
		// Each device in the online notice is checked.
		for (Device de : cmdfcor.getDeviceList()) {
			if (device_id.equals(de.getId())) {
				initData();
				judgeType();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		// Popups are rebuilt on every resume after onPause dismissed the old ones, and they must
		// exist before judgeType, because refreshView_view calls switchNum on each.
		initppWindow();
		// If the device is not in GlobalData, the activity asks for a reconnect and leaves the
		// screen without device data. onClick then ignores every tap except return because device is null.
		if (device != null) {
			judgeType();
		} else {
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
		}
		// Page tracking for analytics, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("空调主页");
		MobclickAgent.onResume(context);
	}

	private void initListener() {
		iv_air_model.setOnClickListener(this);
		iv_air_windspeed.setOnClickListener(this);
		iv_air_move_wind.setOnClickListener(this);
		iv_air_pair.setOnClickListener(this);
		onB.setOnClickListener(this);
		iv_timer.setOnClickListener(this);
		iv_device_info.setOnClickListener(this);
		img_return.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	private void findView() {
		img_return = (ImageView) findViewById(R.id.img_return);
		iv_timer = (ImageView) findViewById(R.id.iv_timer);
		iv_device_info = (ImageView) findViewById(R.id.iv_device_info);
		iv_air_model = (Button) findViewById(R.id.iv_air_model);
		iv_air_windspeed = (Button) findViewById(R.id.iv_air_windspeed);
		iv_air_move_wind = (Button) findViewById(R.id.iv_air_move_wind);
		iv_air_pair = (Button) findViewById(R.id.iv_air_pair);
		tv_room = (TextView) findViewById(R.id.tv_room);
		setTemp = (TextView) findViewById(R.id.setT);
		tv_save = (TextView) findViewById(R.id.tv_save);
		rotateView = (RotatView) findViewById(R.id.setC);
		innerTemp = (TextView) findViewById(R.id.tv_indoor_tp);
		onB = (ImageView) findViewById(R.id.onB);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		// 设置字体为粗体和数字字体
		Typeface mTypeface = Typeface.createFromAsset(getAssets(), "number_type.ttf");
		setTemp.setTypeface(Typeface.create(mTypeface, Typeface.BOLD));
		setTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);

		// Dial range 0..16; every read adds 16, so position 0 shows 16 and position 16 shows 32.
		rotateView.setDegreeChangeListener(this);
		rotateView.setMinValue(0);
		rotateView.setMaxValue(16);

		if (device != null) {
			tv_room.setText(device.getName());
			// Type 5 units hide tv_save, which otherwise opens Air_PowerInfoActivity.
			if (device.getType() == 5) {
				tv_save.setVisibility(View.GONE);
			} else {
				tv_save.setVisibility(View.VISIBLE);
			}
		}

		if (device == null) {
			rotateView.setCurrentValue(0);
		}

		rotateView.isON = true;

	}

	private void initppWindow() {
		// 实例化SelectPicPopupWindow
		menuWindow_mode = new SelectPicPopupWindowAirMode(this, itemsOnClick);
		// Each of the three dismiss listeners clears the button highlight only when none of the
		// popups is still showing, so closing one while another is open keeps a highlight.
		menuWindow_mode.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if ((menuWindow_mode == null || !menuWindow_mode.isShowing())
						&& (menuWindow_wind_speed == null || !menuWindow_wind_speed.isShowing())
						&& (menuWindow_move_wind == null || !menuWindow_move_wind.isShowing())) {
					setLineDown(0);
				}
			}
		});
		menuWindow_wind_speed = new SelectPicPopupWindowAirWindSpeed(this, itemsOnClick);
		menuWindow_wind_speed.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if ((menuWindow_mode == null || !menuWindow_mode.isShowing())
						&& (menuWindow_wind_speed == null || !menuWindow_wind_speed.isShowing())
						&& (menuWindow_move_wind == null || !menuWindow_move_wind.isShowing())) {
					setLineDown(0);
				}
			}
		});
		menuWindow_move_wind = new SelectPicPopupWindowAirMoveWind(this, itemsOnClick);
		menuWindow_move_wind.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if ((menuWindow_mode == null || !menuWindow_mode.isShowing())
						&& (menuWindow_wind_speed == null || !menuWindow_wind_speed.isShowing())
						&& (menuWindow_move_wind == null || !menuWindow_move_wind.isShowing())) {
					setLineDown(0);
				}
			}
		});
	}

	/**
	 * Shared item handler for all three popups. It returns when the cast object for type 5 or 10
	 * is missing and refuses every item while isOn is false. Mode items set mode 0..4 with keyval
	 * 3, speed items set speed 0..3 with keyval 4, swing items use keyval 5 or 6. For auto and
	 * cold modes only type 10 takes the A path; the other items take it for any type other than 5.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (device.getType() == 5) {
				if (null == airtype5Device)
					return;
			} else if (device.getType() == 10) {
				if (null == airtypeADevice)
					return;
			}
			// isOn is forced false while the device is offline, so this also blocks an offline
			// unit.
			if (!isOn) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			switch (v.getId()) {// 选择形态的控件
			case R.id.iv_air_auto:// 自动
				if (device.getType() == 5) {
					airtype5Device.setMode(0);
					airtype5Device.setKeyval(3);
					sendData5();
				} else if (device.getType() == 10) {
					airtypeADevice.setMode(0);
					airtypeADevice.setKeyval(3);
					sendDataA();
				}

				break;
			case R.id.iv_air_make_cold:// 制冷
				if (device.getType() == 5) {
					airtype5Device.setMode(1);
					airtype5Device.setKeyval(3);
					sendData5();
				} else if (device.getType() == 10) {
					airtypeADevice.setMode(1);
					airtypeADevice.setKeyval(3);
					sendDataA();
				}

				break;
			case R.id.iv_air_remove_wet:// 除湿
				if (device.getType() == 5) {
					airtype5Device.setMode(2);
					airtype5Device.setKeyval(3);
					sendData5();
				} else {
					airtypeADevice.setMode(2);
					airtypeADevice.setKeyval(3);
					sendDataA();
				}

				break;
			case R.id.iv_air_send_wind:// 送风
				if (device.getType() == 5) {
					airtype5Device.setMode(3);
					airtype5Device.setKeyval(3);
					sendData5();
				} else {
					airtypeADevice.setMode(3);
					airtypeADevice.setKeyval(3);
					sendDataA();
				}

				break;
			case R.id.iv_air_make_hot:// 制热
				if (device.getType() == 5) {
					airtype5Device.setMode(4);
					airtype5Device.setKeyval(3);
					sendData5();
				} else {
					airtypeADevice.setMode(4);
					airtypeADevice.setKeyval(3);
					sendDataA();
				}
				break;
			case R.id.iv_air_wind_speed_auto:// 风速自动
				if (device.getType() == 5) {
					airtype5Device.setSpeed(0);
					airtype5Device.setKeyval(4);
					sendData5();
				} else {
					airtypeADevice.setSpeed(0);
					airtypeADevice.setKeyval(4);
					sendDataA();
				}
				break;
			case R.id.iv_air_wind_speed_low:// 风速低档
				if (device.getType() == 5) {
					airtype5Device.setSpeed(1);
					airtype5Device.setKeyval(4);
					sendData5();
				} else {
					airtypeADevice.setSpeed(1);
					airtypeADevice.setKeyval(4);
					sendDataA();
				}
				break;
			case R.id.iv_air_wind_speed_middle:// 风速中档
				if (device.getType() == 5) {
					airtype5Device.setSpeed(2);
					airtype5Device.setKeyval(4);
					sendData5();
				} else {
					airtypeADevice.setSpeed(2);
					airtypeADevice.setKeyval(4);
					sendDataA();
				}
				break;
			case R.id.iv_air_wind_speed_high:// 风速高档
				if (device.getType() == 5) {
					airtype5Device.setSpeed(3);
					airtype5Device.setKeyval(4);
					sendData5();
				} else {
					airtypeADevice.setSpeed(3);
					airtypeADevice.setKeyval(4);
					sendDataA();
				}
				break;
			case R.id.iv_air_move_wind_left_right:// 左右
				// The left/right and up/down counters both run from 0 to 8 and then wrap: 8 + 1
				// becomes 0. Left/right is sent through setAdirect and up/down through setMdirect,
				// with the other cleared, and the keyval (5 or 6) marks which one changed.
				left = left + 1;
				// Example: left 8 becomes 9 and resets to 0, so adirect 0 and mdirect 0 are sent,
				// which a later refresh reads as checkMoveWind 0.
				if (left >= 9) {
					left = 0;
				}
				if (device.getType() == 5) {
					airtype5Device.setAdirect(left);
					airtype5Device.setMdirect(0);
					airtype5Device.setKeyval(5);
					sendData5();
				} else {
					airtypeADevice.setAdirect(left);
					airtypeADevice.setMdirect(0);
					airtypeADevice.setKeyval(5);
					sendDataA();
				}
				break;
			case R.id.iv_air_move_wind_up_down:// 上下
				updown = updown + 1;
				if (updown >= 9) {
					updown = 0;
				}
				if (device.getType() == 5) {
					airtype5Device.setAdirect(0);
					airtype5Device.setMdirect(updown);
					airtype5Device.setKeyval(6);
					sendData5();
				} else {
					airtypeADevice.setAdirect(0);
					airtypeADevice.setMdirect(updown);
					airtypeADevice.setKeyval(6);
					sendDataA();
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// With no device only return works; every other case dereferences device.
		if (device == null && v.getId() != R.id.img_return)
			return;
		switch (v.getId()) {
		case R.id.img_return:// 返回按钮
			onBackPressed();
			break;
		case R.id.iv_air_model:// 模式
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			// The popup is raised by the height of the bottom bar; switchNum marks the current
			// value and setLineDown highlights the matching button.
			menuWindow_mode.showAtLocation((View) findViewById(R.id.air), -1, 0, -bottom.getHeight());
			menuWindow_mode.switchNum(mode);
			setLineDown(1);
			break;
		case R.id.iv_air_windspeed:// 风速
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			menuWindow_wind_speed.showAtLocation((View) findViewById(R.id.air), -1, 0, -bottom.getHeight());
			menuWindow_wind_speed.switchNum(wind);
			setLineDown(2);
			break;
		case R.id.iv_air_move_wind:// 摇风
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			menuWindow_move_wind.showAtLocation((View) findViewById(R.id.air), -1, 0, -bottom.getHeight());
			menuWindow_move_wind.switchNum(checkMoveWind);
			setLineDown(3);
			break;
		case R.id.iv_air_pair:// 配对
			// Pairing, timer and info screens get the id and need no online check.
			Intent intent = new Intent(this, Device_MatchActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.iv_timer:// 定时器
			Intent intent1 = new Intent(this, TimerActivity.class);
			intent1.putExtra("device_id", device_id);
			startActivity(intent1);
			break;
		case R.id.iv_device_info:// 设置
			Intent intent2 = new Intent(this, Device_MsgActivity.class);
			intent2.putExtra("device_id", device_id);
			startActivity(intent2);
			break;
		case R.id.onB:// 开关机
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			// Power is flipped on the device object, but sendData5/sendDataA pick sysflag from
			// isOn, which still holds the state before the flip: switching off to on sends sysflag
			// 33.
			if (device.getType() == 5) {
				airtype5Device.setPower(!airtype5Device.isPower());
				airtype5Device.setKeyval(0);
				sendData5();
			} else {
				airtypeADevice.setPower(!airtypeADevice.isPower());
				airtypeADevice.setKeyval(0);
				sendDataA();
			}

			break;
		case R.id.tv_save:
			Intent intent4 = new Intent(this, Air_PowerInfoActivity.class);
			intent4.putExtra("device_id", device_id);
			startActivity(intent4);
			break;
		}
	}

	/**
	 * Looks up device_id in the shared device list and leaves device unchanged when nothing
	 * matches.
	 */
	private void initData() {
		try {
			if (device_id != null) {
				// Scans while holding the shared list's lock; break keeps the first match. Any
				// exception, such as an entry whose id is null, is printed and device keeps its
				// old value.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				// No id extra: shows er113 and device stays as it was.
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void degreeChange(float degrees, boolean isChanging) {
		// Only a user turn (isChanging) is checked and sent; any other call just relabels from the
		// dial.
		if (isChanging) {
			// A turn while off or offline snaps the dial back: old_temp 8 restores position 8 and
			// the label 24.
			if (!isOn || !device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				rotateView.setCurrentValue(old_temp);
				setTemp.setText("" + (old_temp + 16));
				return;
			} else {
				// Mode 3 rejects temperature turns the same way.
				if (mode == 3) {
					Util.showToast(context, context.getResources().getString(R.string.song_wind_mode_no_adjust_temperature));
					rotateView.setCurrentValue(old_temp);
					setTemp.setText("" + (old_temp + 16));
					return;
				}
			}
		}
		// Label always follows the dial, e.g. position 10 shows 26.
		setTempN = rotateView.getCurrentValue() + 16;
		setTemp.setText("" + setTempN);

		if (isChanging) {
			if (device.getType() == 5) {
				if (airtype5Device == null)
					return;
				// keyval 2 when the new position is below the device's stored temp, else 1: stored
				// 8, dial 10 gives 1; dial 5 gives 2; equal gives 1. The stored temp is then
				// overwritten before sending.
				if (rotateView.getCurrentValue() < airtype5Device.getTemp()) {
					airtype5Device.setKeyval(2);
				} else {
					airtype5Device.setKeyval(1);
				}
				airtype5Device.setTemp(rotateView.getCurrentValue());
				sendData5();
			} else {
				if (airtypeADevice == null)
					return;
				if (rotateView.getCurrentValue() < airtypeADevice.getTemp()) {
					airtypeADevice.setKeyval(2);
				} else {
					airtypeADevice.setKeyval(1);
				}
				airtypeADevice.setTemp(rotateView.getCurrentValue());
				sendDataA();
			}
		}
	}

	/**
	 * Returns silently without the type 5 object. sysflag is 32 when isOn, else 33. A group string
	 * found in GlobalData.AIRGROUP for this id is parsed and replaces the group; a missing entry
	 * leaves the group as it was, and Integer.parseInt throws on a non-numeric string.
	 */
	private void sendData5() {

		if (airtype5Device == null)
			return;

		if (isOn) {
			airtype5Device.setSysflag(32);
		} else {
			airtype5Device.setSysflag(33);
		}
		String gro = GlobalData.AIRGROUP.get(device.getId());

		if (null != gro)
			airtype5Device.setGroup(Integer.parseInt(gro));
		send(airtype5Device);
	}

	/**
	 * Same steps as sendData5, applied to the type 10 object.
	 */
	private void sendDataA() {
		if (airtypeADevice == null)
			return;

		if (isOn) {
			airtypeADevice.setSysflag(32);
		} else {
			airtypeADevice.setSysflag(33);
		}
		String gro = GlobalData.AIRGROUP.get(device.getId());
		if (null != gro)
			airtypeADevice.setGroup(Integer.parseInt(gro));

		send(airtypeADevice);
	}

	/**
	 * Only keyval 2 has an effect, setting the dial's isOpen flag; other values do nothing.
	 */
	public void refreshView(int keyval) {
		if (keyval == 2) {
			rotateView.isOpen = true;
		}
	}

	/**
	 * Selects exactly one of the three popup buttons for 1, 2 or 3; 0 or any other value clears
	 * all three.
	 */
	private void setLineDown(int i) {
		iv_air_model.setSelected(i == 1);
		iv_air_windspeed.setSelected(i == 2);
		iv_air_move_wind.setSelected(i == 3);
	}

	/**
	 * Needs device non-null. After a type 5 or 10 refresh old_temp equals the device temp (temp 8
	 * gives setTempN 24, old_temp 8); for any other type nothing is refreshed and old_temp comes
	 * from whatever setTempN held.
	 */
	private void judgeType() {
		if (device.getType() == 5) {
			airtype5Device = (AirType5Device) device;
			refreshView_5();
		} else if (device.getType() == 10) {
			airtypeADevice = (AirTypeADevice) device;
			refreshView_A();
		}
		old_temp = setTempN - 16;
	}

	/** 5型空调包 **/
	private void refreshView_5() {
		// Guards on device, not on airtype5Device, which judgeType has just assigned.
		if (device == null)
			return;
		isOn = airtype5Device.isPower();
		mode = airtype5Device.getMode();
		setTempN = airtype5Device.getTemp() + 16;
		wind = airtype5Device.getSpeed();
		innerTempN = airtype5Device.getRoomtemp();

		// Type 5 swing state: both zero gives 0; adirect alone gives 1 and left resumes from it;
		// otherwise 2 with updown from mdirect, which includes both nonzero (adirect 3, mdirect 2
		// gives 2 with updown 2).
		if (airtype5Device.getAdirect() == 0 && airtype5Device.getMdirect() == 0) {
			checkMoveWind = 0;
		} else if (airtype5Device.getAdirect() != 0 && airtype5Device.getMdirect() == 0) {
			checkMoveWind = 1;
			left = airtype5Device.getAdirect();
		} else {
			checkMoveWind = 2;
			updown = airtype5Device.getMdirect();
		}

		refreshView_view();
	}

	/** A型空调包 **/
	private void refreshView_A() {
		if (device == null)
			return;
		isOn = airtypeADevice.isPower();
		mode = airtypeADevice.getMode();
		setTempN = airtypeADevice.getTemp() + 16;
		wind = airtypeADevice.getSpeed();
		innerTempN = airtypeADevice.getRoomtemp();

		// Type 10 tests mdirect alone first: it gives 2, adirect alone gives 1, and both zero or
		// both nonzero give 0, so adirect 3 with mdirect 2 gives 0 here.
		if (airtypeADevice.getAdirect() == 0 && airtypeADevice.getMdirect() != 0) {
			checkMoveWind = 2;
			updown = airtypeADevice.getMdirect();
		} else if (airtypeADevice.getAdirect() != 0 && airtypeADevice.getMdirect() == 0) {
			checkMoveWind = 1;
			left = airtypeADevice.getAdirect();
		} else {
			checkMoveWind = 0;
		}
		refreshView_view();

	}

	/**
	 * Copies the cached fields to the widgets. Offline overrides isOn to false and shows the room
	 * temperature as not available. The dial is set to setTempN minus 16, and the three popups
	 * must already exist.
	 */
	public void refreshView_view() {
		setTemp.setText("" + setTempN);
		if (device.isOnline()) {
			if (isOn) {
				onB.setSelected(true);
			} else {
				onB.setSelected(false);
			}
			innerTemp.setText(context.getResources().getString(R.string.room_temperature) + innerTempN + "℃");
		} else {
			isOn = false;
			onB.setSelected(false);
			innerTemp.setText(context.getResources().getString(R.string.room_temperature_NA));

		}

		rotateView.setCurrentValue(setTempN - 16);

		menuWindow_mode.switchNum(mode);
		menuWindow_wind_speed.switchNum(wind);
		menuWindow_move_wind.switchNum(checkMoveWind);

		setMode(mode);
		setWindSpeed(wind);
		setMoveWind(checkMoveWind);
	}

	/** 设置摇风 **/
	private void setMoveWind(int menuWindow) {
		if (menuWindow == 1) {
			iv_air_move_wind.setText(context.getResources().getString(R.string.air_model_auto));// 左右
		} else if (menuWindow == 2) {
			iv_air_move_wind.setText(context.getResources().getString(R.string.air_move_wind_manual));// 上下
		} else {
			iv_air_move_wind.setText(context.getResources().getString(R.string.air_move_swept_wind));// 扫风
		}
	}

	/** 设置风速 **/
	private void setWindSpeed(int wind) {
		if (wind == 0) {
			iv_air_windspeed.setText(context.getResources().getString(R.string.air_model_auto));
		} else if (wind == 1) {
			iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed_low));
		} else if (wind == 2) {
			iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed_middle));
		} else if (wind == 3) {
			iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed_high));
		} else {
			iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed));
		}
	}

	/** 设置模式 **/
	private void setMode(int mode) {
		if (mode == 0) {
			iv_air_model.setText(context.getResources().getString(R.string.air_model_auto));
		} else if (mode == 1) {
			iv_air_model.setText(context.getResources().getString(R.string.air_model_make_cold));
		} else if (mode == 2) {
			iv_air_model.setText(context.getResources().getString(R.string.air_model_remove_wet));
		} else if (mode == 3) {
			iv_air_model.setText(context.getResources().getString(R.string.air_model_song_wind));
		} else if (mode == 4) {
			iv_air_model.setText(context.getResources().getString(R.string.air_model_make_hot));
		} else {
			iv_air_model.setText(context.getResources().getString(R.string.air_model));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the popups so none stays open across the pause; onResume builds new ones.
		closeppWindow();
		MobclickAgent.onPageEnd("空调主页");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Unregisters what onCreate registered, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void closeppWindow() {
		if (menuWindow_mode != null) {
			menuWindow_mode.dismiss();
		}
		if (menuWindow_wind_speed != null) {
			menuWindow_wind_speed.dismiss();
		}
		if (menuWindow_move_wind != null) {
			menuWindow_move_wind.dismiss();
		}
	}

	/**
	 * Delivered on the main thread, so the widgets can be updated here; only events for this
	 * device id reload and redraw.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		String id = event.getDevice().getId();
		if (device_id.equals(id)) {
			initData();
			judgeType();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		String id = event.getDevice().getId();
		if (device_id.equals(id)) {
			initData();
			judgeType();
		}
	}
}
