/*
 * Tracks one floor-heating device held in the shared GlobalData list, decodes its hex state string
 * into values for a listener, and builds short hex command strings that are written back into the
 * same TranDevice before the listener's send receives it. setDiviceId stores context, id and
 * listener and posts the lookup runnable on a Handler. The runnable finds the device under the
 * list's lock, starts a 5-second status poll once, and then either requests a read when the data
 * is short or decodes every field at fixed offsets. Reads and commands both overwrite the device's
 * devdata, so after any setter the getters no longer see state data.
 */
package com.prirolia.activities.floorheat.model;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.prirolia.activities.floorheat.model.m.IFloorHeatMode;
import com.prirolia.activities.floorheat.model.m.IFloorHeatModel;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloorHeatModel implements IFloorHeatModel, IFloorHeatMode {

	/**
	 * Callbacks through which the lookup runnable and the setters report decoded fields, device
	 * status and each outgoing frame.
	 */
	public interface IFloorHeatDataListener {

		void childType(int type);

		void _switch(boolean on);

		void _lock(boolean on);

		void tempSetLowerRangeValue(int value);

		void surfaceTempSetUpperRangeValue(int value);

		void startAndStopTemp(int value);

		void relayOpenCloseTime(int value);

		void tempSafeguard(int value);

		void tempDeviation(int value);

		void gearSetRange(int value);

		void indoorSetTemp(int value);

		void indoorTemp(int value);

		void surfaceSetTemp(int value);

		void surfaceTemp(int value);

		void currentGear(int gear);

		void currentWorkMode(int value);
		
		void _heater_switch(boolean on);
		
		void _antifreeze_switch(boolean on);
		
		void _overtemperature_alarm_switch(boolean on);

		/**
		 * Called once per decode pass, after every field callback of that pass has fired.
		 */
		void onDataCompleted();

		void device_id_null();

		void device_name(String name);

		void device_null();

		void device_isonline(boolean on);
		
		/**
		 * Receives the TranDevice whose devdata was just replaced by a read or command string.
		 */
		void send(TranDevice tran);

	}

	/**
	 * Set only by the lookup runnable; the setters and readArgs do nothing while it is null, but
	 * the getters read it without a check.
	 */
	private TranDevice tranDevice;// 查找出来的设备
	private String device_id;// 设备ID
	private IFloorHeatDataListener listener;
	private Handler handler;
	private Context context;
	private ScheduledExecutorService pool;
	/**
	 * True while the status poll is scheduled; cleared when the poll stops so the next lookup
	 * schedules a new one.
	 */
	private boolean isFrist;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			try {
				if (device_id != null) {
					// Locking the list keeps the index-based loop consistent with other code that
					// locks the same object; a lookup exception such as a null id is caught below
					// and printed.
					synchronized (GlobalData.getInfos()) {

						boolean found = false;
						for (int i = 0; i < GlobalData.getInfos().size(); i++) {
							if (!GlobalData.getInfos().get(i).getId().equals(device_id))
								continue;
							tranDevice = (TranDevice) GlobalData.getInfos().get(i);
							found = true;
							if (tranDevice == null) {
								if (FloorHeatModel.this.listener != null) {
									FloorHeatModel.this.listener.device_null();
								}
								return;
							}
							// Without this guard every lookup would build a new executor, so
							// concurrent polls would multiply.
							if (!isFrist) {
								isFrist = !isFrist;
								if (pool != null) {// 取消上一个状态轮询的循环
									pool.shutdown();
								}
								pool = Executors.newScheduledThreadPool(1);
								// First read request after 5 seconds, then every 5 seconds while
								// the device reports online.
								pool.scheduleAtFixedRate(new Runnable() {

									@Override
									public void run() {
										try {
											// Compares the top activity's class with the context's
											// class; once another screen is on top, the poll shuts
											// itself down and clears the flag.
											if (isForeground(context, context.getClass().getName())) {
												if (tranDevice
														.isOnline())
													readArgs();
											} else {
												pool.shutdown();
												isFrist = false;
											}
										} catch (Exception e) {
										}
									}
								}, 5, 5, TimeUnit.SECONDS);
							}
							String data = tranDevice.getDevdata();
							// A full state needs 34 hex characters (offsets 0 to 34), so shorter
							// data only reports name and online state and asks the device for a
							// read.
							if (data.length() < 34) {
								if (FloorHeatModel.this.listener != null) {
									FloorHeatModel.this.listener.device_name(tranDevice.getName());
									FloorHeatModel.this.listener.device_isonline(tranDevice.isOnline());
								}
								readArgs();
							} else {
								// Data containing this exact pattern reports the name only and
								// skips all field decoding.
								if (data.contains("000100FFFFFFFFFFFFFFFFFFFFFFFFFFFF")) {
									FloorHeatModel.this.listener.device_name(tranDevice.getName());
									return;
								}
								if (FloorHeatModel.this.listener != null) {
									FloorHeatModel.this.listener.device_name(tranDevice.getName());
									FloorHeatModel.this.listener.device_isonline(tranDevice.isOnline());
									FloorHeatModel.this.listener.childType(getChildType());
									// getState pushes the five switch flags straight to the
									// listener.
									getState();
									FloorHeatModel.this.listener.tempSetLowerRangeValue(getTempSetLowerRangeValue());
									FloorHeatModel.this.listener.surfaceTempSetUpperRangeValue(getSurfaceTempSetUpperRangeValue());
									FloorHeatModel.this.listener.startAndStopTemp(getStartAndStopTemp());
									FloorHeatModel.this.listener.relayOpenCloseTime(getRelayOpenCloseTime());
									FloorHeatModel.this.listener.tempSafeguard(getTempSafeguard());
									FloorHeatModel.this.listener.tempDeviation(getTempDeviation());
									FloorHeatModel.this.listener.gearSetRange(getGearSetRange());
									FloorHeatModel.this.listener.indoorSetTemp(getIndoorSetTemp());
									FloorHeatModel.this.listener.indoorTemp(getIndoorTemp());
									FloorHeatModel.this.listener.surfaceSetTemp(getSurfaceSetTemp());
									FloorHeatModel.this.listener.surfaceTemp(getSurfaceTemp());
									FloorHeatModel.this.listener.currentGear(getCurrentGear());
									FloorHeatModel.this.listener.currentWorkMode(getCurrentModel());
									FloorHeatModel.this.listener.onDataCompleted();
								}
							}
							break;
						}
						// No list entry matched the id, so the listener hears device_null.
						if (!found && FloorHeatModel.this.listener != null) {
							FloorHeatModel.this.listener.device_null();
						}
					}
				} else {
					if (FloorHeatModel.this.listener != null) {
						FloorHeatModel.this.listener.device_id_null();
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public int getChildType() {// 4位
		String type = getSubData(0, 4);
		return Integer.parseInt(type, 16);
	}

	@Override
	public void getState() {// 4位
		String state = Tool_TypeTranslated
				.hexString2binaryString(getSubData(4, 8));
		String _switch = state.substring(15, 16);
		String _lock = state.substring(12, 13);
		String heater_switch = state.substring(14, 15);
		String antifreeze_switch = state.substring(13, 14);
		String overtemperature_alarm_switch = state.substring(4, 5);
		this.listener._switch(isOpen(_switch));
		this.listener._lock(isOpen(_lock));
		this.listener._heater_switch(isOpen(heater_switch));
		this.listener._antifreeze_switch(isOpen(antifreeze_switch));
		this.listener._overtemperature_alarm_switch(isOpen(overtemperature_alarm_switch));
	}

	private boolean isOpen(String switchCode) {
		if ("1".equals(switchCode)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns an empty string when data is too short, and Integer.parseInt then throws on it,
	 * which the lookup runnable's catch absorbs.
	 */
	private String getSubData(int start, int end) {
		String data = tranDevice.getDevdata();
		try {
			return data.substring(start, end);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public int getTempSetLowerRangeValue() {// 表示下限值 2位
		String sub_ = getSubData(8, 10);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;// 表示下限值
	}

	@Override
	public int getSurfaceTempSetUpperRangeValue() {// 表示上限值 2位
		String sub_ = getSubData(10, 12);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;// 表示上限值
	}

	@Override
	public int getStartAndStopTemp() {// 表示+2=2度 2位
		String sub_ = getSubData(12, 14);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;// 表示+2=2度
	}

	@Override
	public int getRelayOpenCloseTime() {// 2位 //0-60 表示0-60秒
		String sub_ = getSubData(14, 16);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;// 0-60 表示0-60秒
	}

	@Override
	public int getTempSafeguard() {// 2位
		String sub_ = getSubData(16, 18);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getTempDeviation() {// 2位
		String sub_ = getSubData(18, 20);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getGearSetRange() {// 2位
		String sub_ = getSubData(20, 22);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getIndoorSetTemp() {// 2位 温度
		String sub_ = getSubData(22, 24);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getIndoorTemp() {// 2位 温度
		String sub_ = getSubData(24, 26);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getSurfaceSetTemp() {// 2位 温度
		String sub_ = getSubData(26, 28);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getSurfaceTemp() {// 2位 温度
		String sub_ = getSubData(28, 30);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getCurrentGear() {// 2位 档位
		String sub_ = getSubData(30, 32);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public int getCurrentModel() {// 2位 工作模式
		String sub_ = getSubData(32, 34);
		int result = Integer.parseInt(sub_, 16);
		result = result > 127 ? result - 256 : result;
		return result;
	}

	@Override
	public synchronized void readArgs() {
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("80");
		if (this.listener != null)
			this.listener.send(tranDevice);
	}

	@Override
	public synchronized void setSwitch(boolean on) {
		if (tranDevice == null)
			return;
		// The listener hears the new state before the frame is sent, so the screen updates without
		// waiting for the device.
		if (on) {
			tranDevice.setDevdata("8180");
		} else {	
			tranDevice.setDevdata("8100");
		}
		if(this.listener != null){
			this.listener._switch(on);
			this.listener.send(tranDevice);
		}
	}

	@Override
	public synchronized void setLock(boolean on) {
		if (tranDevice == null)
			return;
		if (on) {
			tranDevice.setDevdata("8280");
		} else {
			tranDevice.setDevdata("8200");
		}
		if(this.listener != null){
			this.listener._lock(on);
			this.listener.send(tranDevice);
		}
	}

	@Override
	public synchronized void setWorkMode(int state) {
		if (tranDevice == null)
			return;
		// Only modes 0, 1 and 3 are mapped; any other value returns without sending anything.
		switch (state) {
		case 0:
			tranDevice.setDevdata("8302");
			break;
		case 1:
			tranDevice.setDevdata("8301");
			break;
		case 3:
			tranDevice.setDevdata("8303");
			break;
		default:
			return;
		}
		// Stopping the poll and clearing isFrist lets the next lookup run schedule a fresh poll.
		if(this.listener != null){
			if(this.pool != null){
				pool.shutdown();
				isFrist = false;
			}
			this.listener.send(tranDevice);
		}
	}

	/**
	 * Each setter passes its command byte and the allowed range to sendCmd, which clamps and
	 * encodes the value.
	 */
	@Override
	public void setTempSetLowerRangeValue(int value) {
		sendCmd("88", -9, 20, value);
	}

	@Override
	public void setSurfaceTempSetUpperRangeValue(int value) {
		sendCmd("89", 21, 80, value);
	}

	@Override
	public void setStartAndStopTemp(int value) {
		sendCmd("8A", 2, 5, value);
	}

	@Override
	public void setRelayOpenCloseTime(int value) {
		sendCmd("8B", 0, 60, value);
	}

	@Override
	public void setTempSafeguard(int value) {
		sendCmd("8C", 60, 80, value);
	}

	@Override
	public void setTempDeviation(int value) {
		sendCmd("8D", -5, 5, value);
	}

	@Override
	public void setGearSetRange(int value) {
		sendCmd("8E", 0, 2, value);
	}

	@Override
	public void setIndoorSetTemp(int value) {
		sendCmd("8F", -9, 30, value);
	}

	@Override
	public void setSurfaceSetTemp(int value) {
		sendCmd("90", -9, 80, value);
	}

	@Override
	public void setCurrentGear(int value) {
		sendCmd("91", 1, 50, value);
	}
	
	@Override
	public synchronized void setAntifreezeSwitch(boolean on) {
		if (tranDevice == null)
			return;
		if (on) {
			tranDevice.setDevdata("9280");
		} else {
			tranDevice.setDevdata("9200");
		}
		if(this.listener != null){
			this.listener._antifreeze_switch(on);
			this.listener.send(tranDevice);
		}
		
	}
	
	@Override
	public synchronized void setRecovery(boolean on) {
		if (tranDevice == null)
			return;
		if (on) {
			tranDevice.setDevdata("9380");
		} else {
			tranDevice.setDevdata("9300");
		}
		if(this.listener != null){
			// Reports the requested state through the _switch callback before sending.
			this.listener._switch(on);
			this.listener.send(tranDevice);
		}
		
	}

	/**
	 * Clamps value into [min, max] and encodes negatives as value+256, a two's complement byte;
	 * e.g. setTempDeviation(-3) gives 253, so "8Dfd" (Integer.toHexString is lowercase).
	 */
	private synchronized void sendCmd(String cmd, int min, int max, int value) {
		if (tranDevice == null)
			return;
		StringBuffer sb = new StringBuffer(cmd);
		if (min < 0) {// 有负数
			// Below-minimum with a negative minimum is encoded at once:
			// setTempSetLowerRangeValue(-20) becomes -9, then 247, giving "88f7".
			if (value < min) {// 低于合法值,则取最小值
				value = min;
				value += 256;
			} else if (value <= max) {// 在合法范围内(可能出现负数)
				if (value < 0) {// 结果为负数时,+256得到正值
					value += 256;
				}
			} else {// 高于合法值,则取最大值
				// Above the maximum, e.g. 100 for "89" becomes 80, then "50", giving "8950".
				value = max;
			}
		} else {// 没有负数
			if (value < min) {
				value = min;
			} else if (value <= max) {
			} else {
				value = max;
			}
		}
		sb.append(get16Stringto2(Integer.toHexString(value)));
		tranDevice.setDevdata(sb.toString());
		if(this.listener != null)
			this.listener.send(tranDevice);
	}

	/**
	 * All clamped values lie between 0 and 255, so the hex string has one or two digits; one digit
	 * gets a leading "0", and any other length returns "00".
	 */
	public String get16Stringto2(String hexString) {
		if (hexString.length() == 2)
			return hexString;
		if (hexString.length() == 1) {
			return new StringBuffer().append("0").append(hexString).toString();
		} else {
			return "00";
		}
	}

	@Override
	public void setDiviceId(Context context, String device_id,
			IFloorHeatDataListener listener) {
		this.context = context;
		this.device_id = device_id;
		this.listener = listener;
		// Handler() binds to the calling thread's Looper; a reused handler drops queued lookups so
		// repeated calls don't stack up runs.
		if (handler == null) {
			handler = new Handler();
		} else {
			handler.removeCallbacksAndMessages(null);
		}
		// Runs the lookup once; afterwards only the scheduled poll keeps requesting reads.
		handler.post(runnable);
	}

	public boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;
		// "activity" is the ACTIVITY_SERVICE key; only the top activity of the first running task
		// is compared.
		ActivityManager am = (ActivityManager) context.getSystemService("activity");
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList != null && taskList.size() > 0) {
			ComponentName cpn = taskList.get(0).topActivity;
			if (className.equals(cpn.getClassName()))
				return true;
		}
		return false;
	}
}
