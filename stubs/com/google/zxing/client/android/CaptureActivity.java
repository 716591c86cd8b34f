/*
 * STAND-IN for the in-house QR scanner screen com.google.zxing.client.android.CaptureActivity (a
 * module of the maker's build, not served by any registry). Only what ScanCodeNewActivity and
 * WanHelpScanCodeActivity use: a title bar, the camera preview, an info line under it, result(String)
 * called with each decoded code and reStartScan() to scan again. Decoding is done by zxing core.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final MultiFormatReader reader = new MultiFormatReader();
	private TextView titleView;
	private TextView infoView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private boolean scanning = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		FrameLayout bar = new FrameLayout(this);
		TextView back = new TextView(this);
		back.setText("<");
		back.setTextColor(Color.WHITE);
		back.setTextSize(20);
		back.setPadding(32, 24, 32, 24);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		bar.addView(back, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
		bar.addView(titleView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		root.addView(bar, new LinearLayout.LayoutParams(-1, -2));

		SurfaceView surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		root.addView(surfaceView, new LinearLayout.LayoutParams(-1, 0, 1));

		infoView = new TextView(this);
		infoView.setTextColor(Color.WHITE);
		infoView.setGravity(Gravity.CENTER);
		infoView.setPadding(24, 40, 24, 40);
		infoView.setVisibility(View.GONE);
		root.addView(infoView, new LinearLayout.LayoutParams(-1, -2));
		setContentView(root);

		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	/**
	 * Called on the main thread with the text of each decoded code; scanning then waits for reStartScan().
	 */
	public void result(String result) {
	}

	public void reStartScan() {
		scanning = true;
		if (camera == null) {
			openCamera();
		} else {
			camera.setOneShotPreviewCallback(this);
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setInfo(String info) {
		infoView.setText(info);
	}

	public void showInfo() {
		infoView.setVisibility(View.VISIBLE);
	}

	public void setInfoClickListener(View.OnClickListener listener) {
		infoView.setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decodeThread.quit();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		closeCamera();
	}

	private void openCamera() {
		if (camera != null || surfaceHolder == null
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				return;
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			if (scanning) {
				camera.setOneShotPreviewCallback(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeCamera();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				decode(data, size.width, size.height);
			}
		});
	}

	private void decode(byte[] data, int width, int height) {
		String text = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		final String found = text;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!scanning) {
					return;
				}
				if (found == null) {
					if (camera != null) {
						camera.setOneShotPreviewCallback(CaptureActivity.this);
					}
				} else {
					scanning = false;
					result(found);
				}
			}
		});
	}
}
