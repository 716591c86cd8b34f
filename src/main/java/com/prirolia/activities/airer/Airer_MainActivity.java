/*
 * Shows and controls one clothes airer, picked by the device_id extra, whose whole state is a hex
 * string kept in devdata on a device from the shared GlobalData list. refreshView decodes that
 * string into buttons, switches and minute labels, and sendData builds it again from the fields
 * after each user action and sends it. initData must run before any refresh or send, because both
 * read the device it finds. Server control results, online notices and EventBus LAN events each
 * reload the device, then queue a refresh through handler. A ten-second TimeCount, started when
 * bake drying is switched off, locks both drying buttons while isTiming is true.
 */
package com.prirolia.activities.airer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.custom_view.WiperSwitch.OnChangedListener;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectPicPopupWindowAirer_Time;
import com.prirolia.popwindow.SelectPicPopupWindowAirer_Time.UpDataPopupListener;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 晾衣架扩展
 *
 */
public class Airer_MainActivity extends ParActivity implements OnClickListener {

	private Button btn_rise;
	private Button btn_drop;
	private Button btn_curtain_pause;
	private Button btn_bakedry;
	private Button btn_winddry;

	private Context context = Airer_MainActivity.this;

	private WiperSwitch swbtn_disinfection;// 消毒
	private WiperSwitch swbtn_lighting;// 照明

	/**
	 * These fields hold the bits of the control byte at devdata 10..12 as strings of 0 and 1.
	 * sendData joins them in this order, so operate must be two characters and each other field
	 * one. For operate, 01 is rise, 10 is drop and 00 is pause.
	 */
	private String operate = "";// 升降方式
	private String voice = "";// 语音
	private String disinfection = "";// 消毒
	private String anion = "";// 空气负离子
	private String bakedry_mode = "";// 烘干模式
	private String winddry_mode = "";// 风干模式
	private String lighting = "";// 照明

	// 时间
	private TextView txt_dry_time;// 烘干时间
	private TextView txt_disinfection_time;// 消毒时间

	// 分
	int winddry_minute = 0;
	/**
	 * These mirror the three hex minute bytes at devdata 12..18. onClick zeroes all three before
	 * each action, so a command carries zero minutes unless a time picker callback sets one.
	 */
	int bakedry_minute = 0;
	int disinfection_minute = 0;
	private TimeCount timecount;
	private TextView txt_title;
	private TextView txt_hint;
	/**
	 * Position byte at devdata 18..20. refreshView acts on 01 and 02, the disinfection switch
	 * needs 01, and sendData writes the value back unchanged.
	 */
	String places = "00";// 到位信息
	boolean isbakedry = false;
	boolean iswinddry = false;
	/**
	 * Lets each end-position toast show only once; a rise or drop click turns it back on.
	 */
	boolean isShowToast = true;
	/**
	 * True from the countdown's first tick until onFinish. While set, drying clicks are refused
	 * and sendData forces winddry_mode to 0.
	 */
	boolean isTiming = false;
	private LinearLayout layout_operation_model;
	private LinearLayout layout_disinfection;
	private View operation_model_line;
	private RelativeLayout layout_operation_model_timer;
	private View disinfection_line;
	private RelativeLayout layout_disinfection_timer;
	SelectPicPopupWindowAirer_Time menuWindow;
	Device device;

	/**
	 * Created on the UI thread, so posted refreshes run there. Callers clear its queue before
	 * posting, so several quick updates collapse into one refreshView.
	 */
	private Handler handler = new Handler();
	private String device_id;

