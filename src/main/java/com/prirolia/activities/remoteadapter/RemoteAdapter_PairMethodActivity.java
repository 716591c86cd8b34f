/*
 * Offers two ways to handle pairing for a remote adapter: passing the received pairing extras on
 * to RemoteAdapter_PairActivity, or sending a clear-pairing frame straight to the device. onCreate
 * reads the extras, initData looks the device up in the shared GlobalData list and builds the
 * clear frame from sn, and onClick uses both results.
 */
package com.prirolia.activities.remoteadapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

/**
 * 遥控器配对方式
 * 
 */
public class RemoteAdapter_PairMethodActivity extends ParActivity implements View.OnClickListener {
	private TextView tv_add;
	private TextView tv_clear;
	private Device device;
	private String device_id;
	private String pairStr;
	private String sn;
	private String clear_pair;
	/**
	 * Two-character field placed right after the "FFFF" prefix of the clear frame.
	 */
	private String reversal = "00";
	private String pwd;
	private String paneltype;
	private String tatol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_pair_method);
		device_id = getIntent().getStringExtra("device_id");
		pairStr = getIntent().getStringExtra("str");
		sn = getIntent().getStringExtra("sn");
		pwd = getIntent().getStringExtra("pwd");
		paneltype = getIntent().getStringExtra("paneltype");
		tatol = getIntent().getStringExtra("tatol");
		initView();
		initData();
		initListener();
	}

	private void initView() {
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
	}

	private void initData() {
		try {
			if (device_id != null) {
				// The shared list is locked during the scan; the first device whose id matches is
				// kept, and device stays null if none does.
				synchronized (GlobalData.getInfos()) {
					for (int j = 0; j < GlobalData.getInfos().size(); j++) {
						if (GlobalData.getInfos().get(j).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(j);
							break;
						}
					}
				}
			} else {
				// Returning here leaves clear_pair unset; the clear button then stops at its
				// null-device check.
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Frame layout: "FFFF", then reversal, then sn, then "FF0000000000000000".
		StringBuffer dev = new StringBuffer("FFFF");
		clear_pair = dev.append(reversal).append(sn).append("FF0000000000000000").toString();
	}

	private void initListener() {
		tv_add.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.tv_add:
			// All received extras are passed on unchanged, and this screen closes behind the pair
			// screen.
			Intent intent = new Intent(this, RemoteAdapter_PairActivity.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("str", pairStr);
			intent.putExtra("sn", sn);
			intent.putExtra("pwd", pwd);
			intent.putExtra("paneltype", paneltype);
			intent.putExtra("tatol", tatol);
			startActivity(intent);
			onBackPressed();
			break;
		case R.id.tv_clear:
			if (device == null) {
				Util.showToast(context, context.getResources().getString(R.string.er113));
				break;
			}
			// The device found in the list is cast to TranDevice; the clear frame becomes its data
			// and is sent only if it is online, otherwise an error toast is shown.
			TranDevice tranDevice = (TranDevice) device;
			tranDevice.setDevdata(clear_pair);
			if (tranDevice.isOnline()) {
				send(tranDevice);
				Util.showToast(context, "清除配对指令已发送");
				finish();
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er105));
			}

			break;
		default:
			break;
		}
	}
}
