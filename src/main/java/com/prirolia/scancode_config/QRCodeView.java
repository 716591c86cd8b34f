/*
 * Shows a camera preview and, while spotting is on, decodes one frame at a time with zxing. The
 * surface callbacks open and release the camera. Each preview frame is decoded on a background
 * HandlerThread, and the result comes back to the main thread, which either asks for the next
 * frame or passes the text to the Delegate and stops asking. initPreview must run first, since it
 * creates the surface and the decode thread.
 */
package com.prirolia.scancode_config;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Camera preview that decodes QR codes with zxing while spotting is on, and hands each code to the Delegate.
 */
public class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Used only from the decode thread and reset after every frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Read and written on the main thread only; the decode thread never touches it.
	 */
	private boolean spotting = false;
	private Delegate delegate;

	public QRCodeView(Context context) {
		this(context, null);
	}

	public QRCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds the preview surface (once); with autoStart the camera opens as soon as the surface is ready. */
	public void initPreview(boolean autoStart) {
		if (surfaceView == null) {
			surfaceView = new SurfaceView(getContext());
			surfaceView.getHolder().addCallback(this);
			addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			decodeThread = new HandlerThread("qrcode");
			decodeThread.start();
			decodeHandler = new Handler(decodeThread.getLooper());
		}
		// Set on every call, even when the surface already exists.
		spotting = autoStart;
	}

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	public void startCamera() {
		// Does nothing without a ready surface or with a camera already open, so repeated calls
		// open no second camera.
		if (camera != null || surfaceHolder == null) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no camera");
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			if (spotting) {
				camera.setOneShotPreviewCallback(this);
			}
		} catch (Exception e) {
			// Releases a camera that opened but failed later, so the next startCamera can try
			// again.
			stopCamera();
			if (delegate != null) {
				delegate.onScanQRCodeOpenCameraError();
			}
		}
	}

	public void stopCamera() {
		if (camera != null) {
			// The callback is cleared before release so no frame arrives for a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startSpotAndShowRect() {
		spotting = true;
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	public void stopSpot() {
		spotting = false;
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
		}
	}

	public void onDestroy() {
		stopCamera();
		if (decodeThread != null) {
			decodeThread.quit();
		}
		delegate = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		stopCamera();
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Read on the callback's thread, because by the time the decode task runs the camera may
		// already be released.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				String text = null;
				try {
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
					text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
				} catch (ReaderException e) {
					// no code in this frame
				} finally {
					reader.reset();
				}
				final String result = text;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Scanning may have stopped or the camera closed while decoding, so a late
						// result is dropped.
						if (!spotting || camera == null) {
							return;
						}
						if (result == null) {
							// No code found, so ask for one more frame; after a success nothing
							// re-arms, so scanning halts until startSpotAndShowRect.
							camera.setOneShotPreviewCallback(QRCodeView.this);
						} else if (delegate != null) {
							delegate.onScanQRCodeSuccess(result);
						}
					}
				});
			}
		});
	}

	public interface Delegate {
		void onScanQRCodeSuccess(String result);

		void onScanQRCodeOpenCameraError();
	}
}
