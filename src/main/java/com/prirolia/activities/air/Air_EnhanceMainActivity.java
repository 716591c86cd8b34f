/*
 * Shows and controls one air conditioner, identified by the "device_id" extra, on a screen whose
 * layout depends on the reported device type. Air_EnhanceModel reports state back through the
 * listener registered in onCreate, and the on* methods turn that state into text, visibility and
 * button selection. Button presses become model control calls, and the mode, speed and sweep
 * dialogs are built from JSON entries that pair a label with a numeric code. Server results,
 * online notifications and LAN bus events for the same id all trigger model.initData(), and the
 * newly reported state then redraws the screen.
 */
package com.prirolia.activities.air;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.air.model.Air_EnhanceModel;
import com.prirolia.activities.other.Device_MatchActivity;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.dialog.DialogAir;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制空调
 * 
 */
public class Air_EnhanceMainActivity extends ParActivity implements View.OnClickListener,Air_EnhanceModel.OnCurrentStateListener {

	private TextView tv_title, tv_temp, txt_device_temp, txt_room_temp, tv_switch, tv_speed, tv_sweep, tv_mode, tv_setTemp;
	private ImageView iv_na, iv_temp_add, iv_temp_subtract;
	private LinearLayout layout_temp, layout_set, layout_cost, layout_view;
	private Button btn_start_up;
	private String device_id;
	/**
	 * Created with the activity, but it only knows which device to follow once
	 * setCurrentStateListener runs at the end of onCreate.
	 */
	private Air_EnhanceModel model = new Air_EnhanceModel();
	private Context context = this;
	/**
	 * Lists reused between dialog openings; each getter clears its list and refills it, so a list
	 * obtained earlier sees the new contents.
	 */
	private List<JSONObject> modes ,speeds, sweeps;
	/**
	 * True until the first onSwitch report, which is the only one allowed to copy the device
	 * temperature into the local setpoint.
	 */
	private boolean isFirst = true;
	/**
	 * Starts as 0x2a, so until onType reports another value the screen, the sweep choices and the
	 * pairing target all follow the 0x2a behaviour.
	 */
	private int type = 0x2a;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_air_enhance_main);
		// Every later id comparison calls device_id.equals(...), so this extra has to be present
		// when the activity starts.
		device_id = getIntent().getStringExtra("device_id");
		// Registration here is paired with unregister in onDestroy; without the pair the bus would
		// keep delivering events to a destroyed activity.
		EventBus.getDefault().register(this);
		initView();
		// Messages whose arg1 is 0x09 carry a CMD09 control result; results for other devices are
		// ignored, and ours triggers a full data reload.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				// 处理服务器返回的控制结果
				switch (msg.arg1) {
				case 0x09:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(cmd09.getStatus().getId()))
						model.initData();// 重新初始化数据
					break;
				}
			}
		});
		// Runs after the views and the handler callback exist, so the first state report can
		// already update widgets.
		model.setCurrentStateListener(device_id, this);
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		iv_na = (ImageView) findViewById(R.id.iv_na);
		txt_room_temp = (TextView) findViewById(R.id.txt_room_temp);
		txt_device_temp = (TextView) findViewById(R.id.txt_device_temp);
		btn_start_up = (Button) findViewById(R.id.btn_start_up);
		tv_switch = (TextView) findViewById(R.id.tv_switch);
		tv_speed = (TextView) findViewById(R.id.tv_speed);
		tv_sweep = (TextView) findViewById(R.id.tv_sweep);
		tv_mode = (TextView) findViewById(R.id.tv_mode);
		tv_setTemp = (TextView) findViewById(R.id.tv_setTemp);
		iv_temp_add = (ImageView) findViewById(R.id.iv_temp_add);
		iv_temp_subtract = (ImageView) findViewById(R.id.iv_temp_subtract);
		layout_temp = (LinearLayout) findViewById(R.id.layout_temp);
		layout_set = (LinearLayout) findViewById(R.id.layout_set);
		layout_cost = (LinearLayout) findViewById(R.id.layout_cost);
		layout_view = (LinearLayout) findViewById(R.id.layout_view);
		// 设置温度调节部分的宽高
		ViewGroup.LayoutParams params = layout_temp.getLayoutParams();
		// Makes the temperature area a square half the screen width, e.g. 540 x 540 on a
		// 1080-pixel-wide screen.
		params.width = params.height = Utils.getScreenWidth(this) / 2;
		layout_temp.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right:
			// 设备信息
			Intent intent = new Intent(this, Device_MsgActivity.class);
			startActivity(intent.putExtra("device_id", device_id));
			break;
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.iv_timer:
			// 设置定时
			Intent intent2 = new Intent(this, TimerActivity.class);
			startActivity(intent2.putExtra("device_id", device_id));
			break;
		case R.id.iv_pair:
			// 设置配对
			if (type == 42) {
				Intent intent3 = new Intent(this, Air_EnhancePairActivity.class);
				startActivity(intent3.putExtra("device_id", device_id));
			} else {
				Intent intent3 = new Intent(this, Device_MatchActivity.class);
				startActivity(intent3.putExtra("device_id", device_id));
			}
			break;
		case R.id.iv_set:
			// 设置参数
			Intent intent4 = new Intent(this, Air_EnhanceSetActivity.class);
			startActivity(intent4.putExtra("device_id", device_id));
			break;
		case R.id.iv_cost:
			// 能耗信息
			Intent intent5 = new Intent(this, Air_PowerInfoActivity.class);
			startActivity(intent5.putExtra("device_id", device_id));
			break;
		// The toggle relies on isOn, which changes only when onSwitch reports state, so the button
		// flips the last reported state rather than the last press.
		case R.id.btn_start_up:
			// 开关
			if (isOn)
				model.controlSwitch(false);
			else
				model.controlSwitch(true);
			break;
		case R.id.iv_mode:
			// 模式
			final DialogAir dialog_mode = new DialogAir(this);
			dialog_mode.show();
			dialog_mode.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_model));
			try {
				String name;
				LinearLayout itemView;
				// Each entry's name is matched against the localized labels to pick an icon;
				// entries with no matching label get no row, and each row is tagged with its JSON
				// entry.
				for (JSONObject mode : getMode()) {
					itemView = null;
					name = mode.getString("name");
					if (auto.equals(name)) {
						itemView = dialog_mode.setView(R.drawable.selector_air_auto, auto);
					} else if (make_cold.equals(name)) {
						itemView = dialog_mode.setView(R.drawable.selector_air_make_cold, make_cold);
					} else if (remove_wet.equals(name)) {
						itemView = dialog_mode.setView(R.drawable.selector_air_remove_wet, remove_wet);
					} else if (make_hot.equals(name)) {
						itemView = dialog_mode.setView(R.drawable.selector_air_make_hot, make_hot);
					} else if (song_wind.equals(name)) {
						itemView = dialog_mode.setView(R.drawable.selector_air_high, song_wind);
					}
					if (itemView != null)
						itemView.setTag(mode);
				}
				// A second pass gives every child row a click handler that reads the code from the
				// row's tag, sends it as an int, and closes the dialog.
				LinearLayout layout_contain = dialog_mode.getLayout_contain();
				int childCount = layout_contain.getChildCount();
				for (int i = 0; i < childCount; i++) {
					final View childAt = layout_contain.getChildAt(i);
					childAt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								JSONObject json = (JSONObject) childAt.getTag();
								String code = json.getString("code");
								model.controlMode(Integer.parseInt(code));
								dialog_mode.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
								dialog_mode.dismiss();
							}
						}
					});
				}
			} catch (Exception e) {
				// Any failure while building the rows closes the dialog instead of leaving it half
				// filled.
				dialog_mode.dismiss();
			}
			break;
		case R.id.iv_speed:
			// 风速
			final DialogAir dialog_speed = new DialogAir(this);
			dialog_speed.show();
			dialog_speed.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_wind_speed));
			try {
				String name2;
				LinearLayout itemView2;
				// Same two-pass build as the mode dialog: rows are tagged with their speed entry,
				// and a tap sends that entry's code through controlSpeed.
				for (JSONObject speed : getSpeed()) {
					itemView2 = null;
					name2 = speed.getString("name");
					if (auto.equals(name2)) {
						itemView2 = dialog_speed.setView(R.drawable.selector_air_auto, auto);
					} else if (high.equals(name2)) {
						itemView2 = dialog_speed.setView(R.drawable.selector_air_high, high);
					} else if (middle.equals(name2)) {
						itemView2 = dialog_speed.setView(R.drawable.selector_air_middle, middle);
					} else if (low.equals(name2)) {
						itemView2 = dialog_speed.setView(R.drawable.selector_air_low, low);
					}
					if (itemView2 != null)
						itemView2.setTag(speed);
				}
				LinearLayout layout_contain2 = dialog_speed.getLayout_contain();
				int childCount2 = layout_contain2.getChildCount();
				for (int i = 0; i < childCount2; i++) {
					final View childAt2 = layout_contain2.getChildAt(i);
					childAt2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								JSONObject json = (JSONObject) childAt2.getTag();
								String code2 = json.getString("code");
								model.controlSpeed(Integer.parseInt(code2));
								dialog_speed.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
								dialog_speed.dismiss();
							}
						}
					});
				}
			} catch (Exception e) {
				dialog_speed.dismiss();
			}
			break;
		case R.id.iv_sweep:
			// 方向
			final DialogAir dialog_sweep = new DialogAir(this);
			dialog_sweep.show();
			dialog_sweep.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_move_swept_wind));
			try {
				String name3;
				LinearLayout itemView3;
				// The sweep entries come from getSweep, so 0x2a devices show three choices and
				// other types show two.
				for (JSONObject sweep : getSweep()) {
					itemView3 = null;
					name3 = sweep.getString("name");
					if (auto.equals(name3)) {
						itemView3 = dialog_sweep.setView(R.drawable.selector_air_auto, auto);
					} else if (about.equals(name3)) {
						itemView3 = dialog_sweep.setView(R.drawable.selector_air_sweep_about, about);
					} else if (manual.equals(name3)) {
						itemView3 = dialog_sweep.setView(R.drawable.selector_air_sweep_manual, manual);
					} else if (stop.equals(name3)) {
						itemView3 = dialog_sweep.setView(R.drawable.selector_air_sweep_stop, stop);
					}
					if (itemView3 != null)
						itemView3.setTag(sweep);
				}
				LinearLayout layout_contain = dialog_sweep.getLayout_contain();
				int childCount = layout_contain.getChildCount();
				for (int i = 0; i < childCount; i++) {
					final View childAt = layout_contain.getChildAt(i);
					childAt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								JSONObject json = (JSONObject) childAt.getTag();
								String code3 = json.getString("code");
								model.controlSweep(Integer.parseInt(code3));
								dialog_sweep.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
								dialog_sweep.dismiss();
							}
						}
					});
				}
			} catch (Exception e) {
				dialog_sweep.dismiss();
			}
			break;
		case R.id.iv_temp_add:
			// The setpoint is held within 16 to 30. At 30 another press keeps 30 but still sends
			// controlTemp(true, 30); updateSetTempEnabled then disables the add button.
			if(temp >= 30) {
				temp = 30;
			} else {
				temp = temp + 1;
			}
			model.controlTemp(true, temp);
			updateSetTempEnabled();
			break;
		// Mirror of the add case: at 16 the value stays 16, otherwise it drops by one, e.g. 25
		// becomes 24 before it is sent and shown.
		case R.id.iv_temp_subtract:
			if(temp <= 16) {
				temp = 16;
			} else {
				temp = temp - 1;
			}
			model.controlTemp(false, temp);
			updateSetTempEnabled();
			break;
		default:
			break;
		}
	}

	/**
	 * These field initializers run while the object is constructed, before onCreate. The dialogs
	 * compare entry names with these strings, so the labels in the getters and in the matching
	 * must come from the same fields.
	 */
	private String auto = Utils.getResString(R.string.air_model_auto);// 自动模式
	private String make_cold = Utils.getResString(R.string.air_model_make_cold);// 制冷
	private String remove_wet = Utils.getResString(R.string.air_model_remove_wet);// 除湿
	private String make_hot = Utils.getResString(R.string.air_model_make_hot);// 制热
	private String song_wind = Utils.getResString(R.string.air_model_song_wind);// 送风

	private String high = Utils.getResString(R.string.air_wind_speed_high);// 高风
	private String middle = Utils.getResString(R.string.air_wind_speed_middle);// 中风
	private String low = Utils.getResString(R.string.air_wind_speed_low);// 低风

	private String about = Utils.getResString(R.string.air_move_wind_about);// 摆风
	private String manual = Utils.getResString(R.string.air_move_wind_manual);// 手动调节
	private String stop = Utils.getResString(R.string.stop);// 停止
	
	public void onTitle(String name) {
		tv_title.setText(name);
	}

	/**
	 * Each of the three known types shows a different section (settings, cost or view) and shows
	 * the device temperature only for 0x2a; any other value changes no visibility and keeps the
	 * previous layout.
	 */
	public void onType(int type) {
		this.type = type;
		if(type == 0x2a) {
			layout_set.setVisibility(View.VISIBLE);
			layout_cost.setVisibility(View.GONE);
			layout_view.setVisibility(View.GONE);
			txt_device_temp.setVisibility(View.VISIBLE);
		} else if(type == 0x0a){
			layout_set.setVisibility(View.GONE);
			layout_cost.setVisibility(View.VISIBLE);
			layout_view.setVisibility(View.GONE);
			txt_device_temp.setVisibility(View.GONE);
		} else if(type == 0x05) {
			layout_set.setVisibility(View.GONE);
			layout_cost.setVisibility(View.GONE);
			layout_view.setVisibility(View.VISIBLE);
			txt_device_temp.setVisibility(View.GONE);
		}
	}

	private boolean isOn=false;
	/**
	 * Mode and speed codes are turned into labels with the same numbering that getMode and
	 * getSpeed send (e.g. mode 4 is heating, speed 3 is high); unknown codes leave the previous
	 * text in place.
	 */
	public void onSwitch(boolean on, int temp, int mode,int speed, int sweep) {
		this.isOn = on;
		if (on) {
			tv_switch.setText(getResources().getString(R.string.on2));
			iv_na.setVisibility(View.GONE);
			tv_temp.setVisibility(View.VISIBLE);
			btn_start_up.setSelected(true);
			btn_start_up.setText(getResources().getString(R.string.off2));
		} else {
			tv_switch.setText(getResources().getString(R.string.off2));
			iv_na.setVisibility(View.VISIBLE);
			tv_temp.setVisibility(View.GONE);
			btn_start_up.setSelected(false);
			btn_start_up.setText(getResources().getString(R.string.on2));
		}
		// 模式：00自动，01制冷，02除湿，03送风，04制热
		switch (mode) {
		case 0:
			tv_mode.setText(getResources().getString(R.string.air_model_auto));
			break;
		case 1:
			tv_mode.setText(getResources().getString(R.string.air_model_make_cold));
			break;
		case 2:
			tv_mode.setText(getResources().getString(R.string.air_model_remove_wet));
			break;
		case 3:
			tv_mode.setText(getResources().getString(R.string.air_model_song_wind));
			break;
		case 4:
			tv_mode.setText(getResources().getString(R.string.air_model_make_hot));
			break;
		default:
			break;
		}
		// 风速：00自动，01 低风，02 中风，03 高风
		switch (speed) {
		case 0:
			tv_speed.setText(getResources().getString(R.string.air_model_auto));
			break;
		case 1:
			tv_speed.setText(getResources().getString(R.string.air_wind_speed_low));
			break;
		case 2:
			tv_speed.setText(getResources().getString(R.string.air_wind_speed_middle));
			break;
		case 3:
			tv_speed.setText(getResources().getString(R.string.air_wind_speed_high));
			break;
		default:
			break;
		}
		// 摆风模式：00 摆风 / 手动调节 01自动 02停止
		switch (sweep) {
		// For code 0 the label depends on the current type, so onType should have run before this
		// report for the text to match the device.
		case 0:
			if(type == 0x2a) 
				tv_sweep.setText(getResources().getString(R.string.air_move_wind_about));
			else
				tv_sweep.setText(getResources().getString(R.string.air_move_wind_manual));
			break;
		case 1:
			tv_sweep.setText(getResources().getString(R.string.air_model_auto));
			break;
		case 2:
			tv_sweep.setText(getResources().getString(R.string.stop));
			break;
		default:
			break;
		}
		// Later reports update only the displayed current temperature, so a setpoint the user has
		// stepped to is not overwritten by the next status report.
		if(isFirst){
			this.temp = temp;
			tv_setTemp.setText(String.valueOf(temp));
			isFirst = false;
		}
		tv_temp.setText(String.valueOf(temp));
	}
	
	/**
	 * Keeps the buttons in step with the 16 to 30 bounds and shows the new setpoint right away,
	 * before the device confirms it.
	 */
	private void updateSetTempEnabled() {
		iv_temp_add.setEnabled(temp != 30);
		iv_temp_subtract.setEnabled(temp != 16);
		tv_setTemp.setText(String.valueOf(temp));
	}

	// 设置温度
	private int temp = 25;
	/**
	 * A reading of exactly 127 hides the room temperature label; any other value is shown in
	 * degrees Celsius.
	 */
	public void onRoomTemp(int roomTemp) {
		if (roomTemp == 127) {
			txt_room_temp.setVisibility(View.GONE);
		} else {
			txt_room_temp.setText(getResources().getString(R.string.room_temperature) + ":" + roomTemp + "\u00b0C");
			txt_room_temp.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("SetTextI18n")
	public void onDeviceTemp(int deviceTemp) {
		if(type == 0x2a) {
			// Reads the value as a signed byte: a report above 127 has 256 taken off, so 250 is
			// shown as -6°C. Nothing is shown for types other than 0x2a.
			if (deviceTemp > 127) {
				txt_device_temp.setText(getResources().getString(R.string.equipment_temp) + ":" + (deviceTemp - 256) + "\u00b0C");
			} else {
				txt_device_temp.setText(getResources().getString(R.string.equipment_temp) + ":" + deviceTemp + "\u00b0C");
			}
		}
	}
	
	/**
	 * Passes the device straight to the inherited send, giving the model a way to dispatch
	 * commands through this activity.
	 */
	public void sendDevice(Device device) {
		send(device);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void receiveCMDFC(Message message) {
		super.receiveCMDFC(message);
		// Clears any progress dialog first, even when the notification does not include this
		// device.
		Util.cancelProgressDialog(context);
		CMDFC_ServerNotifiOnline cmdFC = (CMDFC_ServerNotifiOnline) message.obj;
		// Each device in the online notification is compared with this device.
		for (Device d : cmdFC.getDeviceList()) {
			// Stops at the first matching id, so a notification that lists this device twice
			// reloads the data only once.
			if (device_id.equals(d.getId())) {
				model.initData();// 重新初始化数据
				break;
			}
		}
	}

	/**
	 * Delivered on the main thread, so the reload starts on the UI thread like the click handlers
	 * do.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent lanDevice) {
		if (device_id.equals(lanDevice.getDevice().getId()))
			model.initData();// 重新初始化数据
	}
	
	/**
	 * Same filter as the control event: only status changes for this device_id trigger a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent lanDevice) {
		if (device_id.equals(lanDevice.getDevice().getId()))
			model.initData();// 重新初始化数据
	}
	
	/**
	 * The entries are listed in display order, while their codes follow the device numbering, e.g.
	 * heating comes third but sends 4. The catch ignores any JSONException from put.
	 */
	private List<JSONObject> getMode() {
		if(modes == null)
			modes = new ArrayList<JSONObject>();
		else
			modes.clear();
		try {
			modes.add(new JSONObject().put("name", auto).put("code", "0"));
			modes.add(new JSONObject().put("name", make_cold).put("code", "1"));
			modes.add(new JSONObject().put("name", make_hot).put("code", "4"));
			modes.add(new JSONObject().put("name", remove_wet).put("code", "2"));
			modes.add(new JSONObject().put("name", song_wind).put("code", "3"));
		} catch (Exception e) {
		}
		return modes;
	}
	
	/**
	 * The list runs from auto down to low, with codes 0, 3, 2, 1 so that each label sends the
	 * value onSwitch reads back for it.
	 */
	private List<JSONObject> getSpeed() {
		if(speeds == null)
			speeds = new ArrayList<JSONObject>();
		else
			speeds.clear();
		try {
			speeds.add(new JSONObject().put("name", auto).put("code", "0"));
			speeds.add(new JSONObject().put("name", high).put("code", "3"));
			speeds.add(new JSONObject().put("name", middle).put("code", "2"));
			speeds.add(new JSONObject().put("name", low).put("code", "1"));
		} catch (Exception e) {
		}
		return speeds;
	}
	
	/**
	 * Auto always comes first with code 0. Type 0x2a adds the swing and stop choices as codes 1
	 * and 2, and other types add only manual adjustment as code 1.
	 */
	private List<JSONObject> getSweep() {
		if(sweeps == null)
			sweeps = new ArrayList<JSONObject>();
		else
			sweeps.clear();
		try {
			sweeps.add(new JSONObject().put("name", auto).put("code", "0"));
			if(type == 0x2a) {
				sweeps.add(new JSONObject().put("name", about).put("code", "1"));
				sweeps.add(new JSONObject().put("name", stop).put("code", "2"));
			} else 
				sweeps.add(new JSONObject().put("name", manual).put("code", "1"));
		} catch (Exception e) {
		}
		return sweeps;
	}

}