	@Override
	protected void onPause() {
		// Calls onFinish directly to restore the drying buttons and clear isTiming when the screen
		// is left.
		if (timecount != null)
			timecount.onFinish();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airer_main);
		device_id = getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);
		// Ten seconds with a tick each second; the bake-dry toggle starts it.
		timecount = new TimeCount(10000, 1000);
		// initData must come before findView and changeType, because they read device for the
		// title and for the layout.
		initData();
		findView();
		changeType();
		handler.removeCallbacksAndMessages(null);
		handler.post(runnable);

		// With no device found, no opening request is sent and no result listener is installed.
		if (device == null)
			return;
		final TranDevice td = (TranDevice) device;
		StringBuffer finalCondition = new StringBuffer(td.getDevdata());
		if (finalCondition != null && !"".equals(finalCondition) && finalCondition.length() >= 20) {
			// On open, the state byte at 8..10 is set to 02 and the rest of devdata is sent
			// unchanged; user commands from sendData use 01 instead.
			finalCondition.replace(8, 10, "02");
			td.setDevdata(finalCondition.toString());
			send(td);
		}
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// 0x09 messages carry control results. Only a result for this device reloads it
				// and queues a refresh.
				if (msg.arg1 == 0x09) {
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(result.getStatus().getId())) {
						initData();
						handler.removeCallbacksAndMessages(null);
						handler.post(runnable);
					}

				}
			}
		});
	}
	
	/**
	 * 初始化view
	 */
	public void findView() {
		btn_rise = (Button) findViewById(R.id.btn_rise);
		btn_drop = (Button) findViewById(R.id.btn_drop);
		btn_curtain_pause = (Button) findViewById(R.id.btn_curtain_pause);
		btn_bakedry = (Button) findViewById(R.id.btn_bakedry);
		btn_winddry = (Button) findViewById(R.id.btn_winddry);

		swbtn_disinfection = (WiperSwitch) findViewById(R.id.swbtn_disinfection);
		swbtn_lighting = (WiperSwitch) findViewById(R.id.swbtn_lighting);

		txt_title = (TextView) findViewById(R.id.tv_title);
		txt_dry_time = (TextView) findViewById(R.id.txt_dry_time);
		txt_disinfection_time = (TextView) findViewById(R.id.txt_disinfection_time);
		txt_hint = (TextView) findViewById(R.id.txt_hint);
		layout_operation_model = (LinearLayout) findViewById(R.id.layout_operation_model);
		layout_disinfection = (LinearLayout) findViewById(R.id.layout_disinfection);
		operation_model_line = findViewById(R.id.operation_model_line);
		layout_operation_model_timer = (RelativeLayout) findViewById(R.id.layout_operation_model_timer);
		disinfection_line = findViewById(R.id.disinfection_line);
		layout_disinfection_timer = (RelativeLayout) findViewById(R.id.layout_disinfection_timer);

		btn_rise.setOnClickListener(this);
		btn_drop.setOnClickListener(this);
		btn_curtain_pause.setOnClickListener(this);
		btn_bakedry.setOnClickListener(this);
		btn_winddry.setOnClickListener(this);
		txt_dry_time.setOnClickListener(this);
		txt_disinfection_time.setOnClickListener(this);
		if (device != null) {
			txt_title.setText(device.getName());
		}
		// 消毒按钮监听
		swbtn_disinfection.setOnChangedListener(new OnChangedListener() {
			@Override
			public void OnChanged(WiperSwitch wipeSwitch, boolean checkState) {
				// Disinfection can change only when places is 01 or the type code is 0005;
				// otherwise the switch is set back off and a toast is shown. Turning it off also
				// clears the disinfection minutes.
				if (device.isOnline()) {
					if (places.equals("01") || ((TranDevice) device).getDevdata().substring(0, 4).equals("0005")) {
						if (checkState) {
							disinfection = "1";
						} else {
							disinfection = "0";
							disinfection_minute = 0;
						}
						// Both drying minutes are zeroed, so this command does not resend the
						// drying times that were last decoded.
						winddry_minute = 0;
						bakedry_minute = 0;
						sendData();
					} else {
						swbtn_disinfection.setChecked(false);
						Util.showToast(context, context.getResources().getString(R.string.to_top));
					}
				} else {
					Util.showToast(context, context.getResources().getString(R.string.er105));
				}

			}

		});

		// 照明按钮监听
		swbtn_lighting.setOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wipeSwitch, boolean checkState) {
				if (device.isOnline()) {
					if (checkState) {
						lighting = "1";
					} else {
						lighting = "0";
					}
					// All minute fields are zeroed, so a lighting change sends only the new bit
					// and no timer values.
					disinfection_minute = 0;
					winddry_minute = 0;
					bakedry_minute = 0;
					sendData();
				} else {
					Util.showToast(context, context.getResources().getString(R.string.er105));
				}
			}

		});

	}

	/**
	 * 从设备列表中获取设备信息
	 */
	public void initData() {
		try {
			if (device_id != null) {
				// The scan holds the shared list's lock. If no id matches, device keeps its
				// earlier value, which is null on the first call.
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
			e.printStackTrace();
		}
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) msg.obj;
		// Each device in the online notification is compared with this screen's device.
		for (int i = 0; i < result.getDeviceList().size(); i++) {
			// The notice can list many devices; the first match reloads and refreshes once, then
			// the loop stops.
			if(device_id.equals(result.getDeviceList().get(i).getId())){
				initData();
				handler.removeCallbacksAndMessages(null);
				handler.post(runnable);
				break;
			}
		}
	}

	/**
	 * 根据类型隐藏控件
	 */
	public void changeType() {

		TranDevice td = (TranDevice) (device);
		if (td == null || td.getDevdata() == null || td.getDevdata().length() == 0)
			return;
		// The first four hex characters are the model type code. Each known code hides the
		// controls that model lacks, and any other code leaves the full layout.
		String subString = td.getDevdata().substring(0, 4);
		if (subString.equals("0001")) {
			layout_disinfection.setVisibility(View.VISIBLE);
		} else if (subString.equals("0002")) {
			layout_disinfection.setVisibility(View.GONE);
			layout_operation_model.setVisibility(View.GONE);
		} else if (subString.equals("0003")) {
			layout_disinfection.setVisibility(View.GONE);
			btn_bakedry.setVisibility(View.GONE);
		} else if (subString.equals("0004")) {
			btn_bakedry.setVisibility(View.GONE);
		} else if (subString.equals("0005")) {
			operation_model_line.setVisibility(View.GONE);
			layout_operation_model_timer.setVisibility(View.GONE);
			disinfection_line.setVisibility(View.GONE);
			layout_disinfection_timer.setVisibility(View.GONE);
		}
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			refreshView();
		}
	};

	/**
	 * 刷新界面UI
	 */
	public void refreshView() {
		if (device == null)
			return;
		TranDevice td = (TranDevice) device;
		// All bytes up to the position byte are needed; shorter data leaves the screen as it is.
		if (td.getDevdata().length() < 20)
			return;
		// 从协议中提炼相关
		String controlStatus = td.getDevdata().substring(10, 12);
		// Example: the bits 01000101 give operate 01 (rise), voice 0, disinfection 0, anion 0,
		// bakedry 0, winddry 1 and lighting 1, which is wind drying with the light on. The
		// substrings need at least eight binary characters.
		String tostatus = Tool_TypeTranslated.hexString2binaryString(controlStatus);
		operate = tostatus.substring(0, 2);
		voice = tostatus.substring(2, 3);
		disinfection = tostatus.substring(3, 4);
		anion = tostatus.substring(4, 5);
		bakedry_mode = tostatus.substring(5, 6);
		winddry_mode = tostatus.substring(6, 7);
		lighting = tostatus.substring(7, 8);
		// Minute bytes are read in base 16, so 1e gives 30 minutes and 05 gives 5.
		winddry_minute = Integer.parseInt(td.getDevdata().substring(12, 14), 16);
		bakedry_minute = Integer.parseInt(td.getDevdata().substring(14, 16), 16);
		disinfection_minute = Integer.parseInt(td.getDevdata().substring(16, 18), 16);
		places = td.getDevdata().substring(18, 20);
		// 升降方式
		if (operate.equals("01")) {
			rise(true);
			drop(false);
			pause(false);
		} else if (operate.equals("10")) {
			rise(false);
			drop(true);
			pause(false);
		} else if (operate.equals("00")) {
			rise(false);
			drop(false);
			pause(true);
		}

		// 消毒
		if (disinfection.equals("1")) {
			swbtn_disinfection.setChecked(true);
			if (disinfection_minute == 0) {
				txt_disinfection_time.setText("");
			} else {
				txt_disinfection_time.setText(String.valueOf(disinfection_minute) + context.getResources().getString(R.string.minute));
			}
		} else {
			swbtn_disinfection.setChecked(false);
			txt_disinfection_time.setText("");
		}

		// 照明
		if (lighting.equals("1")) {
			swbtn_lighting.setChecked(true);
		} else {
			swbtn_lighting.setChecked(false);
		}

		// Bake drying is coded with both mode bits set and wind drying with only winddry_mode set.
		// Any other pair shows neither mode, blanks the time and hides the hint.
		if (bakedry_mode.equals("1") && winddry_mode.equals("1")) {// 如果是烘干模式
			bakedry(true);
			winddry(false);
			if (bakedry_minute == 0) {
				txt_dry_time.setText("");
			} else {
				txt_dry_time.setText(String.valueOf(bakedry_minute) + context.getResources().getString(R.string.minute));
			}
			txt_hint.setVisibility(View.VISIBLE);
		} else if (bakedry_mode.equals("0") && winddry_mode.equals("1")) {// 如果是风干模式
			winddry(true);
			bakedry(false);
			if (winddry_minute == 0) {
				txt_dry_time.setText("");
			} else {
				txt_dry_time.setText(String.valueOf(winddry_minute) + context.getResources().getString(R.string.minute));
			}
			txt_hint.setVisibility(View.VISIBLE);
		} else {// 都未工作
			winddry(false);
			bakedry(false);
			btn_winddry.setEnabled(true);
			txt_dry_time.setText("");
			txt_hint.setVisibility(View.GONE);
		}

		// 到位信息
		if (places.equals("01")) {
			rise(false);
			if (isShowToast) {
				Util.showToast(context, context.getResources().getString(R.string.has_reached_the_line));
				isShowToast = false;
			}
		} else if (places.equals("02")) {
			drop(false);
			if (isShowToast) {
				Util.showToast(context, context.getResources().getString(R.string.has_reached_the_assembly_line));
				isShowToast = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every control except return and device info needs a device that is online.
		if (v.getId() != R.id.img_return && v.getId() != R.id.txt_right) {
			if (device == null)
				return;
			if (!device.isOnline()) {
				Util.showToast(Airer_MainActivity.this, getResources().getString(R.string.device_offline_state));
				return;
			}
		}
		// The old drying minutes are saved so the dry-time picker opens at the current value. All
		// minutes are then zeroed so the command below sends none.
		int winddry_prev = winddry_minute, bakedry_prev = bakedry_minute;
		disinfection_minute = 0;
		winddry_minute = 0;
		bakedry_minute = 0;
		switch (v.getId()) {
		case R.id.btn_rise:
			operate = "01";
			isShowToast = true;
			rise(true);
			drop(false);
			pause(false);
			sendData();
			break;
		case R.id.btn_drop:
			if (device.isOnline()) {
				operate = "10";
				isShowToast = true;
				rise(false);
				drop(true);
				pause(false);
				sendData();
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;
		case R.id.btn_curtain_pause:
			if (device.isOnline()) {
				operate = "00";
				rise(false);
				drop(false);
				pause(true);
				sendData();
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;
		case R.id.btn_bakedry:
			if (device.isOnline()) {
				if (!isTiming) {
					winddry(false);
					// Switching bake drying off clears both mode bits, blocks the wind button and
					// starts the ten-second countdown.
					if (isbakedry) {
						// 关闭掉烘干选中状态
						bakedry(false);
						winddry_mode = "0";// 关闭风干
						bakedry_mode = "0";// 关闭烘干
						btn_winddry.setClickable(false);
						txt_dry_time.setText("0" + context.getResources().getString(R.string.minute));
						timecount.start();
					} else {
						// 选中烘干
						bakedry(true);
						// Both bits are set here, which matches how refreshView decodes bake
						// drying.
						winddry_mode = "1";
						bakedry_mode = "1";// 打开或保持烘干
						btn_winddry.setClickable(true);
						txt_dry_time.setText(bakedry_minute + context.getResources().getString(R.string.minute));
						txt_hint.setVisibility(View.VISIBLE);
					}
					sendData();
				} else {
					Util.showToast(context, context.getResources().getString(R.string.tip128));
				}

			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;
		case R.id.btn_winddry:
			if (device.isOnline()) {
				if (!isTiming) {
					bakedry(false);
					// Turning wind drying off clears both bits; turning it on sets only
					// winddry_mode, and no countdown is started.
					if (iswinddry) {
						// 取消选中状态
						winddry(false);
						winddry_mode = "0";// 关闭风干
						bakedry_mode = "0";// 关闭烘干
						txt_dry_time.setText("0" + context.getResources().getString(R.string.minute));
						txt_hint.setVisibility(View.GONE);
					} else {
						winddry(true);
						winddry_mode = "1";// 打开或保持风干
						bakedry_mode = "0";
						txt_dry_time.setText(winddry_minute + context.getResources().getString(R.string.minute));
						txt_hint.setVisibility(View.VISIBLE);
					}
					sendData();
				} else {
					Util.showToast(context, context.getResources().getString(R.string.tip128));
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.txt_right:// 设备信息
			Intent intent1 = new Intent(this, Device_MsgActivity.class);
			intent1.putExtra("device_id", device_id);
			startActivity(intent1);
			break;
		case R.id.img_time:
			Intent intent = new Intent(this, TimerActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.txt_dry_time:// 烘干时间
			if (device.isOnline()) {
				if (!isTiming) {
					// 都没选
					if (!isbakedry && !iswinddry) {
						Util.showToast(context, context.getResources().getString(R.string.select_one_of_the_modes));
						break;
					}
					int time = 0;
					// time takes the saved minutes of whichever single mode is selected and stays
					// 0 otherwise.
					if (winddry_mode != null) {// 风干模式
						if (!isbakedry && iswinddry) {
							time = winddry_prev;
						} else if (isbakedry && !iswinddry) {// 烘干模式
							time = bakedry_prev;
						}
					}

					menuWindow = new SelectPicPopupWindowAirer_Time(Airer_MainActivity.this, getResources().getString(R.string.time_setting), new String[37],
							time, new UpDataPopupListener() {
								@Override
								public void CallBack(int mins) {
									// The callback stores the chosen minutes only in the field for
									// the selected mode. The other minute fields stay zero from
									// the start of onClick, then the command is sent.
									if (!isbakedry && iswinddry) {// 风干
										winddry_minute = mins;
									} else if (isbakedry && !iswinddry) {// 烘干
										bakedry_minute = mins;
									}
									txt_dry_time.setText(mins + context.getResources().getString(R.string.minute));
									sendData();
								}
							});
					menuWindow.showAtLocation(txt_disinfection_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					Util.showToast(context, context.getResources().getString(R.string.tip128));
				}

			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;

		case R.id.txt_disinfection_time:// 消毒时间
			if (device.isOnline()) {
				// The picker opens only while the disinfection switch is on; otherwise the click
				// does nothing.
				if (swbtn_disinfection.getChecked()) {

					menuWindow = new SelectPicPopupWindowAirer_Time(Airer_MainActivity.this, getResources().getString(R.string.time_setting),
							new String[7], disinfection_minute, new UpDataPopupListener() {
								@Override
								public void CallBack(int mins) {
									disinfection_minute = mins;
									txt_disinfection_time.setText(disinfection_minute + context.getResources().getString(R.string.minute));
									sendData();
								}
							});
					menuWindow.showAtLocation(txt_disinfection_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;

		}
	}

	/**
	 * 发送数据
	 */
	public void sendData() {
		if (device == null)
			return;
		TranDevice td = (TranDevice) device;
		if (td.getDevdata() == null)
			return;
		String finalCondition = td.getDevdata();
		StringBuffer sb = new StringBuffer(finalCondition);
		if (sb == null)
			return;
		if (sb.length() < 20)
			return;

		// 01 marks the string as a control command, unlike the 02 sent when the screen opens.
		sb.replace(8, 10, "01");// 修改协议状态
		if (isTiming)// 计时未结束时关闭风干
		{
			winddry_mode = "0";
		}
		// The joined string must be eight bits long: two for operate and one for each of the other
		// six fields.
		sb.replace(10, 12, Tool_TypeTranslated.binaryString2hexString(operate + voice + disinfection + anion + bakedry_mode + winddry_mode + lighting));

		// Each minute count becomes lowercase hex, with a leading 0 when only one digit results.
		// So 5 gives 05 and 30 gives 1e, and two digits cover 0 to 255.
		String windDry = "";
		if (Integer.toHexString(winddry_minute).length() == 1) {
			windDry = "0" + Integer.toHexString(winddry_minute);
		} else {
			windDry = String.valueOf(Integer.toHexString(winddry_minute));
		}
		String bakeDry = "";
		if (Integer.toHexString(bakedry_minute).length() == 1) {
			bakeDry = "0" + Integer.toHexString(bakedry_minute);
		} else {
			bakeDry = String.valueOf(Integer.toHexString(bakedry_minute));
		}
		// From here on this local hides the disinfection field; the bit used in the control byte
		// above is still the field.
		String disinfection = "";
		if (Integer.toHexString(disinfection_minute).length() == 1) {
			disinfection = "0" + Integer.toHexString(disinfection_minute);
		} else {
			disinfection = String.valueOf(Integer.toHexString(disinfection_minute));
		}
		sb.replace(12, 14, windDry);
		sb.replace(14, 16, bakeDry);
		sb.replace(16, 18, disinfection);
		// places is written back as it was last decoded, since the screen never changes it.
		sb.replace(18, 20, places);
		// This writes into the device object from the shared list, so that entry holds the
		// requested state before any reply comes.
		td.setDevdata(sb.toString());
		send(td);
	}

	/**
	 * The button is marked selected and disabled together, so the current motion can't be started
	 * again; the change runs on the UI thread.
	 */
	public void rise(final boolean is) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btn_rise.setSelected(is);
				btn_rise.setEnabled(!is);
			}
		});

	}

	public void drop(final boolean is) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btn_drop.setSelected(is);
				btn_drop.setEnabled(!is);
			}
		});

	}

	public void pause(final boolean is) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btn_curtain_pause.setSelected(is);
				btn_curtain_pause.setEnabled(!is);
			}
		});

	}

	/**
	 * Keeps the flag that onClick uses to decide between toggling and choosing the picker value.
	 */
	public void bakedry(boolean isbakedry) {
		this.isbakedry = isbakedry;
		btn_bakedry.setSelected(this.isbakedry);
	}

	/**
	 * While timing, the flag still changes, but the button highlight is left to the countdown.
	 */
	public void winddry(boolean iswinddry) {
		this.iswinddry = iswinddry;
		if (isTiming)
			return;
		btn_winddry.setSelected(this.iswinddry);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * 定时器
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完成
			btn_winddry.setText(context.getResources().getString(R.string.winddry));
			btn_winddry.setClickable(true);
			btn_bakedry.setClickable(true);
			btn_winddry.setSelected(false);
			btn_bakedry.setSelected(false);
			txt_hint.setVisibility(View.GONE);
			isTiming = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Shows the seconds left; for example, 7000 ms left shows (7s). Each tick sets the
			// lock and isTiming again.
			btn_winddry.setText(context.getResources().getString(R.string.winddry) + "(" + millisUntilFinished / 1000 + "s)");
			btn_winddry.setClickable(false);
			btn_bakedry.setClickable(false);
			btn_winddry.setSelected(true);
			btn_bakedry.setSelected(false);
			txt_hint.setVisibility(View.VISIBLE);
			isTiming = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (timecount != null) {
			// cancel stops further ticks, but it does not call onFinish, so onFinish is called by
			// hand to reset the buttons.
			timecount.cancel();
			timecount.onFinish();
		}
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}
	
	/**
	 * Runs on the main thread. A LAN control event for this device reloads it and queues a
	 * refresh, the same as a server result.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			handler.removeCallbacksAndMessages(null);
			handler.post(runnable);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			handler.removeCallbacksAndMessages(null);
			handler.post(runnable);
		}
	}
}
