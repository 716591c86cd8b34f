/*
 * Shows which unlock methods of a GateLockDevice are on, with one switch for each bit of the
 * status byte cmd. initData finds the device by "device_id" in GlobalData and reads sn and cmd
 * from its devdata hex string. initView turns bits 0x80, 0x40, 0x20, 0x10 and 0x08 into switch
 * states. Flipping a switch changes its bit, rebuilds devdata from cmd and sn through
 * GateDataUtils.canOpenGate, and sends the device. A CMDFC notice for the same device repeats the
 * reading and redraws.
 */
package com.prirolia.activities.lock;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.system.R;
import com.prirolia.util.GateDataUtils;
import com.prirolia.util.Util;

/**
 * 当前可使用开锁方式界面
 * 
 * 
 */
public class Lock_CanUseActivity extends ParActivity implements View.OnClickListener,
		WiperSwitch.OnChangedListener {
	private ImageView backIM;
	private WiperSwitch figerSwitch;
	private WiperSwitch pasSwitch;
	private WiperSwitch iCSwitch;
	private WiperSwitch remoteSwitch;
	private WiperSwitch wifiSwitch;
	private String deviceId;
	private GateLockDevice gateDevice;
	/**
	 * Starts from the "sn" extra and is replaced from devdata when that is long enough. While it
	 * is null, sendData does nothing.
	 */
	String sn;

	/**
	 * Stays 0 when devdata is missing or shorter than 15 characters, so every switch starts off.
	 */
	private byte cmd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_canuse);
		deviceId = getIntent().getStringExtra("device_id");
		sn = getIntent().getStringExtra("sn");
		
		initData();
		
		// initData must run before initView, which reads cmd. initEventListener comes last, so the
		// first setChecked calls are made before this activity is registered as a listener.
		findViews();
		
		initView();
		
		initEventListener();
	}

	private void findViews() {
		backIM = (ImageView) findViewById(R.id.img_backIM);
		figerSwitch = (WiperSwitch) findViewById(R.id.finger_swith);
		pasSwitch = (WiperSwitch) findViewById(R.id.pas_swith);
		iCSwitch = (WiperSwitch) findViewById(R.id.ic_swith);
		remoteSwitch = (WiperSwitch) findViewById(R.id.remote_swith);
		wifiSwitch = (WiperSwitch) findViewById(R.id.wifi_swith);
	}

	private void initData() {
		if (deviceId != null) {
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId().equals(deviceId)) {
						gateDevice = (GateLockDevice) GlobalData.getInfos().get(
								i);

						if (gateDevice.getDevdata() != null
								&& !"".equals(gateDevice.getDevdata())
								&& gateDevice.getDevdata().length() >= 15) {
							// Hex characters 4 through 11 hold the 8-digit serial, which decodes
							// to 4 bytes in sendData.
							sn = gateDevice.getDevdata().substring(4, 12);

							byte[] data = Util.hexStringToBytes(gateDevice
									.getDevdata());
							// The status bits are the last decoded byte of devdata.
							cmd = data[data.length - 1];
						}
						break;
					}
				}
			}
		}

	}

	private void initEventListener() {
		backIM.setOnClickListener(this);
		figerSwitch.setOnChangedListener(this);
		pasSwitch.setOnChangedListener(this);
		iCSwitch.setOnChangedListener(this);
		remoteSwitch.setOnChangedListener(this);
		wifiSwitch.setOnChangedListener(this);
	}

	private void initView() {
		// The byte is widened to int before masking, so a negative byte still works. For example,
		// (byte) 0xC8 is -56, and -56 & 0x80 = 128, which turns password on. The same byte gives
		// 64 for 0x40 (finger on), 0 for 0x20 and 0x10, and 8 for 0x08 (wifi on).
		if ((cmd & 0x80) >= 0x01) {
			pasSwitch.setChecked(true);
		} else {
			pasSwitch.setChecked(false);
		}

		if ((cmd & 0x40) >= 0x01) {
			figerSwitch.setChecked(true);
		} else {
			figerSwitch.setChecked(false);
		}

		if ((cmd & 0x20) >= 0x01) {
			iCSwitch.setChecked(true);
		} else {
			iCSwitch.setChecked(false);
		}

		if ((cmd & 0x10) >= 0x01) {
			remoteSwitch.setChecked(true);
		} else {
			remoteSwitch.setChecked(false);
		}

		if ((cmd & 0x08) >= 0x01) {
			wifiSwitch.setChecked(true);
		} else {
			wifiSwitch.setChecked(false);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("门锁设备配置");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("门锁设备配置");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only the back image is registered with this listener, so any click here leaves the screen.
	 */
	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void OnChanged(WiperSwitch ws, boolean isChecked) {
		// The fingerprint switch changes 0x40 and the password switch changes 0x80, the same
		// pairing as initView.
		if (ws == figerSwitch) {
			if (isChecked) {
				// Each switch change sets or clears its own bit, leaving the other bits as they are.
				cmd |= 0x40;
			} else {
				// The compound assignment narrows back to byte. For example, 0xC8 with 0x40
				// cleared becomes 0x88.
				cmd &= ~0x40;
			}
			sendData();
		} else if (ws == pasSwitch) {
			if (isChecked) {
				cmd |= 0x80;
			} else {
				cmd &= ~0x80;
			}
			sendData();
		} else if (ws == iCSwitch) {
			if (isChecked) {
				cmd |= 0x20;
			} else {
				cmd &= ~0x20;
			}
			sendData();
		} else if (ws == remoteSwitch) {
			if (isChecked) {
				cmd |= 0x10;
			} else {
				cmd &= ~0x10;
			}
			sendData();
		} else {
			// Any switch not matched above lands here, and wifiSwitch is the only one left.
			if (isChecked) {
				cmd |= 0x08;
			} else {
				cmd &= ~0x08;
			}
			sendData();
		}

	}

	/**
	 * The new devdata is stored on the shared device before sending, so the other code reading
	 * GlobalData sees the change right away.
	 */
	private void sendData() {
		if (sn == null) {
			return;
		}
		byte[] devData = Util.hexStringToBytes(sn);
		byte[] data = GateDataUtils.canOpenGate(cmd, devData);
		String datastr = Util.bytesToHexString(data);

		gateDevice.setDevdata(datastr);

		send(gateDevice);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline fc = (CMDFC_ServerNotifiOnline) msg.obj;
		for (Device d : fc.getDeviceList()) {
			// Only a notice that lists this lock rereads devdata and resets the switches.
			if (d.getId().equals(gateDevice.getId())) {
				initData();
				initView();
				break;
			}
		}
	}

}
