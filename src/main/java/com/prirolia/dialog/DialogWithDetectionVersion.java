/*
 * Shows a version-check dialog with a spinner, then either an update offer or an "already current"
 * panel. show() calls setState(0) and then getCurrentVersion(). getCurrentVersion() starts a
 * worker thread that reads the whole response from GlobalData.check_upgrade_path as JSON and
 * compares its "version" integer with GlobalData.APP_VERSION. The worker then calls setState(1) or
 * setState(2), and any network or parse failure also counts as state 2. setState posts its view
 * changes for states 1 and 2 to the main looper, which is why the worker thread can call it. The
 * update button calls the listener's Callback and then dismisses; the other two buttons only
 * dismiss.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.global.GlobalData;
import com.prirolia.system.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class DialogWithDetectionVersion {
	Context context;
	public UpDataListener upDataListener;
	Dialog dialog;
	LinearLayout layout_detection_start;
	LinearLayout layout_detection_end;
	LinearLayout layout_cancel_updata;
	LinearLayout layout_enter;
	TextView txt_msg;
	ImageView img;
	/**
	 * The last version number read by the worker thread, or APP_VERSION after a failure.
	 */
	int version;

	public DialogWithDetectionVersion(Context context,
			UpDataListener upDataListener) {
		this.context = context;
		this.upDataListener = upDataListener;
	}

	public void show() {
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_dialog_with_detection_version, null);

		Button updata = (Button) view.findViewById(R.id.btn_updata);
		Button enter = (Button) view.findViewById(R.id.btn_enter);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		layout_detection_start = (LinearLayout) view
				.findViewById(R.id.layout_detection_start);
		layout_detection_end = (LinearLayout) view
				.findViewById(R.id.layout_detection_end);
		layout_cancel_updata = (LinearLayout) view
				.findViewById(R.id.layout_cancel_updata);
		layout_enter = (LinearLayout) view.findViewById(R.id.layout_enter);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		img = (ImageView) view.findViewById(R.id.img);

		// State 0 is set before the worker starts, so the spinner panel is up before any result
		// can replace it.
		setState(0);
		getCurrentVersion();

		updata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upDataListener.Callback();
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		enter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((dialog != null) && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		window.setContentView(view);
		// A back press or an outside tap also closes it, with no listener call.
		dialog.setCancelable(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context
						.getResources()
						.getIdentifier("android:id/titleDivider", null, null);
				View divider = dialog.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	// 设置状态
	public void setState(int state) {
		// State 0 shows the loading panel, 1 offers an update, and 2 says the app is current; any
		// other value does nothing.
		switch (state) {
		case 0:
			// Only the animation start is posted here; the visibility changes below run on the
			// caller's thread, which is the main thread when show() calls this.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.loading_anim);
					img.startAnimation(animation);
				}
			});
			layout_detection_start.setVisibility(View.VISIBLE);
			layout_detection_end.setVisibility(View.GONE);
			
			break;
		case 1:
			// The worker thread calls this, so the view updates go to the main looper. They are
			// held back 1000 ms, so the spinner stays up one more second after the result arrives.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					img.clearAnimation();
					txt_msg.setText(context.getResources().getText(
							R.string.detect_the_latest_version));
					layout_detection_start.setVisibility(View.GONE);
					layout_detection_end.setVisibility(View.VISIBLE);
					// This shows the cancel/update button row and hides the single enter button.
					layout_cancel_updata.setVisibility(View.VISIBLE);
					layout_enter.setVisibility(View.GONE);
				}
			}, 1000);
			break;
		case 2:
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					img.clearAnimation();
					txt_msg.setText(context.getResources().getText(
							R.string.currently_is_the_latest_version));
					layout_detection_start.setVisibility(View.GONE);
					layout_detection_end.setVisibility(View.VISIBLE);
					// This hides the update row and shows the single enter button, which only
					// dismisses.
					layout_cancel_updata.setVisibility(View.GONE);
					layout_enter.setVisibility(View.VISIBLE);
				}
			}, 1000);
			break;
		default:
			break;
		}
	}

	// 检查版本
	public int getCurrentVersion() {
		// The request runs on a new thread because Android forbids network I/O on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = GlobalData.check_upgrade_path;
				HttpURLConnection urlConnection = null;
				InputStreamReader in = null;
				try {
					URL url = new URL(path);
					urlConnection = (HttpURLConnection) url.openConnection();
					in = new InputStreamReader(urlConnection.getInputStream());
					BufferedReader buffer = new BufferedReader(in);
					String inputLine = null;
					StringBuffer stringBuffer = new StringBuffer();
					// Lines are joined without separators, which does not change how the JSON
					// parses.
					while (((inputLine = buffer.readLine()) != null)) {
						stringBuffer.append(inputLine);
					}
					String versionStr = stringBuffer.toString();
					JSONObject json = new JSONObject(versionStr);
					version = json.getInt("version");
					// Example: a response of {"version":5} with APP_VERSION 4 gives 5 > 4 and
					// state 1, while 4 or lower gives state 2.
					if (version <= GlobalData.APP_VERSION) {
						setState(2);
					} else {
						setState(1);
					}
				} catch (Exception e) {
					version = GlobalData.APP_VERSION;
					setState(2);
				} finally {
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
		return version;
	}

	public interface UpDataListener {
		public void Callback();
	}
}
