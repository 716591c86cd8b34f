package com.prirolia.activities.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

/**
 * Main page of one door lock (extras "device_id" and "sn", the lock's serial): opens its
 * administrators, alarm times, unlock methods, paired devices, dynamic password and forgotten
 * password screens for the same lock.
 */
public class Lock_MainActivity extends ParActivity implements View.OnClickListener {

	private String device_id;
	private String sn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_main);
		device_id = getIntent().getStringExtra("device_id");
		sn = getIntent().getStringExtra("sn");
		int[] ids = { R.id.img_return, R.id.layout_admin, R.id.layout_alert, R.id.layout_can_use,
				R.id.layout_device, R.id.layout_dynamic, R.id.layout_forget };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> next;
		switch (v.getId()) {
		case R.id.layout_admin:
			next = Lock_AdminActivity.class;
			break;
		case R.id.layout_alert:
			next = Lock_AlertActivity.class;
			break;
		case R.id.layout_can_use:
			next = Lock_CanUseActivity.class;
			break;
		case R.id.layout_device:
			next = Lock_DeviceActivity.class;
			break;
		case R.id.layout_dynamic:
			next = Lock_DynamicSetActivity.class;
			break;
		case R.id.layout_forget:
			next = Lock_ForgetActivity.class;
			break;
		default:
			onBackPressed();
			return;
		}
		startActivity(new Intent(this, next).putExtra("device_id", device_id).putExtra("sn", sn)
				.putExtra("devicesn", sn));
	}
}
