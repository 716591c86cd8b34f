/*
 * Shows and controls one central air-conditioner, whose id comes from the launching Intent. Each
 * refresh goes through the presenter's setDiviceId call. Its results arrive in obtainData, which
 * fills the temperature, mode, fan speed and on/off views and keeps a local set-temperature. That
 * local value moves with the plus/minus buttons and is sent to the presenter. Mode and fan-speed
 * dialogs build their rows from the presenter's JSON lists. Control results, online notices and
 * LAN EventBus events each trigger a refresh for this device. The EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.prirolia.activities.air;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.air.presenter.Air_CentralPresenter;
import com.prirolia.activities.air.view.IAir_CentralView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.dialog.DialogAir;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Air_CentralMain2Activity extends ParActivity implements IAir_CentralView, OnClickListener {

	private String device_id;
	private TextView txt_check_temp_hint;

	private ImageView ivTempSubtract;
	private TextView tvTemp;
	private ImageView ivNa;
	private ImageView ivTempAdd;
	private ImageView ivModel;
	private ImageView ivTimer;
	private ImageView ivWindSpeed;
	private TextView tvTitle;
	private Button btnStartUp;
	private TextView tvMode;
	private TextView tvSetTemp;
	private TextView tvSwitchState;
	private TextView tvWindSpeed;
	
	private Air_CentralPresenter presenter;

	/**
	 * A value of -1 means the bounds have not been read yet. obtainData fetches both bounds from
	 * the presenter once either one is still -1.
	 */
	private int min_temp = -1;
	private int max_temp = -1;

	/**
	 * Stays false until the first obtainData call seeds current_setTemp. Later refreshes then
	 * leave the user's pending value alone.
	 */
	private boolean isFirst;

	/**
	 * The set-temperature shown in tvSetTemp. It changes with the plus/minus buttons and is sent
	 * via presenter.setTemp.
	 */
	private int current_setTemp;

	/**
	 * Holds the last power state from obtainData. The temperature buttons only act while it is
	 * true.
	 */
	private boolean aSwitch;

	/**
	 * Localized labels compared with the names the presenter returns, to pick an icon for each
	 * dialog row.
	 */
	private String auto = Utils.getResString(R.string.air_model_auto);
	private String make_cold = Utils.getResString(R.string.air_model_make_cold);
	private String remove_wet = Utils.getResString(R.string.air_model_remove_wet);
	private String make_hot = Utils.getResString(R.string.air_model_make_hot);
	private String song_wind = Utils.getResString(R.string.air_model_song_wind);

	private String high = Utils.getResString(R.string.air_wind_speed_high);
	private String middle = Utils.getResString(R.string.air_wind_speed_middle);
	private String low = Utils.getResString(R.string.air_wind_speed_low);

	private String hint = Utils.getResString(R.string.air_hint);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_central_2);
		// Later code calls equals on device_id, so the Intent is expected to carry this extra.
		device_id = getIntent().getStringExtra("device_id");
		// Registration lets the two @Subscribe methods below receive LAN events until onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		initView();
		initData();
		initListener();
	}

	/**
	 * 获取控件
	 */
	private void initView() {
		tvTemp = (TextView) findViewById(R.id.tv_temp);
		ivNa = (ImageView) findViewById(R.id.iv_na);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvMode = (TextView) findViewById(R.id.tv_mode);
		tvSwitchState = (TextView) findViewById(R.id.tv_switch_state);
		tvWindSpeed = (TextView) findViewById(R.id.tv_wind_speed);

		ivTempSubtract = (ImageView) findViewById(R.id.iv_temp_subtract);
		ivTempAdd = (ImageView) findViewById(R.id.iv_temp_add);
		tvSetTemp = (TextView) findViewById(R.id.tv_setTemp);

		ivWindSpeed = (ImageView) findViewById(R.id.iv_wind_speed);
		ivModel = (ImageView) findViewById(R.id.iv_mode);
		ivTimer = (ImageView) findViewById(R.id.iv_timer);

		txt_check_temp_hint = (TextView) findViewById(R.id.txt_check_temp_hint);

		btnStartUp = (Button) findViewById(R.id.btn_start_up);
	}

	private void initData() {
		presenter = new Air_CentralPresenter(this);
		presenter.setDiviceId(device_id);
	}

	private void initListener() {
		ivTempSubtract.setOnClickListener(this);
		ivTempAdd.setOnClickListener(this);
		ivTimer.setOnClickListener(this);
		ivModel.setOnClickListener(this);
		ivWindSpeed.setOnClickListener(this);

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// The message code 9 carries a CMD09_ServerControlResult. The screen refreshes
				// only when the result's status id matches this device.
				if (msg.arg1 == 9) {
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(cmd09.getStatus().getId()))
						presenter.setDiviceId(device_id);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.iv_temp_subtract:// 温度-
			// While on, the value changes locally first, the buttons and label are updated, then
			// the new value is sent. For example, with min 16 and current 17, the value becomes 16
			// and the minus button is disabled.
			if (aSwitch) {
				current_setTemp--;
				updateSetTempUI();
				presenter.setTemp(current_setTemp);
			} else
				Util.showToast(MyApplication.getInstance(), hint);

			break;
		case R.id.iv_temp_add:// 温度+
			if (aSwitch) {
				current_setTemp++;
				updateSetTempUI();
				presenter.setTemp(current_setTemp);
			} else
				Util.showToast(MyApplication.getInstance(), hint);

			break;
		case R.id.btn_start_up:// 启动
			// Requests the opposite of the button's selected state, which obtainData keeps in step
			// with the reported power state.
			presenter.setSwitch(!btnStartUp.isSelected());
			break;
		case R.id.iv_timer:// 定时器
			startActivity(new Intent(this, TimerActivity.class).putExtra("device_id", device_id));
			break;
		case R.id.iv_mode:// 模式
			// The dialog is shown before rows are added. Any exception while reading the mode list
			// dismisses it.
			final DialogAir dialog = new DialogAir(this);
			dialog.show();
			dialog.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_model));
			try {
				List<JSONObject> jsonArray = presenter.getMode();
				for (JSONObject jsonObject : jsonArray) {
					String mode_name = jsonObject.getString("mode_name");
					LinearLayout airLinearLayout = null;
					if (auto.equals(mode_name)) {
						airLinearLayout = dialog.setView(R.drawable.selector_air_auto, auto);
					} else if (make_cold.equals(mode_name)) {
						airLinearLayout = dialog.setView(R.drawable.selector_air_make_cold, make_cold);
					} else if (remove_wet.equals(mode_name)) {
						airLinearLayout = dialog.setView(R.drawable.selector_air_remove_wet, remove_wet);
					} else if (make_hot.equals(mode_name)) {
						airLinearLayout = dialog.setView(R.drawable.selector_air_make_hot, make_hot);
					} else if (song_wind.equals(mode_name)) {
						airLinearLayout = dialog.setView(R.drawable.selector_air_high, song_wind);
					}

					// Entries whose mode_name matches no known label get no row and no tag.
					if (airLinearLayout != null)
						airLinearLayout.setTag(jsonObject);
				}
				// Every child of the container gets a listener that reads mode_code from the JSON
				// tag set above. A JSONException still closes the dialog.
				int count = dialog.getLayout_contain().getChildCount();
				for (int i = 0; i < count; i++) {
					final View childAt = dialog.getLayout_contain().getChildAt(i);
					childAt.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								String mode_code = ((JSONObject) childAt.getTag()).getString("mode_code");
								presenter.setMode(mode_code);
								dialog.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
								dialog.dismiss();
							}
						}
					});
				}
			} catch (Exception e1) {
				dialog.dismiss();
			}
			break;
		case R.id.iv_wind_speed:// 风速
			final DialogAir dialogAir = new DialogAir(this);
			dialogAir.show();
			dialogAir.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_wind_speed));
			try {
				// Same pattern as the mode dialog, but it matches on "name" and sends the entry's
				// "code".
				List<JSONObject> f_jsonArray = presenter.getWind_speed();
				for (JSONObject jsonObject : f_jsonArray) {
					String name = jsonObject.getString("name");
					LinearLayout airLinearLayout = null;
					if (auto.equals(name)) {
						airLinearLayout = dialogAir.setView(R.drawable.selector_air_auto, auto);
					} else if (high.equals(name)) {
						airLinearLayout = dialogAir.setView(R.drawable.selector_air_high, high + "    ");
					} else if (middle.equals(name)) {
						airLinearLayout = dialogAir.setView(R.drawable.selector_air_middle, middle + "    ");
					} else if (low.equals(name)) {
						airLinearLayout = dialogAir.setView(R.drawable.selector_air_low, low + "    ");
					}

					if (airLinearLayout != null)
						airLinearLayout.setTag(jsonObject);
				}
				int f_count = dialogAir.getLayout_contain().getChildCount();
				for (int i = 0; i < f_count; i++) {
					final View childAt = dialogAir.getLayout_contain().getChildAt(i);
					childAt.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								String code = ((JSONObject) childAt.getTag()).getString("code");
								presenter.setWind_speed(code);
								dialogAir.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
								dialogAir.dismiss();
							}

						}
					});
				}
			} catch (Exception e1) {
				dialogAir.dismiss();
			}
			break;
		case R.id.txt_right:
			String dev_id = device_id;
			startActivity(new Intent(this, Device_MsgActivity.class).putExtra("device_id", dev_id));
			break;
		default:
			break;
		}
	}

	@Override
	public void device_id_null() {
		Util.showToast(context, context.getResources().getString(R.string.er113));
	}

	@Override
	public void device_null() {

	}

	@Override
	public void obtainData(TranDevice device, int main, int union, int roomTemp, boolean switch1, String modeName, String windSpeedName, int setTemp) {
		aSwitch = switch1;
		tvTitle.setText(device.getName());

		if (min_temp == -1 || max_temp == -1) {
			min_temp = presenter.getMIN_setTemp();
			max_temp = presenter.getMAX_setTemp();
		}

		if (setTemp < min_temp || setTemp > max_temp) {
			tvTemp.setVisibility(View.GONE);
			ivNa.setVisibility(View.VISIBLE);
			if (!isFirst) {
				isFirst = !isFirst;
				current_setTemp = 26;
			}

		} else {
			tvTemp.setVisibility(View.VISIBLE);
			ivNa.setVisibility(View.GONE);
			tvTemp.setText(String.valueOf(setTemp));
			if (!isFirst) {
				isFirst = !isFirst;
				current_setTemp = setTemp;
			}

		}

		updateSetTempUI();

		// When the unit is on, the reading is shown again if it is in range. When it is off, N/A
		// is always shown, whatever the range check above decided.
		if (switch1) {
			// 开机
			btnStartUp.setSelected(true);
			btnStartUp.setText(Utils.getResString(R.string.air_close));
			tvSwitchState.setText(Utils.getResString(R.string.air_open));
			if (setTemp >= min_temp && setTemp <= max_temp) {
				tvTemp.setVisibility(View.VISIBLE);
				ivNa.setVisibility(View.GONE);
			}
		} else {
			// 关机
			btnStartUp.setSelected(false);
			btnStartUp.setText(Utils.getResString(R.string.air_open));
			tvSwitchState.setText(Utils.getResString(R.string.air_close));
			tvTemp.setVisibility(View.GONE);
			ivNa.setVisibility(View.VISIBLE);
		}

		// "- -" is treated as no value, so the previous text stays in place.
		if (!"- -".equals(modeName))
			tvMode.setText(modeName);

		if (!"- -".equals(windSpeedName))
			tvWindSpeed.setText(windSpeedName);

		
		String hint2 = this.getResString(R.string.floorheat_check_temp_hint);
		
		// The room temperature is appended to a localized prefix, giving for example prefix +
		// "24°C".
		txt_check_temp_hint.setText(hint2 + roomTemp + "°C");
	}

	/**
	 * Only exact equality disables a button. A value already past a bound, such as the seeded 26
	 * with a maximum of 25, leaves both buttons enabled.
	 */
	private void updateSetTempUI() {
		if (current_setTemp == min_temp) {
			ivTempSubtract.setEnabled(false);
		} else {
			ivTempSubtract.setEnabled(true);
		}

		if (current_setTemp == max_temp) {
			ivTempAdd.setEnabled(false);
		} else {
			ivTempAdd.setEnabled(true);
		}
		tvSetTemp.setText(String.valueOf(current_setTemp));
	}

	@Override
	public void sendDevice(TranDevice device) {
		send(device);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// Refreshes once if this device is anywhere in the online notice's list, then stops
		// scanning.
		CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) msg.obj;
		String id = device_id;
		// Each device in the list is compared.
		for (Device f_device : cmdfc.getDeviceList()) {
			if (id.equals(f_device.getId())) {
				presenter.setDiviceId(device_id);
				break;
			}
		}
	}

	@Override
	public void IndoorUnit_04Type(int type) {
		
	}
	/* lan设备状态发生改变 回调接口 */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
    	// The progress dialog is cancelled for every event, but a refresh happens only for this
    	// device's id.
    	Util.cancelProgressDialog(context);
		  if(device_id.equals(event.getDevice().getId()))
		  {
			  presenter.setDiviceId(device_id);
		  } 
      
    }
    
    /* lan设备状态发生改变 回调接口 */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// Same handling as the control event: the dialog is always cancelled, and only a matching
		// device id triggers a refresh.
		Util.cancelProgressDialog(context);
    	
				 if(device_id.equals(event.getDevice().getId()))
				 {
					 presenter.setDiviceId(device_id);
				 } 
 
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the register call in onCreate, so no events reach a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	
	/**
	 * Looks up a string resource through this activity's Resources. obtainData uses it for the
	 * room-temperature prefix.
	 */
	public String getResString(int id) {
		return getResources().getString(id);
	}
}
