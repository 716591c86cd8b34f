/*
 * Runs an embedded barcode scanner for pairing and, on a valid code, opens one of two pairing
 * screens with the code's parts as extras. Setup matches the lock scanner: a MyCaptureManager
 * wraps the layout's scanner view and calls back into onActivityResult with each decode. The
 * isRemote launch flag picks the target screen, and a malformed code shows a toast and restarts
 * decoding on the same screen.
 */
package com.prirolia.activities.zxing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.prirolia.activities.remoteadapter.RemoteAdapter_PairMethodActivity;
import com.prirolia.activities.timerplug.TimerPlug_InputActivity;
import com.prirolia.activities.remoteadapter.RemoteAdapter_PairActivity;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.regex.Pattern;

public class TimerPlug_ScanCodeActivity_v2 extends FragmentActivity implements View.OnClickListener, MyCaptureManager.ScanCodeListener {

	private DecoratedBarcodeView barcodeScannerView;
	private MyCaptureManager capture;

	Context context = this;
	private boolean isRemote;
	private String device_id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		device_id = getIntent().getStringExtra("device_id");
		// isRemote is false when the extra is missing, which selects RemoteAdapter_PairActivity.
		isRemote=getIntent().getBooleanExtra("isRemote", false);
		barcodeScannerView = initializeContent();
		capture = new MyCaptureManager(this, barcodeScannerView);
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		capture.decode();
		capture.setScanCodeListener(this);

	}

	protected DecoratedBarcodeView initializeContent() {
		setContentView(R.layout.activity_timerplug_scancode_v2);
		return (DecoratedBarcodeView) findViewById(R.id.scanner);
	}

	@Override
	protected void onResume() {
		super.onResume();
		capture.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		capture.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		capture.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		capture.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only results tagged with IntentIntegrator.REQUEST_CODE, as MyCaptureManager sends them,
		// parse to non-null; any others are ignored.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {
			if (result.getContents() == null) {
				barcodeScannerView.resume();
				capture.decode();
			} else {
				String str = result.getContents();
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(200);
				// A valid code has exactly four parts separated by dashes; any other count shows a
				// toast and rescans.
				String[] split= str.split("-");
				if (split==null||split.length!=4) {
					Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
					barcodeScannerView.resume();
					capture.decode();
					return;
				}
				// The parts must be 14, 3, 4 and 2 characters long, in that order; any other shape
				// rescans.
				if (split[0].length()==14&&split[1].length()==3&&split[2].length()==4&&split[3].length()==2) {
					// With exactly 14 characters, each quantifier in the pattern can match only
					// once, so the first part must be C, then 1, then 12 characters that are each
					// a letter, a digit or the '|' character.
					if (Pattern.compile("C+1+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]").matcher(split[0]).matches()) {
						Intent intent1;
						if(isRemote){
							intent1 = new Intent(this, RemoteAdapter_PairMethodActivity.class);
						}else {
							intent1 = new Intent(this, RemoteAdapter_PairActivity.class);
						}
						// The full code goes in "str", and its four parts, in order, go under
						// "sn", "pwd", "paneltype" and "tatol".
						intent1.putExtra("device_id", device_id);
						intent1.putExtra("str", str);
						intent1.putExtra("sn", split[0]);
						intent1.putExtra("pwd", split[1]);
						intent1.putExtra("paneltype", split[2]);
						intent1.putExtra("tatol", split[3]);
						startActivity(intent1);
					}else {
						Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
						barcodeScannerView.resume();
						capture.decode();
						return;
					}
				}else {
					Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
					barcodeScannerView.resume();
					capture.decode();
					return;
				}
				// Reached only after a pairing screen has started, because every rejection returns
				// earlier.
				finish();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// titie_left closes the scanner; title_input first opens TimerPlug_InputActivity with the
		// same device_id and then closes it.
		switch (arg0.getId()) {
			case R.id.titie_left:
				finish();
				break;
			case R.id.title_input:
				Intent intent1=new Intent(context, TimerPlug_InputActivity.class);
				intent1.putExtra("device_id", device_id);
				startActivity(intent1);
				finish();
				break;
			default:
				break;
		}

	}


}
