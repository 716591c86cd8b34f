/*
 * Drives a bath heater screen. It takes a device id from the view and finds that device in the
 * shared device list. It decodes the device's hex status string into switch, temperature and
 * overheat states on the view, and builds hex command strings that overwrite the same TranDevice's
 * devdata before the view sends them. init must run before initData, and both must run before
 * refreshView or any control method, which use tranDevice directly. An optional timer polls the
 * device every ten seconds until it is cancelled.
 */
package com.prirolia.activities.bathheater.presenter;

import android.content.Context;

import com.prirolia.activities.bathheater.view.BathheaterView;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class BathheaterPresenter {

	Context context;
	TranDevice tranDevice;
	private Timer timer;
	private BathheaterView bathheaterView;
	String device_id;

	public BathheaterPresenter(Context context, BathheaterView bathheaterView) {
		super();
		this.context = context;
		this.bathheaterView = bathheaterView;
	}

	public void init() {
		device_id = bathheaterView.getDevice_id();

	}

	public void initData() {
		try {
			if (device_id != null) {
				// Holds the shared list's monitor during the scan, so other code synchronizing on
				// the same list cannot change it between the size check and get.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							// The cast throws if the matching entry is not a TranDevice; the catch
							// below only prints the trace, and tranDevice keeps its earlier value.
							tranDevice = (TranDevice) GlobalData.getInfos().get(i);
							break;
						}
					}
				}
				if (tranDevice != null) {
					bathheaterView.setTitle(tranDevice.getName());
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void refresgData() {
		if (tranDevice != null) {
			if (tranDevice.isOnline()) {
				// Polling puts the fixed payload "84" into devdata and sends it, and only does so
				// for a device reported online.
				tranDevice.setDevdata("84");
				bathheaterView.sendCMD(tranDevice);
			}
		}
	}

	public void refreshView() {
		String status;
		if (tranDevice.isOnline() && tranDevice.getDevdata() != null) {

			// Only a 16-character string is decoded; any other length leaves the view as it was.
			// Characters 6-7 hold the switch byte, 8-9 a flag byte, 10-11 the temperature, 12-13
			// the device temperature and 14-15 the overheat threshold, each as two hex digits.
			if (tranDevice.getDevdata().length() == 16) {
				status = Tool_TypeTranslated.hexString2binaryString(tranDevice.getDevdata().substring(6, 8));
				// The first five characters of the binary form map, in order, to warm one, warm
				// two, blow, ventilation and light.
				if (status.substring(0, 1).equals("1")) {
					bathheaterView.setWarmOne(true);
				} else {
					bathheaterView.setWarmOne(false);
				}

				if (status.substring(1, 2).equals("1")) {
					bathheaterView.setWarmTwo(true);
				} else {
					bathheaterView.setWarmTwo(false);
				}

				if (status.substring(2, 3).equals("1")) {
					bathheaterView.setBlow(true);
				} else {
					bathheaterView.setBlow(false);
				}

				if (status.substring(3, 4).equals("1")) {
					bathheaterView.setVentilation(true);
				} else {
					bathheaterView.setVentilation(false);
				}

				if (status.substring(4, 5).equals("1")) {
					bathheaterView.setLight(true);
				} else {
					bathheaterView.setLight(false);
				}

				status = Tool_TypeTranslated.hexString2binaryString(tranDevice.getDevdata().substring(8, 10));
				if (status.substring(1, 2).equals("1")) {
					bathheaterView.setTipRecoverySuccess();
				}

				// Example: "1A" parses to 26 and is shown as "26"; the value 127 (255 - 128)
				// clears the temperature instead.
				int temp = Integer.parseInt(tranDevice.getDevdata().substring(10, 12), 16);
				if (temp == 255 - 128) {
					bathheaterView.setNoTemp();
				} else {
					bathheaterView.setTemp(String.valueOf(temp));
				}
				int devTemp = Integer.parseInt(tranDevice.getDevdata().substring(12, 14), 16);
				bathheaterView.setDeviceTemp(String.valueOf(devTemp));

				int safe = Integer.parseInt(tranDevice.getDevdata().substring(14, 16), 16);
				// Overheat is flagged when the threshold is at or below the device temperature:
				// threshold "3C" (60) with device temperature 60 gives true.
				if (safe <= devTemp) {
					bathheaterView.isOverheated(true);
				} else {
					bathheaterView.isOverheated(false);
				}

			}

		} else {
			// Device temperature and overheat state are not reset in this branch.
			bathheaterView.setNoTemp();
			bathheaterView.setWarmOne(false);
			bathheaterView.setWarmTwo(false);
			bathheaterView.setVentilation(false);
			bathheaterView.setBlow(false);
			bathheaterView.setLight(false);
		}
	}

	public void controlWarmOne(boolean on) {
		// Each command is "80", then this switch's mask, then the mask again for on or "00" for
		// off; here on gives "808080" and off gives "808000".
		StringBuilder sb = new StringBuilder("8080");
		if (on) {
			sb.append("80");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		bathheaterView.sendCMD(tranDevice);

	}

	public void controlWarmTwo(boolean on) {
		StringBuilder sb = new StringBuilder("8040");
		if (on) {
			sb.append("40");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		bathheaterView.sendCMD(tranDevice);

	}

	public void controlVentilation(boolean on) {
		StringBuilder sb = new StringBuilder("8010");
		if (on) {
			sb.append("10");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		bathheaterView.sendCMD(tranDevice);

	}

	public void controlBlow(boolean on) {
		StringBuilder sb = new StringBuilder("8020");
		if (on) {
			sb.append("20");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		bathheaterView.sendCMD(tranDevice);
	}

	public void controlLight(boolean on) {
		StringBuilder sb = new StringBuilder("8008");
		if (on) {
			sb.append("08");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		bathheaterView.sendCMD(tranDevice);
	}

	public TranDevice getTranDevice() {
		return tranDevice;
	}

	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// java.util.Timer runs this on its own background thread, so sendCMD is reached off
			// the UI thread.
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					refresgData();
				}
			};
			timer.schedule(task, 1000 * 10, 1000 * 10); // 延时10s，间隔10s

		}
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			// Clearing the field lets startTimer build a new Timer, since a cancelled Timer cannot
			// schedule again.
			timer = null;
		}
	}
}
