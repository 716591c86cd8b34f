/*
 * Controls one floor-heating device. A FloorHeatPresenter pushes device values into this view
 * through the IFloorHeatView callbacks, which store them in fields and redraw the mode tabs, the
 * set and read values and the status labels. Control results, online notices and LAN status events
 * for the same id hand the id to the presenter again, as onStart does. The user picks a mode tab
 * (0 floor surface, 1 indoor, 3 time control) and confirms it with the start button, whose tag
 * records the mode last started so the button shows whether the selected tab is the one running.
 */
package com.prirolia.activities.floorheat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.floorheat.presenter.FloorHeatPresenter;
import com.prirolia.activities.floorheat.view.IFloorHeatView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.SharePreferenceUtil;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;
import java.util.Set;

/**
 * 地暖首页
 *
 */
public class FloorHeat_MainActivity extends ParActivity implements IFloorHeatView {

	private TextView tv_title,txt_mode_indoor_temp,txt_mode_surface_temp,txt_mode_time_control_temp,txt_set_temp_hint,txt_check_temp_hint,txt_set_temp_value, txt_current_mode, txt_heater_state, txt_alarm;
	private Button btn_start_up;
	private ImageView img_switch, img_lock;
	
	private FloorHeatPresenter presenter;
	
	/**
	 * Values last pushed by the presenter. currentWorkMode is the device's running mode and
	 * currentSelectWorkMode is the tab the user has picked; both use 0 floor surface, 1 indoor, 3
	 * time control.
	 */
	private int indoorTemp,indoorSetTemp,surfaceTemp,surfaceSetTemp,currentGear,currentWorkMode,currentSelectWorkMode;
	private int gearSetRange;
	
	private String device_id;
	
	private boolean deviceIsOnline;
	
	private SharePreferenceUtil preference;
	
