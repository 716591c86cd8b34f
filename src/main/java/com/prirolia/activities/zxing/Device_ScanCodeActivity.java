/*
 * Scanner screen for adding a device. MyCaptureManager runs the camera decode on the
 * DecoratedBarcodeView. A decoded code arriving through onActivityResult is cleaned, classified by
 * DeviceSNorUIDAnalysis and turned into a launch of the matching setup or control screen. The room
 * id from the starting intent is forwarded to every screen opened here, and the scanner finishes
 * after any launch. Lifecycle, permission and state-saving calls are passed on to the capture
 * manager, and an unrecognized code shows a toast and restarts decoding.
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
import com.prirolia.activities.camera.Camera_ConfigActivity;
import com.prirolia.activities.other.Add_InputDeviceActivity;
import com.prirolia.activities.other.Add_OtherDeviceActivity;
import com.prirolia.activities.other.Add_SafeDeviceActivity;
import com.prirolia.activities.other.Device_ConfigActivity_v2;
import com.prirolia.activities.other.Device_ControlActivity;
import com.prirolia.bean.SBUIDBean;
import com.prirolia.system.R;
import com.prirolia.util.DeviceSNorUIDAnalysis;
import com.prirolia.util.Util;

/**
 * 设备扫描二维吗界面
 * 
 */
public class Device_ScanCodeActivity extends FragmentActivity implements View.OnClickListener,MyCaptureManager.ScanCodeListener {
	Context context = this;
	private MyCaptureManager capture;
	private DecoratedBarcodeView barcodeScannerView;
	/**
	 * Room id from the launching intent, null if absent, passed as roomId to every screen opened
	 * here.
	 */
	private String rooId;
	/**
	 * Created on the first scan and reused for later ones.
	 */
	private DeviceSNorUIDAnalysis deviceSNorUIDAnalysis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rooId = getIntent().getStringExtra("roomId");
		barcodeScannerView = initializeContent();
		// The manager is built on the inflated view, reads its options from the intent and saved
		// state, then starts decoding.
		capture = new MyCaptureManager(this, barcodeScannerView);
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		capture.decode();
		capture.setScanCodeListener(this);

	}

	/**
	 * The layout must contain a DecoratedBarcodeView with id scanner, otherwise the returned view
	 * is null.
	 */
	protected DecoratedBarcodeView initializeContent() {
		setContentView(R.layout.activity_device_scancode);
		return (DecoratedBarcodeView) findViewById(R.id.scanner);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback is forwarded to the capture manager after the framework call.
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
		// The scanner view gets the key first, and the activity handles it only if the view does
		// not consume it.
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		IntentResult result = null;
		// A null parse means the result is not a scan result, so it is ignored.
		if (null == (result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent))) {
			return;
		}
		// With no contents, the view is resumed and decoding restarts.
		if (result.getContents() == null) {
		
			barcodeScannerView.resume();
			capture.decode();

		} else {

			String sn = result.getContents();
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms as scan feedback.
			vibrator.vibrate(200);
			if(deviceSNorUIDAnalysis==null){
				deviceSNorUIDAnalysis=new DeviceSNorUIDAnalysis();
			}
			// Spaces are stripped everywhere, not only at the ends, before classification.
			SBUIDBean sbuidBean=deviceSNorUIDAnalysis.analysis(sn.replace(" ", "").trim());
			
			// Each device type opens a different screen and finishes the scanner. The extra is
			// named mac in every case but the camera, yet holds the MAC only for DEVICE_WIFI and
			// the serial for the others; cameras get camera_uid. A type with no case leaves the
			// screen as it is.
			switch (sbuidBean.getType()) {
			case DeviceSNorUIDAnalysis.ERROR:
				Util.showToast(context, context.getResources().getString(R.string.scan_error_please_scan_again));
				// Resumes and decodes again so the user can rescan without leaving the screen.
				barcodeScannerView.resume();
				capture.decode();
				break;
			case DeviceSNorUIDAnalysis.DEVICE_WIFI:
				
				Intent configIntent = new Intent(Device_ScanCodeActivity.this, Device_ConfigActivity_v2.class);
				configIntent.putExtra("mac", sbuidBean.getMac());
				configIntent.putExtra("roomId", rooId);
				startActivity(configIntent);
				Device_ScanCodeActivity.this.finish();
				break;
			case DeviceSNorUIDAnalysis.DEVICE_24G:
				
				Intent controlIntent = new Intent(Device_ScanCodeActivity.this,Device_ControlActivity.class);
				controlIntent.putExtra("mac", sbuidBean.getSn());
				controlIntent.putExtra("roomId", rooId);
				startActivity(controlIntent);
				Device_ScanCodeActivity.this.finish();
				break;
			case DeviceSNorUIDAnalysis.DEVICE_MUSIX:
				
				Intent addIntent = new Intent(Device_ScanCodeActivity.this,Add_OtherDeviceActivity.class);
				addIntent.putExtra("mac", sbuidBean.getSn());
				addIntent.putExtra("roomId", rooId);
				startActivity(addIntent);
				Device_ScanCodeActivity.this.finish();
				break;
			case DeviceSNorUIDAnalysis.DEVICE_CAMERA:
			
				Intent cameraIntent = new Intent(Device_ScanCodeActivity.this,Camera_ConfigActivity.class);
				cameraIntent.putExtra("camera_uid", sbuidBean.getUid());
				cameraIntent.putExtra("roomId", rooId);
				startActivity(cameraIntent);
				Device_ScanCodeActivity.this.finish();
				break;
			case DeviceSNorUIDAnalysis.DEVICE_SAFE2:
				Intent safeControlIntent = new Intent(Device_ScanCodeActivity.this,Add_SafeDeviceActivity.class);
				safeControlIntent.putExtra("mac", sbuidBean.getSn());
				safeControlIntent.putExtra("roomId", rooId);
				startActivity(safeControlIntent);
				Device_ScanCodeActivity.this.finish();
				break;
			// Goes to the same add screen as DEVICE_MUSIX.
			case DeviceSNorUIDAnalysis.DEVICE_WAN_WIFI:
				Intent safeAddIntent = new Intent(Device_ScanCodeActivity.this,Add_OtherDeviceActivity.class);
				safeAddIntent.putExtra("mac", sbuidBean.getSn());
				safeAddIntent.putExtra("roomId", rooId);
				startActivity(safeAddIntent);
				Device_ScanCodeActivity.this.finish();
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// title_input switches to manual entry with the same room id and closes the scanner, while
		// titie_left only closes it.
		switch (v.getId()) {

		case R.id.title_input:
			Intent inputIntent = new Intent(context, Add_InputDeviceActivity.class);
			inputIntent.putExtra("roomId", rooId);
			startActivity(inputIntent);
			finish();
			break;

		case R.id.titie_left:
		
			finish();
			break;

		default:
			break;
		}
	}

	
}
