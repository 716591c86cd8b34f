/*
 * Samples the device-wide received byte counter from TrafficStats every five seconds and posts the
 * average receive rate as a formatted string on the default EventBus. A self-rescheduling Runnable
 * computes the rate and hands it to the Handler, which formats it as kb/s or b/s. onStart starts
 * the loop and onDestroy cancels it.
 */
package com.prirolia.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.prirolia.event.NetWordSpeedEvent;

import de.greenrobot.event.EventBus;

public class NetWorkSpeedService extends Service {
	/**
	 * Counter value at the previous sample. It is first read when the service object is
	 * constructed, so the first sample covers the time from construction to the first run.
	 */
	private long total_data = TrafficStats.getTotalRxBytes();
	private Handler mHandler;
	/**
	 * Divisor matching the 5000 ms repeat period, so bytes per interval become bytes per second.
	 */
	private final int count = 5;
	private boolean mRunning;

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Integer division: 2048 gives "2kb/s" and 1500 gives "1kb/s", while exactly
					// 1024 falls to the else branch as "1024b/s".
					if (msg.arg1 > 1024) {
						EventBus.getDefault().post(
								new NetWordSpeedEvent(msg.arg1 / 1024 + "kb/s"));
					} else {
						EventBus.getDefault().post(
								new NetWordSpeedEvent(msg.arg1 + "b/s"));
					}
					break;

				default:
					break;
				}
			}

		};
	}

	private int getNetSpeed() {
		// Example: 10240 bytes received since the last sample over the 5 s period gives 10240 / 5
		// = 2048 bytes per second.
		long current_data = TrafficStats.getTotalRxBytes() - total_data;
		total_data = TrafficStats.getTotalRxBytes();
		return (int) current_data / count;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// mRunning keeps repeated startService calls from starting parallel sampling loops.
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mRunnable, 0);
		}
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// Rescheduling comes first to keep the 5 s cadence; the loop repeats until onDestroy
			// removes the callback.
			mHandler.postDelayed(mRunnable, 5000L);

			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = getNetSpeed();
			mHandler.sendMessage(msg);
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacks(mRunnable);
		mHandler = null;
	}
}
