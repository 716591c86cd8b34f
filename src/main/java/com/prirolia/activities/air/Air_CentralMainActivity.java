/*
 * Shows and controls one central air conditioner, picked by the "device_id" intent extra from the
 * shared device list in GlobalData. The unit's whole state is an 18-character hex devdata string
 * on that device object. refreshView slices it into subtype, version, indoor temperature, power,
 * mode, speed and set temperature, then updates the dial and labels. Dial flings, the power button
 * and the mode and speed popups each change one field, and sendData rebuilds the string and passes
 * it to send. Control results, online notices and LAN events for the same id re-run initData and
 * then refreshView.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectPicPopupWindowAir_Central_Mode;
import com.prirolia.popwindow.SelectPicPopupWindowAir_Central_WindSpeed;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.TurntableView2;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 
 * @Description 中央空调主页面
 * 
 */
public class Air_CentralMainActivity extends ParActivity implements View.OnClickListener, TurntableView2.OnDegreeChangeListener {

	private Context context = this;
	Device device;
	private String device_id;

	private ImageView img_onB;// 开关按钮
	private TextView txt_temp;// 设置温度
	private TextView txt_inner_Temp;// 室内温度
	private TextView txt_title; // 标题
	private Button iv_air_model; // 模式
	private Button iv_air_windspeed;// 风速
	private ImageView iv_device_info;// 设备信息
	private ImageView iv_timer;// 定时器

	private boolean isOn = false; // 空调开关状态
	private int temp = 0;// 设置温度
	/**
	 * Last set temperature confirmed by refreshView; degreeChange snaps the dial back to it when a
	 * change is refused.
	 */
	private int old_temp = 0;// 记录上次温度
	private String innerTempN; // 室内温度
	private String on; // 开关状态
	private String mode;// 工作模式
	private String speed;// 风速
	private String versions; // 版本号
	private String subtype; // 设备类型
	private LinearLayout layout_bottom;

