/*
 * Decodes and edits a hex-text data string held by a TranDevice taken from GlobalData's shared
 * list, and reports the readings through IAirDetectorDataListener. setDiviceId posts runnable,
 * which finds the device by id, starts one 5-second poller and pushes each decoded value to the
 * listener. The getters read fixed character ranges of the string. setCycle, setClock and setArgs
 * rewrite ranges in place, then setArgs hands the device to listener.send. Every write needs a
 * string of at least 42 characters, and the writers and the poller share this model's lock.
 */
package com.prirolia.activities.airdetector.model;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.prirolia.activities.airdetector.model.m.IAirDetectorModel;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.TranDevice;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AirDetectorModel implements IAirDetectorModel {
	private Handler handler;
	private TranDevice tranDevice;
	private String device_id;
	private IAirDetectorDataListener listener;
	/**
	 * Starts false. runnable sets it when it starts the poller, and the poller clears it when it
	 * shuts down, so a later runnable pass starts a new one.
	 */
	private boolean isFrist;
	private Context context;

	@Override
	public int getChildType() {
		int childType;
		// Chars 0-4 hold four hex digits, e.g. "0102" gives 258. With no device, or a string too
		// short, getSubData yields "0", so the result is 0.
		String sub = getSubData(0, 4);
		childType = Integer.parseInt(sub, 16);
		return childType;
	}

	@Override
	public int getTempe() {
		int tempe;
		String sub = getSubData(4, 6);
		tempe = Integer.parseInt(sub, 16);
		// Chars 4-6 hold one byte read as signed: "FB" parses to 251, which is above 127, so 251 -
		// 256 gives -5.
		if (tempe > 127) {
			tempe = tempe - 256;
		}
		return tempe;
	}

	@Override
	public int getHumidity() {
		int humidity;
		String sub = getSubData(6, 8);
		humidity = Integer.parseInt(sub, 16);
		return humidity;
	}

	@Override
	public int getPM() {
		int pm;
		String sub = getSubData(8, 12);
		pm = Integer.parseInt(sub, 16);
		return pm;
	}

	@Override
	public int getFormaldehyde() {
		int formaldehyde;
		String sub = getSubData(12, 16);
		formaldehyde = Integer.parseInt(sub, 16);
		return formaldehyde;
	}

	@Override
	public int getVOC() {
		int voc;
		String sub = getSubData(16, 20);
		voc = Integer.parseInt(sub, 16);
		return voc;
	}

	@Override
	public int getCO2() {
		int co2;
		String sub = getSubData(20, 24);
		co2 = Integer.parseInt(sub, 16);
		return co2;
	}

	/**
	 * Returns chars start to end. When there is no device, no data, or a range that does not fit,
	 * it returns "0", so the callers' hex parse yields 0 instead of throwing.
	 */
	private String getSubData(int start, int end) {
		if (tranDevice != null) {
			String devData = tranDevice.getDevdata();
			try {
				return devData.substring(start, end);
			} catch (Exception e) {
				return "0";
			}
		}
		return "0";
	}

	@Override
	public void readArgs() {
		// 0x40 + "" is int-to-string concatenation, giving the decimal text "64", which setArgs
		// writes into chars 4-6.
		setArgs(0x40 + "");
	}

	public synchronized void setCycle(int cycle) {
		// Four hex digits for chars 24-28, e.g. 300 gives "12c", then "012c". A negative value or
		// one needing more digits becomes "0000".
		String cycleStr = get16Stringto4(Integer.toHexString(cycle));
		String args;
		String devData = tranDevice.getDevdata();
		if (devData.length() < 42) {
			return;
		} else {
			StringBuffer sb = new StringBuffer(devData.substring(0, 24))
					.append(cycleStr).append(devData.substring(28));
			args = sb.toString();
		}
		tranDevice.setDevdata(args);
		// 0x40 + 2 is added first, so this writes the text "66" into chars 4-6.
		setArgs(0x40 + 2 + "");
	}

	@Override
	public synchronized void setClock(int year, int month, int day, int week, int hour,
			int min, int se) {
		// Only hour, month and minute are clamped. Year, day, week and seconds go through as
		// given.
		if (hour < 0) {
			hour = 0;
		} else if (hour > 23) {
			hour = 23;
		}
		if (month < 0) {
			month = 0;
		} else if (month > 12) {
			month = 12;
		}
		if (min < 0) {
			min = 0;
		} else if (min > 59) {
			min = 59;
		}

		// Each field becomes two hex digits. A value needing more, such as 2024 ("7e8") or any
		// negative, becomes "00", while a year of 24 gives "18".
		String yea = get16Stringto2(Integer.toHexString(year));
		String mon = get16Stringto2(Integer.toHexString(month));
		String da = get16Stringto2(Integer.toHexString(day));
		String wee = get16Stringto2(Integer.toHexString(week));
		String hou = get16Stringto2(Integer.toHexString(hour));
		String mi = get16Stringto2(Integer.toHexString(min));
		String sec = get16Stringto2(Integer.toHexString(se));
		String devData = tranDevice.getDevdata();
		if (devData.length() < 42) {
			return;
		} else {
			// Keeps chars 0-28 and appends 14 clock digits, so the result is exactly 42 characters
			// and anything after them is dropped.
			StringBuffer sb = new StringBuffer(devData.substring(0, 28))
					.append(yea).append(mon).append(da).append(wee).append(hou)
					.append(mi).append(sec);
			devData = sb.toString();
		}
		tranDevice.setDevdata(devData);
		setArgs(0x40 + 1 + "");
	}

	/**
	 * Replaces chars 4-6 with args and keeps the rest, so a two-character args leaves the length
	 * unchanged. When the string is shorter than 42 characters it is left alone and nothing is
	 * sent.
	 */
	public synchronized void setArgs(String args) {
		String devData = tranDevice.getDevdata();
		if (devData.length() < 42) {
			return;
		} else {
			StringBuffer sb = new StringBuffer(devData.substring(0, 4))
					.append(args).append(devData.substring(6));
			devData = sb.toString();
		}
		tranDevice.setDevdata(devData);
		if (listener != null) {
			listener.send(tranDevice);
		}
	}

	/**
	 * Left-pads one hex digit to two, e.g. "a" gives "0a". Empty or longer input gives "00".
	 */
	public String get16Stringto2(String str) {
		if (str.length() == 2) {
			return str;
		} else if (str.length() == 1) {
			return new StringBuffer("0").append(str).toString();
		} else {
			return "00";
		}
	}

	public String get16Stringto4(String str) {
		if (str.length() == 4) {
			return str;
		} else if (str.length() == 3) {
			return new StringBuffer("0").append(str).toString();
		} else if (str.length() == 2) {
			return new StringBuffer("00").append(str).toString();
		} else if (str.length() == 1) {
			return new StringBuffer("000").append(str).toString();
		} else {
			return "0000";
		}
	}

	@Override
	public void setDiviceId(Context context, String device_id,
			IAirDetectorDataListener listener) {
		this.context = context;
		this.device_id = device_id;
		this.listener = listener;
		// Handler() binds to the calling thread's Looper, so runnable and its listener callbacks
		// run on that thread. A later call drops any pending run before posting again.
		if (handler == null) {
			handler = new Handler();
		} else {
			handler.removeCallbacksAndMessages(null); // 清除所有回调
		}
		handler.post(runnable);
	}

	Runnable runnable = new Runnable() {
		public void run() {
			try {
				if (device_id != null) {
					synchronized (GlobalData.getInfos()) {
						boolean found = false;
						for (int j = 0; j < GlobalData.getInfos().size(); j++) {
							if (!GlobalData.getInfos().get(j).getId().equals(device_id)) {
								continue;
							}
							tranDevice = (TranDevice) GlobalData.getInfos().get(j);

							if (tranDevice == null) {
								if (listener != null) {
									listener.device_null();
								}
								return;
							}

							// Starts the poller only while isFrist is false, so repeated lookups
							// reuse a running poller.
							if (!isFrist) {
								isFrist = !isFrist;
								final ScheduledExecutorService pool = Executors
										.newScheduledThreadPool(1);
								pool.scheduleAtFixedRate(new Runnable() {

									@Override
									public void run() {
										// The catch keeps an exception inside the task, because
										// scheduleAtFixedRate stops all later runs once a run
										// throws.
										try {
											// Polling continues only while the context's class is
											// the top activity. Otherwise the pool shuts down and
											// isFrist is cleared.
											if (isForeground(context, context
													.getClass().getName())) {
												if (tranDevice.isOnline()) {
													// Uses the same lock as setArgs, setCycle and
													// setClock, so padding and the read request never
													// interleave with a write.
													synchronized (AirDetectorModel.this) {
													int data_length = tranDevice
															.getDevdata().length();
													if (data_length >= 42) {
														readArgs();
													} else {
														// Pads with '0' up to 42 characters, e.g. 30
														// characters gain 12 zeros, so setArgs does not skip
														// the request.
														StringBuffer sb = new StringBuffer(
																tranDevice.getDevdata());
														for (int i = 0; i < 42
																- data_length; i++) {
															sb.append("0");
														}
														tranDevice
																.setDevdata(sb
																		.toString());
														readArgs();
													}
													}
												}
											} else {
												pool.shutdown();
												isFrist = !isFrist;
											}
										} catch (Exception e) {
										}
									}
								}, 0, 5, TimeUnit.SECONDS);
							}

							if (listener != null) {
								listener.getDevice(tranDevice);
								listener.childType(getChildType());
								// Temperature is reported only below 100. The other values are
								// reported as parsed.
								if (getTempe() < 100)
									listener.tempe(getTempe());
								listener.humidity(getHumidity());
								listener.pm(getPM());
								listener.formaldehyde(getFormaldehyde());
								listener.voc(getVOC());
								listener.co2(getCO2());
								listener.onDataCompleted();
							}
							found = true;
							break;
						}
						if (!found && listener != null) {
							listener.device_null();
						}
					}
				} else {
					if (listener != null) {
						listener.device_id_null();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 判断指定的Activity是否位于前台
	 * 
	 * @param context
	 *            上下文
	 * @param cmdName
	 *            包名+activity全路径
	 * @return 位于任务栈顶时返回true
	 */
	public boolean isForeground(Context context, String cmdName) {
		if (context == null || TextUtils.isEmpty(cmdName)) {
			return false;
		}
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks only the first running task and compares its top activity's class name with
		// cmdName.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (cmdName.equals(cpn.getClassName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * runnable calls these after each lookup. send comes from setArgs, which may run on the
	 * poller's executor thread.
	 */
	public interface IAirDetectorDataListener {
		void device_id_null();

		void device_null();

		void getDevice(TranDevice tranDevice);

		void childType(int childType);

		void tempe(int tempe);

		void humidity(int humidity);

		void pm(int pm);

		void formaldehyde(int formaldehyde);

		void voc(int voc);

		void send(TranDevice d);

		void co2(int co2);

		void onDataCompleted();
	}
}
