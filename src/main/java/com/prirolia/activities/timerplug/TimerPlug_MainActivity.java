/*
 * Shows and controls one timer socket named by the "device_id" extra. It finds the device in the
 * shared GlobalData list, cuts its hex status string into fields, renders them, and turns taps
 * into short hex commands sent through the inherited send method. Every refresh path (resume,
 * server control result, online notification and the two LAN events) runs the same order: initData
 * finds the device, stateData parses it, then message 3 runs refreshView. The string fields hold
 * raw hex or bit fragments of the status, and the int fields hold the decoded values that the
 * buttons edit. Temperature and mode taps are not sent at once: timeCancel restarts a one-second
 * Timer whose ticks reach the handler, and the command goes out on the third tick.
 */
package com.prirolia.activities.timerplug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.zxing.MyIntentIntegrator;
import com.prirolia.activities.zxing.TimerPlug_ScanCodeActivity_v2;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectOptionPopupWindow;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：总控界面
 */
public class TimerPlug_MainActivity extends ParActivity implements View.OnClickListener {
	private TextView tv_title;// 标题
	private ImageView img_switch;// 开关
	private TextView txt_max_temp;// 最大温度
	private TextView txt_mode;// 模式
	private TextView txt_remote_control_num;// 配对无线数
	private WiperSwitch wiperSwitch;// 超出提示
	private TextView txt_current_temp;// 当前温度
	private SeekBar seekBar;// 亮度
	private ImageView img_clock_calibration;// 时钟校正

	private Context context = this;

	private Device device;
	private String device_id;

	/**
	 * The fields down to str_time_state are substrings of the last parsed status; str_power
	 * through str_pair_num are binary digits and the rest are hex digits.
	 */
	private String str_power = "0";// 开关
	private String str_mode = "00";// 模式
	private String str_overheated_tip = "0";// 过热提示
	private String str_calibration_sign = "0";// 时钟校准完成标志
	private String str_calibration_enable = "0";// 时钟校准允许
	private String str_overheated_sign = "0";// 过热标志
	private String str_retain = "0000000";// 保留字
	private String str_pair_num = "0000";// 配对无数
	private String str_brightness = "00";// 亮度
	private String str_curunt_temp = "00";// 当前温度
	private String str_max_temp = "00";// 最高温度
	private String str_curunt_time = "000000";// 当前时间
	private String str_time1 = "000000";// 定时器1
	private String str_time2 = "000000";// 定时器2
	private String str_time3 = "000000";// 定时器3
	private String str_time4 = "000000";// 定时器4
	private String str_time5 = "000000";// 定时器5
	private String str_time6 = "000000";// 定时器6
	private String str_time_state = "00";// 定时器状态

	/**
	 * Counts the handler ticks since timeCancel last reset it; reaching 3 triggers the delayed
	 * send.
	 */
	int time = 0;// 计时 定时任务
	/**
	 * Holds 0, 1 or 2, decoded from the mode bits "00", "01" and "10"; the mode buttons keep it in
	 * that range.
	 */
	int int_mode = 0;// 模式
	int int_max_temp = 0;// 最高温度
	int int_brightness = 0;// 亮度

	boolean isPower = false;// 开关

	private TimerTask task;
	private Timer timer;
	/**
	 * Holds 1 for a pending temperature change or 2 for a pending mode change, the same value as
	 * the running task's message what.
	 */
	private int pendingNum = 0;// 待发送的调节类型

	private SelectOptionPopupWindow selectOptionPopupWindow;

