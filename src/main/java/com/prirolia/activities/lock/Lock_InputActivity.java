package com.prirolia.activities.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;
import com.prirolia.util.Util;

/**
 * Manual entry of a lock's code, the scanner's alternative: a 14-character code starting with "C15255" opens the
 * lock control screen, as a scanned one does.
 */
public class Lock_InputActivity extends ParActivity implements View.OnClickListener {

	protected String device_id;
	protected EditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_input);
		device_id = getIntent().getStringExtra("device_id");
		et_code = (EditText) findViewById(R.id.et_code);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String str = et_code.getText().toString().trim();
		if (str.length() != 14 || !str.startsWith("C15255")) {
			Util.showToast(this, getResources().getString(R.string.scan_error_please_scan_again));
			return;
		}
		Intent intent = new Intent(this, Lock_ControlActivity.class);
		intent.putExtra("device_id", device_id);
		intent.putExtra("sn", str);
		startActivity(intent);
		finish();
	}
}
