/*
 * Shows and controls an air conditioner's extra settings: a power switch, a temperature-protection
 * value picked from a popup, and the electricity cost, with a link to the power info page.
 * Air_EnhanceSetModel owns the data. The activity forwards user changes to it and receives display
 * updates back through OnCurrentStateListener, including sendDevice, which routes the model's
 * outgoing device to send. Server control results, online notifications and two LAN EventBus
 * events each make the model reload through initData when they concern this page's device_id.
 */
package com.prirolia.activities.air;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.air.model.Air_EnhanceSetModel;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.popwindow.SelectPicPopupWindowBathheater_Time;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 功能设置界面
 */
public class Air_EnhanceSetActivity extends ParActivity implements View.OnClickListener, Air_EnhanceSetModel.OnCurrentStateListener {
	private Context context = this;
	private WiperSwitch wiperSwitch;
	private TextView txt_data,txt_temp;
	private String device_id;
	private Air_EnhanceSetModel model = new Air_EnhanceSetModel();
	private SelectPicPopupWindowBathheater_Time selectPicPopupWindowBathheaterTime;
	/**
	 * Popup index for the protection temperature, never below 1 once set by onDeviceTempProtect.
	 */
	private int tempProtect = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_enhance_set);
		device_id = getIntent().getStringExtra("device_id");
		// Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
		// only while the page exists.
		EventBus.getDefault().register(this);
		initView();
		setCallbackListerner(new ParActivity.OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					// device_id comes from the intent extra and must be present, since every
					// equals check here calls it directly.
					if (device_id.equals(result.getStatus().getId())) {
						model.initData();
					}
					break;
				}

			}
		});
		// Registered after the views exist, because the callbacks write into them.
		model.setCurrentStateListener(device_id, this);
	}

	private void initView() {
		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
		txt_data = (TextView) findViewById(R.id.txt_data);
		txt_temp = (TextView) findViewById(R.id.txt_temp);
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				model.controlSwitch(checkState);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.layout_protection:
			// The popup is built once, so tempProtect is passed only at this first construction.
			if(null == selectPicPopupWindowBathheaterTime){
				selectPicPopupWindowBathheaterTime=new SelectPicPopupWindowBathheater_Time(this,context.getResources().getString(R.string.airenhance_temp_range),new String[101], tempProtect, new SelectPicPopupWindowBathheater_Time.UpDataPopupListener() {
					
					@Override
					public void CallBack(int index) {
						// The picked index goes to the model unchanged.
						model.controlTempProtect(index);
					}
				});
			}
			selectPicPopupWindowBathheaterTime.showAtLocation(txt_temp, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.layout_data:
			Intent intent = new Intent(this, Air_PowerInfoActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 接收服务器返回的状态编辑返回
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		Util.cancelProgressDialog(context);
		CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) msg.obj;
		// Each device in the notification is compared with this page's device.
		for (Device d : result.getDeviceList()) {
			if (device_id.equals(d.getId())) {
				model.initData();
				break;
			}
		}
	}

	// 接收局域网下的设备状态改变
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			model.initData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			model.initData();
		}
	}

	@Override
	public void onCost(String totalCost) {
		txt_data.setText(totalCost + " RMB");
	}

	@Override
	public void onNotSet() {
		txt_data.setText(getResources().getString(R.string.no_electricity_rate_set));
	}

	@Override
	public void onSwitch(boolean switchState) {
		wiperSwitch.setChecked(switchState);
	}

	@Override
	public void onDeviceTempProtect(int tempProtect) {
		// popup index 1 corresponds to 25 °C
		this.tempProtect = tempProtect-25+1;
		if(this.tempProtect < 1){
			this.tempProtect = 1;
		}
		txt_temp.setText(String.valueOf(tempProtect)+"°C");
	}

	@Override
	public void sendDevice(Device device) {
		// Lets the model send through this activity's send method.
		send(device);
	}

}
