/*
 * Extends the journeyapps CaptureManager so a decoded barcode goes to a registered
 * ScanCodeListener within the same activity, packed in the Intent form that an activity result
 * would carry.
 */
package com.prirolia.activities.zxing;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class MyCaptureManager extends CaptureManager {
	private ScanCodeListener listener;

	public MyCaptureManager(Activity activity, final DecoratedBarcodeView barcodeView) {
		super(activity, barcodeView);
	}

	@Override
	protected void returnResult(final BarcodeResult rawResult) {
		// The intent goes to the listener with REQUEST_CODE and RESULT_OK so that
		// IntentIntegrator.parseActivityResult accepts it; if no listener is set, the result is
		// dropped.
		Intent intent = resultIntent(rawResult, null);

		if (listener != null) {
			listener.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, intent);
		}
	}

	public void setScanCodeListener(ScanCodeListener listener) {
		this.listener = listener;
	}

	public interface ScanCodeListener {
		void onActivityResult(int requestCode, int resultCode, Intent intent);
	}
}
