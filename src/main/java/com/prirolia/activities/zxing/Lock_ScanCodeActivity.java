/*
 * Runs an embedded camera barcode scanner and, on an accepted code, opens the lock control screen
 * with that code. onCreate wraps the layout's scanner view in a MyCaptureManager and registers the
 * activity as its listener, so each decode arrives in onActivityResult. Lifecycle, permission and
 * key events are forwarded to the manager or the view, and a rejected code restarts decoding on
 * the same screen.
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
import com.prirolia.activities.lock.Lock_ControlActivity;
import com.prirolia.activities.lock.Lock_InputActivity;
import com.prirolia.system.R;
import com.prirolia.util.Util;

public class Lock_ScanCodeActivity extends FragmentActivity implements View.OnClickListener , MyCaptureManager.ScanCodeListener {

	private DecoratedBarcodeView barcodeScannerView;
	private MyCaptureManager capture;

	Context context = this;
	String device_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		device_id = getIntent().getStringExtra("device_id");
		barcodeScannerView = initializeContent();
		capture = new MyCaptureManager(this, barcodeScannerView);
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		capture.decode();
		capture.setScanCodeListener(this);
	}

	protected DecoratedBarcodeView initializeContent() {
		setContentView(R.layout.activity_lock_scancode);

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
		// The scanner view sees each key first, and only keys it does not consume reach the
		// default handling.
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// MyCaptureManager tags its results with IntentIntegrator.REQUEST_CODE, so they parse to a
		// non-null result; other request codes yield null and are ignored.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {
			if (result.getContents() == null) {
				// With empty content, the view is resumed and decoding restarts so the user can
				// scan again.
				barcodeScannerView.resume();
				capture.decode();
			} else {
				String str = result.getContents();
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 200 ms on every decoded code, before the code is checked.
				vibrator.vibrate(200);

				// A code that is not exactly 14 characters long shows an error toast and restarts
				// scanning without leaving the screen.
				if (str.length() != 14) {
					Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
					barcodeScannerView.resume();
					capture.decode();
					return;
				}

				String type = str.substring(0, 6);
				if (type.equals("C15255")) {
					Intent intent1 = new Intent(context, Lock_ControlActivity.class);
					intent1.putExtra("device_id", device_id);
					// The "sn" extra holds the whole 14-character code, prefix included.
					intent1.putExtra("sn", str);
					startActivity(intent1);
				} else {
					Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
					barcodeScannerView.resume();
					capture.decode();
					return;
				}
				// Reached only after the control screen has started, because every rejection
				// returns earlier, so the scanner closes only on success.
				finish();
			}
		}
	}


	@Override
	public void onClick(View arg0) {
		// Both ids close the scanner; title_input first opens the manual entry screen with the
		// same device_id.
		switch (arg0.getId()) {
			case R.id.titie_left:
				finish();
				break;
			case R.id.title_input:
				Intent intent1 = new Intent(context, Lock_InputActivity.class);
				intent1.putExtra("device_id", device_id);
				startActivity(intent1);
				finish();
				break;
		default:
			break;
		}

	}
}
