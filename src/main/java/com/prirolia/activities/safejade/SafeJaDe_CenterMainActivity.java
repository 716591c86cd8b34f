/*
 * Shows the arming state of a security centre device and sends mode commands for it. initData
 * finds the device in GlobalData by the intent id, findView sizes a square panel, and refreshView
 * reads the device's devdata string to choose the panel background and mode label. Handler code 9,
 * the two LAN bus events and online notices in receiveCMDFC all re-run initData and then
 * refreshView. Button taps build a TranDevice copy whose devdata is a four-character status and
 * pass it to send.
 */
package com.prirolia.activities.safejade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 安防中心设备主页类
 */
public class SafeJaDe_CenterMainActivity extends ParActivity implements
		View.OnClickListener {

	private Context context = this;

	/**
	 * Panel whose background shows the current mode; findView makes it square.
	 */
	private RelativeLayout layout;

	/** 标题，状态标签，具体模式 */
	private TextView txt_title, txt_model, txt_state;

	/**
	 * 设备id，对象
	 */
	private String device_id;
	/**
	 * Looked up in GlobalData; refreshView casts it to TranDevice.
	 */
	private Device device;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safejade_center_main);

		device_id = getIntent().getStringExtra("device_id");

		initData();
		findView();
		refreshView();

		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				// 设备操作的返回结果
				if (msg.arg1 == 9) {
					initData();
					refreshView();
				}
			}
		});

	}

	private void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_model = (TextView) findViewById(R.id.txt_model);
		txt_state = (TextView) findViewById(R.id.txt_state);

		layout = (RelativeLayout) findViewById(R.id.layout);

		// Side is half the smaller screen dimension: a 1080 by 1920 screen gives a 540 by 540
		// panel.
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		if (Utils.getScreenWidth((Activity) context) > Utils
				.getScreenHeight((Activity) context)) {
			params.width = Utils.getScreenHeight((Activity) context) / 2;
			params.height = Utils.getScreenHeight((Activity) context) / 2;
		} else {
			params.width = Utils.getScreenWidth((Activity) context) / 2;
			params.height = Utils.getScreenWidth((Activity) context) / 2;
		}

		layout.setLayoutParams(params);

		if (device != null) {
			txt_title.setText(device.getName());
		}
	}

	/**
	 * device is not reset before the search, so an id with no match keeps whatever device was
	 * found earlier.
	 */
	public void initData() {
		if (device_id != null) {
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId()
							.equals(device_id)) {
						device = GlobalData.getInfos().get(i);
						break;
					}
				}
			}
		} else {
			// Without an id the page reconnects, shows an error toast and closes.
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
			onBackPressed();
		}
	}

	private void refreshView() {
		if (device == null) {
			return;
		}
		// The cast requires the stored device to be a TranDevice; any other class throws
		// ClassCastException.
		TranDevice tranDevice = (TranDevice) device;
		// With no devdata the panel and labels keep their current state.
		if (TextUtils.isEmpty(tranDevice.getDevdata())) {
			return;
		}
		if (tranDevice.isOnline() == true) {
			String devdata = tranDevice.getDevdata();
			// devdata needs at least four characters here; the first pair must be 00, and the
			// second pair picks the mode: 01 disarmed, 02 armed away, 03 armed at home. Any other
			// second pair leaves the panel and mode label unchanged but still marks the device
			// online.
			if (devdata.substring(0, 2).equals("00")) {
				if (devdata.substring(2, 4).equals("01")) {
					// 撤防
					layout.setBackgroundResource(R.drawable.ic_deployment_withdraw);
					txt_model.setText(getResources().getString(R.string.withdrawing_deploymen));
				} else {
					if (devdata.substring(2, 4).equals("02")) {
						// 外出布防
						layout.setBackgroundResource(R.drawable.ic_deployment_out);
						txt_model.setText(getResources().getString(R.string.outbound_deployment));
					} else {
						if (devdata.substring(2, 4).equals("03")) {
							// 在家布防
							layout.setBackgroundResource(R.drawable.ic_deployment_in);
							txt_model.setText(getResources().getString(R.string.stay_behind_deployment));
						} else {
							if (devdata.substring(2, 4).equals("03")) {

							}
						}
					}
				}
				txt_state.setText(getResources().getString(R.string.on_line));
			}
		} else {
			// Offline always shows the offline background and a dash placeholder, whatever devdata
			// holds.
			layout.setBackgroundResource(R.drawable.ic_deployment_offline);
			txt_model.setText("- -");
			txt_state.setText(getResources().getString(R.string.off_line));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.txt_right:
			startActivity(new Intent(this, Device_MsgActivity.class).putExtra(
					"device_id", device_id));
			break;

		// The status sent matches the codes refreshView reads: 0003 at home, 0002 away, 0001
		// disarm; 0004 is sent for the siren button.
		case R.id.img_deployment_in:// 在家
			sendData("0003");
			break;
		case R.id.img_deployment_out:// 外出
			sendData("0002");
			break;
		case R.id.img_deployment_withdraw:// 撤防
			sendData("0001");
			break;
		case R.id.img_add_siren:// 警铃
			sendData("0004");
			break;
		case R.id.img_setting:// 设置
			new DialogWithCancel(context,
					context.getResources().getString(R.string.o_tip_under_development)).show();
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		// device_id must be non-null; events about other devices are ignored.
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline cmdsync = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the online notice is compared with this page's device; the first match
		// refreshes the page.
		for (int i = 0; i < cmdsync.getDeviceList().size(); i++) {
			if (device_id.equals(cmdsync.getDeviceList().get(i).getId())) {
				initData();
				refreshView();
				break;
			}
		}
	}

	/** 发送数据 */
	private void sendData(String status) {
		// Copies the current device's fields into a new TranDevice and replaces only devdata with
		// the requested status; device must have been resolved, or the first getter throws
		// NullPointerException.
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
		tranDevice.setDevdata(status);
		send(tranDevice);
	}
}
