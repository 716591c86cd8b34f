/*
 * Edits or deletes one timer slot of a plug device. onCreate reads a device id and a TimerPlugDean
 * from the Intent, looks up the matching Device in GlobalData, and fills the screen from the slot:
 * either point mode with on/off, or slot mode with a duration and an on/off mode. Save and delete
 * each build a hex frame that starts with "85" and the slot number, pass it to send, show a wait
 * dialog, and start a 20 second timer that only dismisses that dialog. Confirmation comes either
 * as a CMD09 result through the ParActivity callback or as a LanDeviceControlEvent through
 * EventBus. isSave and isDel choose which success message the handler shows, and handler message 5
 * then leaves the screen.
 */
package com.prirolia.activities.timerplug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.TimerPlugDean;
import com.prirolia.custom_view.LightRgbTagView;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.popwindow.SelectPicPopupWindowHourAndMinute_Time;
import com.prirolia.popwindow.SelectPicPopupWindowMinute_Time;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.TimerTaskHelper;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 定时插座--定时
 *
 */
public class TimerPlug_TimerActivity extends ParActivity implements View.OnClickListener {

	private Context context = this;
	/**
	 * Taken when the activity is constructed; read only for an empty slot, to preset the start to
	 * the current hour and minute.
	 */
	private Calendar c = Calendar.getInstance();

	private String device_id;// 保存设备的ID 用于判断接受数据是否为当前设备
	/**
	 * Resolved by initData from GlobalData; stays null when no entry matches, and then save and
	 * delete return without feedback.
	 */
	private Device device;

	private LinearLayout layout_switch_bg;
	private WheelView wheelView_hour;
	private WheelView wheelView_minute;
	private WheelView wheelView_1;
	private WheelView wheelView_2;
	private Button btn_cancel;

	private TextView txt_timer_on;
	private TextView txt_timer_off;

	private TextView txt_start_time;
	private TextView txt_continued_time;
	private TextView txt_mode;
	private LightRgbTagView lightRgbTagView;

	private DialogWithWaitTip dialogWithWaitTip;

	private LinearLayout layout_left;
	private LinearLayout layout_right;

	/**
	 * Filled by setWheelView with two-digit labels, "00".."23" and "00".."59", so a wheel index
	 * equals the value it shows.
	 */
	private String[] hourStr = new String[24];
	private String[] minuteStr = new String[60];

	/**
	 * Start time of the timer; changed by the wheel listeners and the start popup, and sent as one
	 * hex byte each in the save frame.
	 */
	private int hour = 0;
	private int minute = 0;

	/**
	 * Duration in minutes, 1..59 from the popup (entry index + 1); getTimer encodes it in six
	 * bits.
	 */
	private int time_minute = 1;// 持续时间
	/**
	 * Used only in slot mode; checkMode_up and checkMode_down keep it within 0..1.
	 */
	private int int_mode = 0;// 0 关 1开

	/**
	 * Used only in point mode, where it picks the mode byte "01000000" (on) or "00000000" (off).
	 */
	private boolean isOn = false;// true on false off
	/**
	 * Set only by selectView; decides which mode byte sendSaveData builds.
	 */
	private boolean isTimerPoint = true;// true 时间点 false时间段

	/**
	 * onClick sets exactly one of these two to true; a later confirmation reads them to pick the
	 * save or delete success message.
	 */
	private boolean isSave = false;// 判断按钮是保存还是删除
	private boolean isDel = false;// 判断按钮是保存还是删除

	private TimerPlugDean data;// 获取传过来的定时器数据

