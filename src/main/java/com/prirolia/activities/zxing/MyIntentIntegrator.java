package com.prirolia.activities.zxing;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Intent integrator that can add one or two extra string pairs to the scan intent before it
 * starts.
 */
public class MyIntentIntegrator extends IntentIntegrator {
	/**
	 * Constructor that binds to the given activity. No action is taken until one of the
	 * {@code initiateScan()} methods is called.
	 *
	 * @param activity Activity that is using this instance
	 */
	public MyIntentIntegrator(Activity activity) {
		super(activity);
	}

	public final void initiateScan(String key, String value) {
		Intent intentScan = createScanIntent().putExtra(key, value);
		// The library's REQUEST_CODE is used so parseActivityResult recognizes the reply.
		startActivityForResult(intentScan, REQUEST_CODE);
	}

	public final void initiateScan(String key1, String value1, String key2, String value2) {
		Intent intentScan = createScanIntent().putExtra(key1, value1).putExtra(key2, value2);
		startActivityForResult(intentScan, REQUEST_CODE);
	}

}
