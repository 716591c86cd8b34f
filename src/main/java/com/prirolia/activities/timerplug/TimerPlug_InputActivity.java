package com.prirolia.activities.timerplug;

import android.content.Intent;
import android.view.View;

import com.prirolia.activities.lock.Lock_InputActivity;
import com.prirolia.activities.remoteadapter.RemoteAdapter_PairActivity;
import com.prirolia.system.R;
import com.prirolia.util.Util;

/**
 * Manual entry of a panel's pairing code, the scanner's alternative: four dash-separated fields of 14, 3, 4 and 2
 * characters open the pairing screen with the code and its fields, as a scanned code does. The screen is the lock's.
 */
public class TimerPlug_InputActivity extends Lock_InputActivity {

	@Override
	public void onClick(View v) {
		String str = et_code.getText().toString().trim();
		String[] split = str.split("-");
		if (split.length != 4 || split[0].length() != 14 || split[1].length() != 3 || split[2].length() != 4
				|| split[3].length() != 2) {
			Util.showToast(this, getResources().getString(R.string.scan_error_please_scan_again));
			return;
		}
		Intent intent = new Intent(this, RemoteAdapter_PairActivity.class);
		intent.putExtra("device_id", device_id);
		intent.putExtra("str", str);
		intent.putExtra("sn", split[0]);
		intent.putExtra("pwd", split[1]);
		intent.putExtra("paneltype", split[2]);
		intent.putExtra("tatol", split[3]);
		startActivity(intent);
		finish();
	}
}