	/**
	 * Message codes: 0 saving dialog, 1 deleting dialog, 2 dismiss only, 3 save success, 4 delete
	 * success, 5 dismiss and leave. Cases 0, 1, 3 and 4 create the dialog if it is absent, so a
	 * success that arrives after the 20 second timeout has closed it still shows.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(false);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.saving));
				break;
			case 1:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(false);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.deleteing));
				break;
			case 2:
				if (dialogWithWaitTip != null) {
					dialogWithWaitTip.cancel();
					dialogWithWaitTip = null;
				}
				break;
			case 3:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(true);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.save_success));
				// After one second, message 5 closes the dialog and leaves the screen.
				handler.sendEmptyMessageDelayed(5, 1000);
				break;
			case 4:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(true);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.del_success));
				handler.sendEmptyMessageDelayed(5, 1000);
				break;
			case 5:
				if (dialogWithWaitTip != null) {
					dialogWithWaitTip.cancel();
					dialogWithWaitTip = null;
				}
				TimerPlug_TimerActivity.this.onBackPressed();
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timerplug_timer);// 加载界面
		device_id = getIntent().getStringExtra("device_id");
		data = (TimerPlugDean) getIntent().getSerializableExtra("TimerPlugDean");

		// Needed for the @Subscribe methods below; onDestroy unregisters.
		EventBus.getDefault().register(this);

		// initData only needs device_id, but findView must run before refreshView because
		// refreshView writes to the views.
		initData();
		findView();
		refreshView();

		// msg.arg1 of 9 carries a CMD09_ServerControlResult, handled the same way as
		// lanDeviceControlEvent.
		super.setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult serverControl = (CMD09_ServerControlResult) msg.obj;
					// Results for other devices are ignored; if neither button has been pressed,
					// both flags are false and nothing changes.
					if (device_id.equals(serverControl.getStatus().getId())) {
						if (isSave) {
							handler.sendEmptyMessage(3);
						}
						if (isDel) {
							handler.sendEmptyMessage(4);
						}
					}
					break;
				}
			}
		});
	}

	/**
	 * 查找所有控件id
	 */
	public void findView() {
		layout_switch_bg = (LinearLayout) this.findViewById(R.id.layout_switch_bg);
		wheelView_hour = (WheelView) this.findViewById(R.id.wheelView_hour);
		wheelView_minute = (WheelView) this.findViewById(R.id.wheelView_minute);
		wheelView_1 = (WheelView) this.findViewById(R.id.wheelView_1);
		wheelView_2 = (WheelView) this.findViewById(R.id.wheelView_2);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		txt_timer_on = (TextView) this.findViewById(R.id.timer_on);
		txt_timer_off = (TextView) this.findViewById(R.id.timer_off);
		txt_start_time = (TextView) this.findViewById(R.id.txt_start_time);
		txt_continued_time = (TextView) this.findViewById(R.id.txt_continued_time);
		txt_mode = (TextView) this.findViewById(R.id.txt_mode);
		lightRgbTagView = (LightRgbTagView) this.findViewById(R.id.lightRgbTagView);
		layout_left = (LinearLayout) this.findViewById(R.id.layout_left);
		layout_right = (LinearLayout) this.findViewById(R.id.layout_right);

		ViewGroup.LayoutParams params_txt_timer_off = txt_timer_off.getLayoutParams();
		// Integer division comes first: a 1080 px screen gives 1080/7 = 154, times 3 = 462 px.
		params_txt_timer_off.width = Utils.getScreenWidth((Activity) context) / 7 * 3;
		params_txt_timer_off.height = ViewGroup.LayoutParams.MATCH_PARENT;
		txt_timer_off.setLayoutParams(params_txt_timer_off);

		ViewGroup.LayoutParams params_txt_timer_on = txt_timer_on.getLayoutParams();
		params_txt_timer_on.width = Utils.getScreenWidth((Activity) context) / 7 * 3;
		params_txt_timer_on.height = ViewGroup.LayoutParams.MATCH_PARENT;
		txt_timer_on.setLayoutParams(params_txt_timer_on);

		lightRgbTagView.setLeftText(context.getResources().getString(R.string.point_of_time));
		lightRgbTagView.setRightText(context.getResources()
				.getString(R.string.time_slot));
		// true selects point mode (left layout), false selects slot mode (right layout).
		lightRgbTagView.setOnTagChangeListener(new LightRgbTagView.OnTagChangeListener() {
			
			@Override
			public void tagChange(View v, boolean b) {
				selectView(b);
				
			}
		});

		wheelView_hour.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheels list 0..23 and 0..59, so the new index is stored directly as the
				// value.
				if (oldValue != newValue) {
					hour = newValue;
				}
			}
		});

		wheelView_minute.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (oldValue != newValue) {
					minute = newValue;
				}
			}
		});
	}

	/**
	 * 刷新数据
	 */
	public void refreshView() {
		// Returns before setWheelView, so with no data the wheels get no adapter and the labels
		// are never set.
		if (data == null) {
			return;
		}
		// Empty slot: start from the current time, in point mode, switched on.
		if (data.isNo_Timer()) {
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);

			selectView(true);
			setOn();
		} else {
			// Hour and minute arrive as hex text; for example "0A" parses to 10.
			hour = Integer.parseInt(data.getHour(), 16);
			minute = Integer.parseInt(data.getMinute(), 16);
			// First character 0 means point mode and 1 means slot mode; second character 0 means
			// off and 1 means on.
			if (data.getTimer_mode().equals("00") || data.getTimer_mode().equals("01")) {// 时间点
				time_minute = 1;
				selectView(true);
				if (data.getTimer_mode().equals("00")) {
					setOff();
				} else {
					setOn();
				}
			} else if (data.getTimer_mode().equals("10") || data.getTimer_mode().equals("11")) {// 时间段
				setOn();
				selectView(false);
				// Duration arrives as binary text; for example "000101" parses to 5.
				time_minute = Integer.valueOf(data.getTimer_time(), 2);
				if (data.getTimer_mode().equals("10")) {
					int_mode = 0;
				} else {
					int_mode = 1;
				}
			}
		}

		setTextMode();
		setWheelView(hour, minute);
		setStartTimer();
		setContinuedTimer();

		// An empty slot has nothing to delete, so the delete button is hidden.
		if (data.isNo_Timer()) {
			btn_cancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		final SelectPicPopupWindowMinute_Time menuWindowMinute_Time;
		final SelectPicPopupWindowHourAndMinute_Time hourAndMinute_Time;
		switch (v.getId()) {
		case R.id.img_return:
			super.onBackPressed();
			break;
		case R.id.btn_save:
			isSave = true;
			isDel = false;
			sendSaveData();
			break;
		case R.id.btn_cancel:
			isSave = false;
			isDel = true;
			sendDelData();
			break;
		case R.id.layout_continued:
			// 59 empty labels; the popup starts at index time_minute - 1, and a chosen index is
			// mapped back with + 1 (index 4 gives 5 minutes).
			String[] timeStr = new String[59];
			menuWindowMinute_Time = new SelectPicPopupWindowMinute_Time(TimerPlug_TimerActivity.this, timeStr, time_minute - 1, new SelectPicPopupWindowMinute_Time.CallBackListener() {
				@Override
				public void CallBack(int position) {
					time_minute = position + 1;
					setContinuedTimer();
				}
			});
			menuWindowMinute_Time.showAtLocation(btn_cancel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.layout_start:
			// A popup pick updates hour and minute and refreshes only the start-time label; the
			// wheels are not repositioned.
			hourAndMinute_Time = new SelectPicPopupWindowHourAndMinute_Time(TimerPlug_TimerActivity.this, new String[24], new String[60], hour, minute,
					new SelectPicPopupWindowHourAndMinute_Time.CallBackListener() {
						@Override
						public void CallBack(int _hour, int _minute) {
							hour = _hour;
							minute = _minute;
							setStartTimer();
						}
					});
			hourAndMinute_Time.showAtLocation(btn_cancel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_mode_up:
			checkMode_up();
			break;
		case R.id.img_mode_down:
			checkMode_down();
			break;
		case R.id.timer_on:
			setOn();
			break;
		case R.id.timer_off:
			setOff();
			break;
		}
	}

	/**
	 * 切换时间点时间段显示界面
	 */
	public void selectView(Boolean isSelect) {
		if (isSelect) {
			isTimerPoint = true;
			lightRgbTagView.setSelect(true);
			layout_left.setVisibility(View.VISIBLE);
			layout_right.setVisibility(View.GONE);
		} else {
			isTimerPoint = false;
			lightRgbTagView.setSelect(false);
			layout_left.setVisibility(View.GONE);
			layout_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds both label arrays on each call; wheelView_1 and wheelView_2 get a single empty
	 * item. Both time wheels wrap around, so 23 is followed by 00.
	 */
	private void setWheelView(int _hour, int _minute) {
		for (int i = 0; i < hourStr.length; i++) {
			hourStr[i] = (i < 10 ? "0" : "") + i;
		}
		for (int i = 0; i < minuteStr.length; i++) {
			minuteStr[i] = (i < 10 ? "0" : "") + i;
		}

		wheelView_hour.setViewAdapter(new ArrayWheelAdapter<String>(context, hourStr));
		wheelView_minute.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
		wheelView_1.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] { "" }));
		wheelView_2.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] { "" }));
		wheelView_hour.setVisibleItems(6);
		wheelView_minute.setVisibleItems(6);
		wheelView_hour.setCyclic(true);
		wheelView_minute.setCyclic(true);

		wheelView_hour.setCurrentItem(_hour);
		wheelView_minute.setCurrentItem(_minute);
	}

	/**
	 * 设置为开
	 */
	public void setOn() {
		isOn = true;
		txt_timer_on.setSelected(true);
		txt_timer_off.setSelected(false);
		layout_switch_bg.setBackgroundResource(R.drawable.img_timeropen_bg);
	}

	/**
	 * 设置为关
	 */
	public void setOff() {
		isOn = false;
		txt_timer_on.setSelected(false);
		txt_timer_off.setSelected(true);
		layout_switch_bg.setBackgroundResource(R.drawable.img_timerclose_bg);
	}

	/**
	 * 切换模式 上
	 */
	public void checkMode_up() {
		// Stops at 1 and at 0, so repeated taps do nothing past the ends.
		if (int_mode < 1) {
			int_mode++;
			setTextMode();
		}
	}

	/**
	 * 切换模式 下
	 */
	public void checkMode_down() {
		if (int_mode > 0) {
			int_mode--;
			setTextMode();
		}
	}

	/**
	 * 设置模式
	 */
	public void setTextMode() {
		// Any value other than 0 or 1 leaves the text unchanged.
		switch (int_mode) {
		case 0:
			txt_mode.setText(context.getResources().getString(R.string.off));
			break;
		case 1:
			txt_mode.setText(context.getResources().getString(R.string.on));
			break;
		}
	}

	/**
	 * 开始定时
	 */
	public void setStartTimer() {
		// Builds "HH:MM"; for example hour 7, minute 5 gives "07:05".
		String time = "";
		if (hour < 10) {
			time = "0" + hour + ":";
		} else {
			time = hour + ":";
		}

		if (minute < 10) {
			time += "0" + minute;
		} else {
			time += minute + "";
		}
		txt_start_time.setText(time);
	}

	/**
	 * 持续定时
	 */
	public void setContinuedTimer() {
		txt_continued_time.setText(time_minute + context.getResources().getString(R.string.minute));
	}

	/**
	 * 获取定时时间 二进制
	 */
	public String getTimer() {
		// Pads to six bits: 5 gives "101", then "000101". With the "10" or "11" prefix this makes
		// eight bits. A value of 64 or more would stay longer, but the popup never goes above 59.
		String mode_timer = Integer.toBinaryString(time_minute);// 10进制转换 为
																// 二进制
		if (mode_timer.length() == 1) {
			mode_timer = "00000" + mode_timer;
		} else if (mode_timer.length() == 2) {
			mode_timer = "0000" + mode_timer;
		} else if (mode_timer.length() == 3) {
			mode_timer = "000" + mode_timer;
		} else if (mode_timer.length() == 4) {
			mode_timer = "00" + mode_timer;
		} else if (mode_timer.length() == 5) {
			mode_timer = "0" + mode_timer;
		}

		return mode_timer;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			if (device_id != null) {
				// Locks on the list object itself while scanning, so code that locks on the same
				// list cannot change it mid-loop.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				// With no device id, this asks for a new connection and shows an error toast;
				// device stays null.
				PublicCmdHelper.getInstance().initConnected();
				Util.showToast(context, context.getResources().getString(R.string.er0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 发送数据 创建定时器
	 */
	public void sendSaveData() {
		if (device == null) {
			return;
		}
		if (!device.isOnline()) {
			Util.showToast(context, context.getResources().getString(R.string.er105));
			return;
		}
		// Without a connection nothing is sent: it asks for a new connection and shows an error.
		if (PublicCmdHelper.getInstance().isConnected()) {
			handler.sendEmptyMessage(0);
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
			// Frame layout is "85", slot, hour, minute, mode byte. For example, slot "3" at 07:05
			// in point mode switched on appends "03", "07", "05", then the result of
			// binaryString2hexString("01000000").
			StringBuffer dataBuffer = new StringBuffer();
			dataBuffer.append("85");
			// The slot number is decimal text here, and sendDelData encodes it the same way.
			// Both frames carry the slot in this same position.
			dataBuffer.append(get16Stringto2(Integer.toHexString(Integer.parseInt(data.getNum()))));
			// toHexString gives lowercase digits, and get16Stringto2 pads them to two characters;
			// 10 becomes "a", then "0a".
			dataBuffer.append(get16Stringto2(Integer.toHexString(hour)));
			dataBuffer.append(get16Stringto2(Integer.toHexString(minute)));
			if (isTimerPoint) {
				if (isOn) {
					dataBuffer.append(Tool_TypeTranslated.binaryString2hexString("01000000"));
				} else {
					dataBuffer.append(Tool_TypeTranslated.binaryString2hexString("00000000"));
				}
			} else {
				if (int_mode == 0) {
					dataBuffer.append(Tool_TypeTranslated.binaryString2hexString("10" + getTimer()));
				} else {
					dataBuffer.append(Tool_TypeTranslated.binaryString2hexString("11" + getTimer()));
				}
			}
			tranDevice.setDevdata(dataBuffer.toString());
			send(tranDevice);
			// Fallback: after 20 s, message 2 only dismisses the dialog, and the screen stays open
			// for another try.
			TimerTaskHelper.getInstance().startControlTimer(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(2);
				}
			}, 20 * 1000);
		} else {
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
		}
	}

	/**
	 * 转换16进制为2位
	 */
	public String get16Stringto2(String hexString) {
		if (hexString.length() == 2) {
			return hexString;
		} else if (hexString.length() == 1) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("0");
			stringBuffer.append(hexString);
			return stringBuffer.toString();
		}
		return "00";
	}

	/**
	 * 发送数据 删除定时器
	 */
	public void sendDelData() {
		if (device == null) {
			return;
		}
		if (!device.isOnline()) {
			Util.showToast(context, context.getResources().getString(R.string.er105));
			return;
		}
		if (PublicCmdHelper.getInstance().isConnected()) {
			handler.sendEmptyMessage(1);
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
			StringBuffer dataBuffer = new StringBuffer();
			dataBuffer.append("85");
			dataBuffer.append(get16Stringto2(Integer.toHexString(Integer.parseInt(data.getNum()))));
			dataBuffer.append("FFFFFF");
			tranDevice.setDevdata(dataBuffer.toString());
			send(tranDevice);
			TimerTaskHelper.getInstance().startControlTimer(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(2);
				}
			}, 20 * 1000);
		} else {
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
		}
	}

	@Override
	public void receiveCMDFC(Message msg) {
		// Adds nothing to the superclass handling.
		super.receiveCMDFC(msg);
	}
	
	/**
	 * LAN confirmation path; it runs on the main thread and uses the same device match and flag
	 * logic as the CMD09 callback.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			if (isSave) {
				handler.sendEmptyMessage(3);
			}
			if (isDel) {
				handler.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * Receives status changes for this subscriber and ignores them.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {}
}