	private SelectPicPopupWindowAir_Central_Mode menuWindow_mode; // 模式弹框
	private SelectPicPopupWindowAir_Central_WindSpeed menuWindow_speed; // 风速弹框
	private TurntableView2 turntableView; // 圆盘
	/**
	 * Offset added to the dial value to get degrees, e.g. with offset 16 a dial value of 8 shows
	 * 24.
	 */
	private int Temperature_difference; // 圆盘刻度与温度的差值
	TranDevice tranDevice;
	/**
	 * Devdata plus online flag from the last refreshView that passed its checks, used to skip
	 * identical updates.
	 */
	String str_device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_central);

		// The id both selects the device in initData and filters every incoming result and event.
		device_id = getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);
		// initData must run before findView, which reads device for the title and dial range.
		initData();
		findView();
		refreshView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// arg1 of 9 carries a control result; only results whose status id matches this
				// page trigger a reload.
				if (msg.arg1 == 9) {
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(result.getStatus().getId())) {
						initData();
						refreshView();
					}
				}

			}
		});
	}

	/**
	 * 实例化控件
	 */
	public void findView() {
		turntableView = (TurntableView2) findViewById(R.id.turntableView);
		iv_timer = (ImageView) findViewById(R.id.iv_timer);
		img_onB = (ImageView) findViewById(R.id.onB);
		iv_device_info = (ImageView) findViewById(R.id.iv_device_info);
		txt_temp = (TextView) findViewById(R.id.setT);
		txt_inner_Temp = (TextView) findViewById(R.id.tv_indoor_tp);
		txt_title = (TextView) findViewById(R.id.txt_title);
		iv_air_model = (Button) findViewById(R.id.iv_air_model);
		iv_air_windspeed = (Button) findViewById(R.id.iv_air_windspeed);
		layout_bottom = (LinearLayout) findViewById(R.id.bottom);

		Typeface type = Typeface.createFromAsset(getAssets(), "number_type.ttf");
		txt_temp.setTypeface(Typeface.create(type, 1));
		txt_temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);

		txt_inner_Temp.setText(context.getResources().getString(R.string.room_temperature_NA));

		if (device != null) {
			txt_title.setText(device.getName());
			tranDevice = (TranDevice) device;
			// With devdata that is not 18 chars, a default dial range is used until refreshView sets
			// it from the status.
			if (tranDevice.getDevdata().length() != 18) {
				// Temperature_difference stays 0 here, so the dial shows raw values 0 to 14 until
				// a valid status arrives.
				turntableView.setMinValue(0);
				turntableView.setMaxValue(14);
			// --------------------------初始化turntable----------------------------
			} else if (tranDevice.getDevdata().substring(0, 4).equals("0001")) {
				// Subtype 0001 maps dial 0..14 to 16..30 degrees.
				this.Temperature_difference = 16;
				this.old_temp = 16;
				turntableView.setMinValue(0);
				turntableView.setMaxValue(14);
			} else {
				// Other subtypes map dial 0..30 to 5..35 degrees.
				this.Temperature_difference = 5;
				this.old_temp = 5;
				turntableView.setMinValue(0);
				turntableView.setMaxValue(30);
			}
		} else {
			txt_title.setText("");
			turntableView.setCurrentValue(0);
			turntableView.setMinValue(0);
			turntableView.setMaxValue(14);
		}
		// 正在工作中
		turntableView.isON = true;
		turntableView.setDegreeChangeListener(this);

		iv_device_info.setOnClickListener(this);
		iv_timer.setOnClickListener(this);
		img_onB.setOnClickListener(this);
		iv_air_model.setOnClickListener(this);
		iv_air_windspeed.setOnClickListener(this);
	}

	/**
	 * 通过设备ID获取对应的内存设备对象
	 */
	public void initData() {
		try {
			if (device_id != null) {
				// Scans while holding the shared list's lock; the first device with a matching id
				// wins, and with no match device keeps its previous value, which is null on the
				// first call.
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
		} catch (Exception e) {
			// Any exception is printed and swallowed, leaving device unchanged.
			e.printStackTrace();
		}

	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline onLine = (CMDFC_ServerNotifiOnline) msg.obj;
		// Each device in the online notification is compared against this page's device.
		for (Device d : onLine.getDeviceList()) {
			// Only the first matching entry triggers a reload; the loop stops there.
			if (device_id.equals(d.getId())) {
				initData();
				refreshView();
				break;
			}
		}
	}

	/**
	 * 触摸圆盘 情况下 调用
	 */
	@Override
	public void degreeChange(float degree, boolean isFling) {
		// A fling while the unit is off or offline is refused: the dial and text return to
		// old_temp and nothing is sent.
		if (isFling && (!isOn || !device.isOnline())) {
			Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
			turntableView.setCurrentValue(old_temp - Temperature_difference);
			txt_temp.setText(String.valueOf(old_temp));
		} else {
			// Otherwise the text follows the dial, e.g. subtype 0002 with dial value 20 gives 20 +
			// 5 = 25.
			temp = turntableView.getCurrentValue() + Temperature_difference;
			txt_temp.setText(String.valueOf(temp));
			if (isFling) {
				if (tranDevice == null) {
					return;
				}
				// Sending a new temperature also sends the power field as on ("A1").
				on = "A1";
				sendData();
			}
		}
	}

	/**
	 * 根据服务器返回的值设置UI 圆盘
	 */
	public void refreshView() {
		if (device == null) {
			return;
		}

		// The device is treated as a TranDevice; refreshView reads only its devdata and online
		// flag.
		tranDevice = (TranDevice) device;

		// 判断长度
		if (tranDevice.getDevdata().length() != 18) {
			return;
		}

		if (tranDevice.getDevdata().equals("000000000000000000")) {
			return;
		}

		// Skips redrawing when devdata and online state have not changed since the last refresh,
		// so repeated status pushes do not reset the dial while it is being turned.
		String state = tranDevice.getDevdata() + tranDevice.isOnline();
		if (str_device == null) {
			str_device = state;
		} else {
			if (state.equals(str_device)) {
				return;
			}
			str_device = state;
		}

		if (tranDevice.getDevdata() == null || tranDevice.getDevdata().equals("")) {
			return;
		}

		// 判断长度
		if (tranDevice.getDevdata().length() != 18) {
			return;
		}

		// Fixed layout of four, four, two, two, two, two and two characters; e.g. "0001" + four
		// version chars + "1A" + "A1" + "B1" + "A2" + "18" gives indoor 0x1A = 26, power on, mode
		// B1, speed A2 and set temperature 0x18 = 24.
		subtype = tranDevice.getDevdata().substring(0, 4);
		versions = tranDevice.getDevdata().substring(4, 8);
		innerTempN = tranDevice.getDevdata().substring(8, 10);
		on = tranDevice.getDevdata().substring(10, 12);
		mode = tranDevice.getDevdata().substring(12, 14);
		speed = tranDevice.getDevdata().substring(14, 16);
		// The last two characters are parsed as hex, so "18" gives 24.
		temp = Integer.parseInt(tranDevice.getDevdata().substring(16), 16);

		// An offline device is always shown as off, whatever its power field says.
		if (tranDevice.isOnline()) {
			if (on.equals("A0")) {// 关
				isOn = false;
				img_onB.setSelected(false);
			}

			if (on.equals("A1")) {// 开
				isOn = true;
				img_onB.setSelected(true);
			}
		} else {
			isOn = false;
			img_onB.setSelected(false);
		}

		// 设置风速
		selectSpeed();

		// 设置模式
		selectMode();

		// Subtypes other than 0001 and 0002 keep the previous range and offset.
		if (subtype.equals("0001")) {
			this.Temperature_difference = 16;
			turntableView.setMinValue(0);
			turntableView.setMaxValue(14);
		}

		if (subtype.equals("0002")) {
			this.Temperature_difference = 5;
			turntableView.setMinValue(0);
			turntableView.setMaxValue(30);
		}

		// While off, the indoor temperature, set temperature, dial and old_temp keep their earlier
		// values.
		if (on.equals("A0")) {
			return;
		}

		// 设置室内温度
		if (Integer.parseInt(innerTempN, 16) == 127) {
			txt_inner_Temp.setText(context.getResources().getString(R.string.room_temperature) + "-- ℃");
		} else {
			txt_inner_Temp.setText(context.getResources().getString(R.string.room_temperature) + Integer.parseInt(innerTempN, 16) + "℃");
		}

		txt_temp.setText(String.valueOf(temp));
		turntableView.setCurrentValue(temp - Temperature_difference);
		// Recorded so that a refused fling in degreeChange can restore this value.
		old_temp = temp;
	}

	/**
	 * 调用发送数据到服务器
	 */
	private void sendData() {
		// Relies on the fields filled by refreshView, so a valid status must have been parsed
		// first.
		if (tranDevice == null) {
			return;
		}
		String str_temp = "";
		// Pads to two hex digits, e.g. 9 gives "09" and 24 gives "18".
		if ((Integer.toHexString(temp).length()) == 1) {
			str_temp = "0" + Integer.toHexString(temp);
		} else {
			str_temp = Integer.toHexString(temp);
		}
		// Rebuilds devdata in the same order refreshView slices it, writing it onto the shared
		// device object before sending.
		tranDevice.setDevdata(subtype + versions + innerTempN + on + mode + speed + str_temp);
		send(tranDevice);
	}

	/**
	 * 局域网控制返回
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		// The progress dialog is closed for every LAN control event, even one for another device.
		Util.cancelProgressDialog(context);
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}

	/**
	 * 局域网状态返回
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// Same handling as lanDeviceControlEvent, but for LAN status changes.
		Util.cancelProgressDialog(context);
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		// 工作模式
		case R.id.iv_air_model:
			// The mode and speed popups open only for an online device; choosing an item also
			// needs the unit on.
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			// 实例化SelectPicPopupWindow
			menuWindow_mode = new SelectPicPopupWindowAir_Central_Mode(Air_CentralMainActivity.this, device, itemsOnClick);
			// 显示窗口
			menuWindow_mode.showAtLocation((View) findViewById(R.id.air), -1, 0, -layout_bottom.getHeight()); // 设置layout在PopupWindow中显示的位置
			// Highlights the mode button while its popup is open.
			setLineDown(0);
			break;
		// 风速
		case R.id.iv_air_windspeed:
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			// 实例化SelectPicPopupWindow
			menuWindow_speed = new SelectPicPopupWindowAir_Central_WindSpeed(Air_CentralMainActivity.this, device, itemsOnClick);
			// 显示窗口
			menuWindow_speed.showAtLocation((View) findViewById(R.id.air), -1, 0, -layout_bottom.getHeight()); // 设置layout在PopupWindow中显示的位置
			setLineDown(1);
			break;
		case R.id.onB:
			if (!device.isOnline()) {
				Util.showToast(context, context.getResources().getString(R.string.er105));
				return;
			}
			if (tranDevice == null || on == null) {
				return;
			}
			// Any power value other than "A0" counts as on and toggles to "A0".
			if (on.equals("A0")) {
				on = "A1";
			} else {
				on = "A0";
			}
			sendData();
			break;
		case R.id.iv_device_info:
			// Both the info and timer screens receive the same device id extra.
			Intent msg = new Intent(this, Device_MsgActivity.class);
			msg.putExtra("device_id", device_id);
			startActivity(msg);
			break;
		case R.id.iv_timer:
			Intent timer = new Intent(this, TimerActivity.class);
			timer.putExtra("device_id", device_id);
			startActivity(timer);
			break;
		}
	}

	/**
	 * 选择监听
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Every mode or speed choice is refused while the unit is off or was shown offline.
			if (!isOn) {
				Util.showToast(context, context.getResources().getString(R.string.air_off_please_on));
				return;
			}
			switch (v.getId()) {
			case R.id.iv_air_cold_wind:
				mode = "A1";
				menuWindow_mode.dismiss();
				sendData();
				break;
			case R.id.iv_air_warn:
				mode = "A2";
				menuWindow_mode.dismiss();
				sendData();
				break;
			case R.id.iv_air_auto:
				mode = "B0";
				menuWindow_mode.dismiss();
				sendData();
				break;
			case R.id.iv_air_send_wind:
				mode = "B4";
				menuWindow_mode.dismiss();
				sendData();
				break;
			case R.id.iv_air_remove_wet:
				mode = "B2";
				menuWindow_mode.dismiss();
				sendData();
				break;
			// Make-cold and make-hot codes depend on subtype: 0001 uses B1 and B3, others use B2
			// and B1, matching the labels in selectMode.
			case R.id.iv_air_make_cold:
				if (subtype.equals("0001")) {
					mode = "B1";
				} else {
					mode = "B2";
				}
				menuWindow_mode.dismiss();
				sendData();
				break;
			case R.id.iv_air_make_hot:
				if (subtype.equals("0001")) {
					mode = "B3";
				} else {
					mode = "B1";
				}
				menuWindow_mode.dismiss();
				sendData();
				break;
			// Speed codes A0 to A3 are auto, high, middle and low, the same mapping selectSpeed
			// displays.
			case R.id.iv_air_wind_speed_auto:
				speed = "A0";
				menuWindow_speed.dismiss();
				sendData();
				break;
			case R.id.iv_air_wind_speed_high:
				speed = "A1";
				menuWindow_speed.dismiss();
				sendData();
				break;
			case R.id.iv_air_wind_speed_middle:
				speed = "A2";
				menuWindow_speed.dismiss();
				sendData();
				break;
			case R.id.iv_air_wind_speed_low:
				speed = "A3";
				menuWindow_speed.dismiss();
				sendData();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 设置状态栏底部状态
	 */
	private void setLineDown(int i) {
		// 0 highlights the mode button, 1 the speed button, and any other value clears both.
		iv_air_model.setSelected(i == 0);
		iv_air_windspeed.setSelected(i == 1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish follows the default back handling so this screen is closed.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page analytics start here and end in onPause under the same page name, so the two names
		// must stay identical.
		MobclickAgent.onPageStart("中央空调空调主页"); // 统计页面
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("中央空调空调主页"); // 统计页面
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops EventBus from delivering LAN events to a destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 设置模式
	 */
	public void selectMode() {
		// Subtype 0001 knows seven mode codes and other subtypes three; any unknown code shows the
		// generic mode label.
		if (subtype.equals("0001")) {
			if (mode.equals("A1")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_cold_wind));
			} else if (mode.equals("A2")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_warm_wind));
			} else if (mode.equals("B0")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_auto));
			} else if (mode.equals("B1")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_make_cold));
			} else if (mode.equals("B2")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_remove_wet));
			} else if (mode.equals("B3")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_make_hot));
			} else if (mode.equals("B4")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_song_wind));
			} else {
				iv_air_model.setText(context.getResources().getString(R.string.air_model));
			}
		} else {
			if (mode.equals("B4")) {
				iv_air_model.setText(context.getResources().getString(R.string.air_model_song_wind));
			} else {
				if (mode.equals("B2")) {
					iv_air_model.setText(context.getResources().getString(R.string.air_model_make_cold));
				} else {
					if (mode.equals("B1")) {
						iv_air_model.setText(context.getResources().getString(R.string.air_model_make_hot));
					} else {
						iv_air_model.setText(context.getResources().getString(R.string.air_model));
					}
				}
			}
		}
	}

	/**
	 * 设置风速
	 */
	public void selectSpeed() {
		// An unknown speed code falls through to the generic wind speed label.
		if (speed.equals("A0")) {
			iv_air_windspeed.setText(context.getResources().getString(R.string.air_model_auto));
		} else {
			if (speed.equals("A1")) {
				iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed_high));
			} else {
				if (speed.equals("A2")) {
					iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed_middle));
				} else {
					if (speed.equals("A3")) {
						iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed_low));
					} else {
						iv_air_windspeed.setText(context.getResources().getString(R.string.air_wind_speed));
					}
				}
			}
		}
	}
}