	/**
	 * It is built without a Looper argument, so it binds to the thread that creates the activity,
	 * and Timer ticks from the background thread are handled there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A temperature tick: on the third tick the timer stops and the new maximum goes out
			// as command 139.
			case 1:
				time++;
				if (time >= 3) {
					timer.cancel();
					sendData(139);
				}
				break;
			case 2:
				time++;
				if (time >= 3) {
					timer.cancel();
					sendData(137);
				}
			case 3:
				// Every refresh path posts message 3 after parsing the status.
				refreshView();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("增强型带定时插座");
		MobclickAgent.onResume(context);
		// Reloading on each resume picks up changes made while another screen, such as the timer
		// list, was in front.
		initData();
		stateData();
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeplug_main);
		device_id = getIntent().getStringExtra("device_id");
		// Registered here and unregistered in onDestroy, so both @Subscribe methods receive events
		// for the page's whole lifetime.
		EventBus.getDefault().register(this);
		findView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					// The control result can be for any device, so only a result for this page's
					// device triggers a reload.
					if (device_id.equals(cmd09.getStatus().getId())) {
						initData();
						stateData();
						handler.sendEmptyMessage(3);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/** 找到对应控件 **/
	public void findView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_switch = (ImageView) findViewById(R.id.img_switch);
		img_clock_calibration = (ImageView) findViewById(R.id.img_clock_calibration);
		txt_max_temp = (TextView) findViewById(R.id.txt_max_temp);
		txt_mode = (TextView) findViewById(R.id.txt_mode);
		txt_remote_control_num = (TextView) findViewById(R.id.txt_remote_control_num);
		txt_current_temp = (TextView) findViewById(R.id.txt_current_temp);
		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		ViewGroup.LayoutParams params = img_switch.getLayoutParams();
		// Makes the switch image a square of screen width / 2.5; a 1080 px wide screen gives 432
		// by 432.
		params.width = (int) (Utils.getScreenWidth((Activity) context) / 2.5);
		params.height = (int) (Utils.getScreenWidth((Activity) context) / 2.5);
		// 设置布局参数
		img_switch.setLayoutParams(params);

		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				if (checkState == true) {
					str_overheated_tip = "1";
				} else {
					str_overheated_tip = "0";
				}
				// The overheat tip is sent immediately, unlike mode and temperature, which wait
				// for timeCancel.
				sendData(138);
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int_brightness = seekBar.getProgress();
				seekBar.setProgress(int_brightness);
				// Maps the 0–100 progress to a 0–255 byte written as two hex digits, padding a
				// single digit. Progress 5 gives 12.75, cast to 12 and sent as "0c"; progress 50
				// gives 127, sent as "7f". The test uses the unrounded product, so progress 6
				// (15.3) still pads its "f".
				if (int_brightness * 2.55 < 16) {
					str_brightness = "0"
							+ Integer.toHexString((int) (int_brightness * 2.55));
				} else {
					str_brightness = Integer.toHexString((int) (int_brightness * 2.55));
				}
				// int_brightness now holds the 0–255 device value, not the seek bar progress,
				// matching what stateData stores.
				int_brightness = Integer.parseInt(str_brightness, 16);
				sendData(131);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});
	}

	/** 刷新页面 **/
	public void refreshView() {
		if (device != null) {
			tv_title.setText(device.getName());
		}

		// The current temperature arrives as hex ("2d" is 45) and is compared with the decimal
		// maximum; the text turns red only when it is above the maximum and the overheat tip is
		// on.
		if (Integer.parseInt(str_curunt_temp, 16) > int_max_temp
				&& str_overheated_tip.equals("1")) {
			txt_current_temp.setText(Integer.parseInt(str_curunt_temp, 16) + "°C"
					+ context.getResources().getString(R.string.exorbitant));
			txt_current_temp.setTextColor(0xffff0000);
		} else {
			txt_current_temp.setText(Integer.parseInt(str_curunt_temp, 16) + "°C"
					+ context.getResources().getString(R.string.Normal));
			txt_current_temp.setTextColor(getResources().getColor(R.color.bg_title));
		}
		img_switch.setSelected(isPower);
		setTextMode();
		setTextTemp();
		if (str_overheated_tip.equals("1")) {
			wiperSwitch.setChecked(true);
		} else {
			wiperSwitch.setChecked(false);
		}
		// Converts the 0–255 value back to progress; 127 / 2.55 is 49.8, truncated to 49.
		seekBar.setProgress((int) (int_brightness / 2.55));
		// The pair count is four binary digits, so "0011" shows as 3.
		txt_remote_control_num.setText(String.valueOf(Integer.valueOf(str_pair_num, 2)));
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline cmdFC = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the online notification is compared with this page's device; the first
		// match refreshes the page.
		for (int i = 0; i < cmdFC.getDeviceList().size(); i++) {
			if (device_id.equals(cmdFC.getDeviceList().get(i).getId())) {
				initData();
				stateData();
				handler.sendEmptyMessage(3);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.txt_right:
			intent = new Intent(this, TimerPlug_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_switch:
			// The power state flips locally and the image updates before any reply; 128 switches
			// off and 129 switches on.
			if (str_power.equals("1")) {
				str_power = "0";
				isPower = false;
				sendData(128);
			} else {
				str_power = "1";
				isPower = true;
				sendData(129);
			}
			img_switch.setSelected(isPower);
			break;
		case R.id.img_mode_up:// 模式加
			// The mode and temperature buttons change only the local value and its text;
			// timeCancel then holds the send until the taps stop.
			checkMode_up();
			timeCancel(2);
			break;
		case R.id.img_mode_down:// 模式减
			checkMode_down();
			timeCancel(2);
			break;
		case R.id.img_temp_up:// 温度加
			checkTemp_up();
			timeCancel(1);
			break;
		case R.id.img_temp_down:// 温度减
			checkTemp_down();
			timeCancel(1);
			break;
		case R.id.img_time:// 时间
			intent = new Intent(context, TimerPlug_TimerListActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_remote_control:// 遥控
			selectOptionPopupWindow = new SelectOptionPopupWindow(this, 
					context.getResources().getString(R.string.scan_code)
					+ context.getResources().getString(R.string.pair), 
					context.getResources().getString(R.string.physics)
					+ context.getResources().getString(R.string.pair), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tv_camera:// 扫码
								MyIntentIntegrator integrator = new MyIntentIntegrator(TimerPlug_MainActivity.this);
								integrator.setCaptureActivity(TimerPlug_ScanCodeActivity_v2.class);
								integrator.initiateScan("device_id",device_id);
								break;
							case R.id.tv_photo:// 物理配对
								// Physical pairing sends "8600" and only tells the user the device
								// is in pairing state; no reply is awaited here.
								sendData(134);
								Util.showToast(context,
										context.getResources().getString(R.string.entered_the_pairing_state));
								break;
							default:
								break;
							}
							selectOptionPopupWindow.dismiss();
						}
					});
			selectOptionPopupWindow.showAtLocation(img_switch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_clock_calibration:// 时钟校正
			// The success toast shows as soon as the command is handed to send, without waiting
			// for the device.
			sendData(132);
			Util.showToast(this,getResources().getString(R.string.calibration_successful));
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：解析服务器返回数据
	 * */
	public void stateData() {
		// Returns with nothing changed when the device is unknown, has no status, or its status is
		// shorter than 62 hex characters, so every later substring stays in range; the fields keep
		// their previous values.
		if (device == null)
			return;
		TranDevice tranDevice = (TranDevice) device;

		String devdata = null;

		if (tranDevice.getDevdata() == null)
			return;
		if (tranDevice.getDevdata().length() < 62)
			return;

		devdata = tranDevice.getDevdata();// 从接受的命令中截取状态字节

		// 状态位
		String hexString2binaryString = Tool_TypeTranslated
				.hexString2binaryString(devdata.substring(8, 12));
		// The four hex characters 8 to 11 become a bit string cut at positions 0 to 16: bit 0
		// power, bits 1–2 mode, bit 3 overheat tip, bit 4 calibration done, bit 5 calibration
		// allowed, bit 6 overheated, bits 7–11 reserved, bits 12–15 pair count.
		str_power = hexString2binaryString.substring(0, 1);
		str_mode = hexString2binaryString.substring(1, 3);
		str_overheated_tip = hexString2binaryString.substring(3, 4);
		str_calibration_sign = hexString2binaryString.substring(4, 5);
		str_calibration_enable = hexString2binaryString.substring(5, 6);
		str_overheated_sign = hexString2binaryString.substring(6, 7);
		str_retain = hexString2binaryString.substring(7, 12);
		str_pair_num = hexString2binaryString.substring(12, 16);

		// The remaining fields are two-digit hex bytes and six-digit times, ending at character
		// 62.
		str_brightness = devdata.substring(12, 14);// 亮度
		str_curunt_temp = devdata.substring(14, 16);// 当前温度
		str_max_temp = devdata.substring(16, 18);// 最高温度
		str_curunt_time = devdata.substring(18, 24);// 当前时间
		str_time1 = devdata.substring(24, 30);// 定时器1
		str_time2 = devdata.substring(30, 36);// 定时器2
		str_time3 = devdata.substring(36, 42);// 定时器3
		str_time4 = devdata.substring(42, 48);// 定时器4
		str_time5 = devdata.substring(48, 54);// 定时器5
		str_time6 = devdata.substring(54, 60);// 定时器6
		str_time_state = devdata.substring(60, 62);// 定时器状态

		if (str_power.equals("1")) {
			isPower = true;
		} else {
			isPower = false;
		}

		// Mode "11" matches no branch and leaves int_mode at its previous value.
		if (str_mode.equals("00")) {
			int_mode = 0;
		} else if (str_mode.equals("01")) {
			int_mode = 1;
		} else if (str_mode.equals("10")) {
			int_mode = 2;
		}

		// These decoded ints overwrite any value the buttons changed but have not yet sent.
		int_max_temp = Integer.parseInt(str_max_temp, 16);
		int_brightness = Integer.parseInt(str_brightness, 16);

	}

	/**
	 * 功能：发送命令 参数：type
	 * */
	public void sendData(int type) {
		// Nothing is sent until initData has found the device.
		if (device == null)
			return;

		// A fresh TranDevice copies the device's identity fields, and its devdata carries the
		// command instead of the status.
		TranDevice tranDevice = new TranDevice();
		tranDevice.setId(device.getId());
		tranDevice.setPid(device.getPid());
		tranDevice.setName(device.getName());
		tranDevice.setCatid(device.getCatid());
		tranDevice.setFirmver(device.getFirmver());
		tranDevice.setType(device.getType());
		tranDevice.setGroupid(device.getGroupid());
		tranDevice.setPlace(device.getPlace());
		tranDevice.setOnline(device.isOnline());
		tranDevice.setNetinfo(device.getNetinfo());
		tranDevice.setSubtype(device.getSubtype());
		String devdata = "";
		// Each command starts with its type number written in hex (131 is "83", 139 is "8B")
		// followed by any argument; an unknown type sends an empty devdata.
		switch (type) {
		case 128:
			devdata = "80";
			break;
		case 129:
			devdata = "81";
			break;
		case 131:
			devdata = "83" + str_brightness;
			break;
		case 132:

			// Each part of the current time becomes two hex digits; 14:05:30 becomes "84" + "0e" +
			// "05" + "1e".
			Date date = new Date(System.currentTimeMillis());
			String hour = String.valueOf(Integer.toHexString(date.getHours()));
			String minutes = String.valueOf(Integer.toHexString(date
					.getMinutes()));
			String seconds = String.valueOf(Integer.toHexString(date
					.getSeconds()));

			if (hour.length() == 1) {
				hour = "0" + hour;
			}
			if (minutes.length() == 1) {
				minutes = "0" + minutes;
			}
			if (seconds.length() == 1) {
				seconds = "0" + seconds;
			}

			devdata = "84" + hour + minutes + seconds;
			break;
		case 134:
			devdata = "8600";
			break;
		case 139:
			// The value is not padded; within the 25–125 range the buttons allow, the hex is
			// always two digits, so 100 gives "8B64".
			devdata = "8B" + Integer.toHexString(int_max_temp);
			break;
		case 137:
			if (int_mode == 0) {
				devdata = "8900";
			} else if (int_mode == 1) {
				devdata = "8901";
			} else {
				devdata = "8902";
			}
			break;
		case 138:
			if (str_overheated_tip.equals("1")) {
				devdata = "8A01";
			} else {
				devdata = "8A00";
			}
			break;
		default:
			break;
		}
		tranDevice.setDevdata(devdata);
		send(tranDevice);
	}

	public void checkMode_up() {

		// Mode stops at 2 and at 0 instead of wrapping.
		if (int_mode < 2) {
			int_mode++;
			setTextMode();
		}
	}

	public void checkMode_down() {

		if (int_mode > 0) {
			int_mode--;
			setTextMode();
		}
	}

	/** 设置模式文本 **/
	public void setTextMode() {
		switch (int_mode) {
		case 0:
			txt_mode.setText(context.getResources().getString(R.string.off));
			break;
		case 1:
			txt_mode.setText(context.getResources().getString(R.string.on));
			break;
		case 2:
			txt_mode.setText(context.getResources().getString(R.string.memory));
			break;
		default:
			break;
		}
	}

	public void checkTemp_up() {

		// The buttons keep the maximum between 25 and 125; if the device reported a value outside
		// that range, a press that would move it further out does nothing.
		if (int_max_temp < 125) {
			int_max_temp++;
			setTextTemp();
		}
	}

	public void checkTemp_down() {

		if (int_max_temp > 25) {
			int_max_temp--;
			setTextTemp();
		}
	}

	/** 设置温度文本 **/
	public void setTextTemp() {
		// Keeps the hex field in step with the decimal value, unpadded.
		str_max_temp = Integer.toHexString(int_max_temp);
		String temp = String.valueOf(int_max_temp) + "°C";
		txt_max_temp.setText(temp);
	}

	/**
	 * 功能：初始化数据
	 * */
	public void initData() {
		try {
			if (device_id != null) {
				// Scans while holding the list's monitor; the first entry with a matching id
				// becomes device, and if none matches, device keeps its previous value.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context,context.getResources().getString(R.string.er113));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 延时发送调节结果：每秒计时一次，满3次后发送命令 **/
	public void timeCancel(final int num) {
		// Cancelling the previous task and timer restarts the count; a pending adjustment of the
		// other kind is sent at once before the count restarts.
		if (task != null) {
			task.cancel();
			// time < 3 means the earlier change of the other kind has not been sent yet, so
			// switching between the temperature and mode buttons does not drop it; a repeat of the
			// same kind only restarts the count.
			if (pendingNum != num && time < 3) {
				sendData(pendingNum == 1 ? 139 : 137);
			}
		}
		task = new TimerTask() {
			@Override
			public void run() {
				final Message message = new Message();
				message.what = num;
				handler.sendMessage(message);
			}
		};
		if (timer != null) {
			timer.cancel();
		}
		time = 0;
		pendingNum = num;
		// A daemon Timer fires at once and then every second, so the command goes out about two
		// seconds after the last tap, on ticks 1, 2 and 3.
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("增强型带定时插座");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Both LAN events are delivered on the main thread and reload the page only when they concern
	 * this device.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			stateData();
			handler.sendEmptyMessage(3);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			stateData();
			handler.sendEmptyMessage(3);
		}
	}
}