	/**
	 * 当前工作模式的大类型：1 温度模式，2 时控模式
	 */
	private int model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floorheat_main);
		
		device_id = getIntent().getStringExtra("device_id");
		
		// Registered here and unregistered in onDestroy, so the bus does not keep delivering LAN
		// events to a finished screen.
		EventBus.getDefault().register(this);
		initView();
		// Must run in onCreate because onStart calls the presenter that initData creates.
		initData();
	}

	private void initData() {
		currentSelectWorkMode = 1;

		presenter = new FloorHeatPresenter(this, this);
		setCallbackListerner(new OnHandlerCallbackListerner() {
			
			@Override
			public void viewOperator(Message message) {
				// arg1 9 carries a CMD09 control result; only results for this device's id pass
				// the id to the presenter again.
				switch (message.arg1) {
				case 9:
					CMD09_ServerControlResult control = (CMD09_ServerControlResult) message.obj;
					if (device_id.equals(control.getStatus().getId())) {
						presenter.setDiviceId(device_id);
					}
					break;

		
				}
			
				
			}
		});
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		txt_mode_indoor_temp = (TextView) findViewById(R.id.txt_mode_indoor_temp);
		txt_mode_surface_temp = (TextView) findViewById(R.id.txt_mode_surface_temp);
		txt_mode_time_control_temp = (TextView) findViewById(R.id.txt_mode_time_control_temp);
		img_switch = (ImageView) findViewById(R.id.img_switch);
		img_lock = (ImageView) findViewById(R.id.img_lock);
		txt_set_temp_hint = (TextView) findViewById(R.id.txt_set_temp_hint);
		txt_check_temp_hint = (TextView) findViewById(R.id.txt_check_temp_hint);
		txt_set_temp_value = (TextView) findViewById(R.id.txt_set_temp_value);
		btn_start_up = (Button) findViewById(R.id.btn_start_up);
		txt_current_mode = (TextView) findViewById(R.id.txt_current_mode);
		txt_heater_state = (TextView) findViewById(R.id.txt_heater_state);
		txt_alarm = (TextView) findViewById(R.id.txt_alarm);
		
		//初始化进来时默认选中室内模式按钮
		txt_mode_indoor_temp.setSelected(true);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		presenter.setDiviceId(device_id);
		//获取设备温度报警
		CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
		cmd.setAct("load");
		cmd.setId(device_id);
		// Asks for the device's additional info; receiveCMD67 reads the WeChatAlarmEnable entry
		// from CMD67 replies.
		PublicCmdHelper.getInstance().sendCmd(cmd);
	}
	
	@Override
	public void receiveCMDFC(Message message) {
		super.receiveCMDFC(message);
		CMDFC_ServerNotifiOnline notifiOnline = (CMDFC_ServerNotifiOnline) message.obj;
		// Every device in the online notification is compared.
		for (Device dev : notifiOnline.getDeviceList()) {
			if (device_id.equals(dev.getId())) {
				presenter.setDiviceId(device_id);
				break;
			}
		}
	}
	
	@Override
	protected void receiveCMD67(Message message) {
		super.receiveCMD67(message);
		CMD67_ServerEditAdditionalInfo info = (CMD67_ServerEditAdditionalInfo) message.obj;
		Set<Map.Entry<String, String>> entrys = info.getInfo().entrySet();
		boolean isEn = false;
		// Any value other than "false" counts as enabled. If the key is absent, isEn stays false
		// and the disabled text is shown.
		for (Map.Entry<String, String> entry : entrys) {
			if (entry.getKey().equals("WeChatAlarmEnable")) {
				if(entry.getValue().equals("false")){
					isEn = false;
				}else{
					isEn = true;
				}
			}
		}
		if (isEn) {
			txt_alarm.setText(getResString(R.string.floorheat_normal));
		}else{
			txt_alarm.setText(getResString(R.string.floorheat_disable));
		}
		
	}

	@Override
	public void sendDevice(TranDevice device) {
		send(device);
	}
	
	@Override
	public void _switch(boolean flag) {
		img_switch.setSelected(flag);
		// Turning off also forgets the running mode: tag -1 matches no tab, so refreshStarUpBtn
		// later keeps the button unselected.
		if (!img_switch.isSelected()) {
			btn_start_up.setTag(-1);;
			btn_start_up.setSelected(false);
			btn_start_up.setText(getResString(R.string.floorheat_start_up));
		}
	}

	@Override
	public void _lock(boolean flag) {
		img_lock.setSelected(flag);
	}

	@Override
	public void _heater_switch(boolean flag) {
		if (flag) {
			txt_heater_state.setText(getResString(R.string.floorheat_heater_state_on));
		}else{
			txt_heater_state.setText(getResString(R.string.floorheat_heater_state_off));
		}
	}

	@Override
	public void _antifreeze_switch(boolean flag) {
		
	}

	@Override
	public void _overtemperature_alarm_switch(boolean flag) {
		
	}

	@Override
	public void gearSetRange(int value) {
		// Stores one more than reported, so a reported 4 shows as 5 followed by the gear unit in
		// the time-control tab.
		gearSetRange = value+1;
	}

	@Override
	public void indoorSetTemp(int value) {
		indoorSetTemp = value;
	}

	@Override
	public void indoorTemp(int value) {
		indoorTemp = value;
	}

	@Override
	public void surfaceSetTemp(int value) {
		surfaceSetTemp = value;
	}

	@Override
	public void surfaceTemp(int value) {
		surfaceTemp = value;
	}

	@Override
	public void currentGear(int value) {
		currentGear = value;
	}
	
	@Override
	public void currentWorkMode(int value) {
		currentWorkMode = value;
		// model is only updated while the main switch is on, using the switch state last set by
		// _switch. Mode 0 or 1 gives class 1 (temperature) and mode 3 gives class 2 (time
		// control); other values leave it unchanged.
		if (img_switch.isSelected()) {
			// Records the running mode on the button, so refreshStarUpBtn marks it active when the
			// selected tab matches.
			btn_start_up.setTag(currentWorkMode);
			switch (currentWorkMode) {
			case 0:
			case 1:
				model = 1;
				break;
			case 3:
				model = 2;
				break;
			}
		}
		showAndHideBtn();
		refreshModeUI();
		refreshStarUpBtn();
	}

	/**
	 * Hides the start button when the device is online and switched on and the selected tab
	 * belongs to the other class than model; for example, model 1 with tab 3 hides it. While model
	 * is still 0, no branch matches and the button stays visible.
	 */
	private void showAndHideBtn() {
		//在线且总开关开时，所选模式与当前模式的大类型不同，启动按钮隐藏
		if (deviceIsOnline && img_switch.isSelected() && model == 1 && currentSelectWorkMode == 3) {
			btn_start_up.setVisibility(View.GONE);
		}else if (deviceIsOnline && img_switch.isSelected() && model == 2 && currentSelectWorkMode == 1) {
			btn_start_up.setVisibility(View.GONE);
		}else if (deviceIsOnline && img_switch.isSelected() && model == 2 && currentSelectWorkMode == 0) {
			btn_start_up.setVisibility(View.GONE);
		}else{
			btn_start_up.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Selects only the tab for workMode and fills the set and read rows. Temperature modes show
	 * the set temperature and the measured one in °C; time control shows the current gear and the
	 * gear range. Mode 2 and other values clear the tabs and leave the rows as they were.
	 */
	private void setCurrentWorkMode(int workMode) {
		initModeBtnState();
		switch (workMode) {
		case 0:
			txt_mode_surface_temp.setSelected(true);
			setModeUI(getResString(R.string.floorheat_set_temp_hint), getResString(R.string.floorheat_check_temp_hint), surfaceSetTemp, surfaceTemp + "°C");
			break;
		case 1:
			txt_mode_indoor_temp.setSelected(true);
			setModeUI(getResString(R.string.floorheat_set_temp_hint), getResString(R.string.floorheat_check_temp_hint), indoorSetTemp, indoorTemp + "°C");
			break;
		case 2:
			break;
		case 3:
			txt_mode_time_control_temp.setSelected(true);
			setModeUI(getResString(R.string.floorheat_set_gear_hint), getResString(R.string.floorheat_gear_hint), currentGear, gearSetRange + getResString(R.string.floorheat_gear));
			break;
		}
	}
	
	private void refreshModeUI() {
		setCurrentWorkMode(currentSelectWorkMode);
	}

	public void initModeBtnState() {
		txt_mode_indoor_temp.setSelected(false);
		txt_mode_surface_temp.setSelected(false);
		txt_mode_time_control_temp.setSelected(false);
	}

	private void setModeUI(String setHint, String checkHint, int setValue, String checkValue) {
		txt_set_temp_hint.setText(setHint);
		txt_check_temp_hint.setText(checkHint + checkValue);
		txt_set_temp_value.setText(String.valueOf(setValue));
	}

	private String getResString(int resId) {
		return getResources().getString(resId);
	}

	@Override
	public void device_name(String value) {
		tv_title.setText(value);
	}

	@Override
	public void device_null() {
		
	}

	@Override
	public void device_id_null() {
		
	}

	@Override
	public void onDataCompleted() {
		boolean isNet = deviceIsOnline;
		// Redraws the selected tab, then the current-mode label: closed when the switch is off,
		// otherwise named from currentWorkMode. Mode 2 or an unknown value leaves the label
		// unchanged.
		refreshModeUI();
		if (!img_switch.isSelected()) {
			txt_current_mode.setText(getResString(R.string.floorheat_closed));
		}else{
			switch (currentWorkMode) {
			case 0:
				txt_current_mode.setText(getResString(R.string.floorheat_floor_model));
				break;
			case 1:
				txt_current_mode.setText(getResString(R.string.floorheat_indoor_model));
				break;
			case 2:
				break;
			case 3:
				txt_current_mode.setText(getResString(R.string.floorheat_time_model));
				break;
			}
		}
	}

	@Override
	public void tempSafeguard(int value) {
		
	}

	@Override
	public void tempDeviation(int value) {
		
		
	}

	@Override
	public void relayOpenCloseTime(int value) {
		
		
	}

	@Override
	public void tempSetLowerRangeValue(int value) {
		
		
	}

	@Override
	public void surfaceTempSetUpperRangeValue(int value) {
		
		
	}

	@Override
	public void startAndStopTemp(int value) {
		
		
	}

	@Override
	public void device_isonline(boolean flag) {
		deviceIsOnline = flag;
	}

	@Override
	public void childType(int value) {
	
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.txt_right:
			intent = new Intent(FloorHeat_MainActivity.this, Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_time:
			intent = new Intent(FloorHeat_MainActivity.this, TimerActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_switch:
			// Requests the opposite of the current switch state without toggling the image here;
			// the image itself is only changed through _switch.
			presenter.setSwitch(!img_switch.isSelected());
			// Still selected means an off was just requested, so the start button is reset ahead
			// of the device's reply.
			if (img_switch.isSelected()) {
				btn_start_up.setSelected(false);
				btn_start_up.setText(getResString(R.string.floorheat_start_up));
			}
			break;
		case R.id.img_lock:
			//如果是没有打开锁
			if (!img_lock.isSelected()) {
				// The lock hint dialog appears only the first time the user locks. The isOpenLock
				// flag in the floorHeat preferences remembers it, and the helper is created on
				// first use.
				if (preference == null) {
					preference = new SharePreferenceUtil(this, "floorHeat");
				}
				if (!preference.getBoolean("isOpenLock", false)) {
					preference.putBoolean("isOpenLock", true);
					new DialogWithCancel(this, getResString(R.string.floorheat_lock_hint)).show();
				}
			}
			// Unlike the switch, the lock image is toggled at once and the new state is sent to
			// the presenter.
			img_lock.setSelected(!img_lock.isSelected());
			presenter.setLock(img_lock.isSelected());
			break;
		case R.id.img_set:
			intent = new Intent(FloorHeat_MainActivity.this, FloorHeat_Set_Activity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.txt_mode_indoor_temp:
			// Each tab updates the selection, then the button visibility, the button state and the
			// value rows, all read from currentSelectWorkMode.
			currentSelectWorkMode = 1;
			showAndHideBtn();
			refreshStarUpBtn();
			refreshModeUI();
			break;
		case R.id.txt_mode_surface_temp:
			currentSelectWorkMode = 0;
			showAndHideBtn();
			refreshStarUpBtn();
			refreshModeUI();
			break;
		case R.id.txt_mode_time_control_temp:
			currentSelectWorkMode = 3;
			showAndHideBtn();
			refreshStarUpBtn();
			refreshModeUI();
			break;
		case R.id.btn_start_up:
			// A selected button means the chosen tab is already running, so a second tap sends
			// nothing.
			if (!btn_start_up.isSelected()) {
				if (!img_switch.isSelected()) {
					Util.showToast(this, getResString(R.string.floorheat_total_switch_hint));
					return;
				}
				// The tag is set before the request so that refreshStarUpBtn treats this tab as
				// running; the button itself is only marked selected when refreshStarUpBtn next
				// runs.
				btn_start_up.setTag(currentSelectWorkMode);
				presenter.setWorkMode(currentSelectWorkMode);
			}
			break;

		}
	}
	
	/**
	 * Compares the running mode in the tag with the selected tab. With tag 1 and tab 0 the button
	 * is unselected and relabelled; with tag 1 and tab 1 it is selected; with no tag yet it is
	 * left as is.
	 */
	private void refreshStarUpBtn() {
		Object tag = btn_start_up.getTag();
		if (tag != null && (int)tag != currentSelectWorkMode) {
			btn_start_up.setSelected(false);
			btn_start_up.setText(getResString(R.string.floorheat_start_up));
		} else if (tag != null) {
			btn_start_up.setSelected(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// Only status changes for this device pass the id to the presenter again.
		if (device_id.equals(event.getDevice().getId())) {
			presenter.setDiviceId(device_id);
		}
	}

}
