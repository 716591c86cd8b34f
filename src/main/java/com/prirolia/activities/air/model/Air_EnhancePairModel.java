/*
 * Looks up one shared TranDevice by id, decodes its 50-character hex status string into power, set
 * temperature, wind and two further small codes, and hands them to a listener. It also builds
 * control frames by editing that same string. setCurrentStateListener must run first, because it
 * stores the id and listener, finds the device under a lock on GlobalData's list and triggers the
 * first decode. Each control method writes a control code, a command byte and an edited status
 * byte into a copy of the string. It stores the result back on the shared device and passes it to
 * listener.sendDevice.
 */
package com.prirolia.activities.air.model;

import android.text.TextUtils;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

public class Air_EnhancePairModel {
	
	private String device_id;
	private OnCurrentStateListener listener;

	/**
	 * This is the element held in GlobalData's list, not a separate object, so every setDevdata
	 * call below changes the entry that other readers of that list see.
	 */
	private TranDevice tranDevice;

	public Air_EnhancePairModel() {
		super();
	}

	/**
	 * Until this runs, tranDevice is null and all three control methods return without doing
	 * anything.
	 */
	public void setCurrentStateListener(String device_id, OnCurrentStateListener listener) {
		this.device_id = device_id;
		this.listener = listener;
		initData();
	}

	private void initData() {
		try {
			if (device_id != null) {
				// The lock on the list object keeps other code that synchronizes on the same list
				// from changing it during the search.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						// A match that is not a TranDevice throws ClassCastException in the cast
						// below. That exception and any other from the search is printed, and no
						// state is sent to the listener.
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							tranDevice = (TranDevice) GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// If no entry matched, tranDevice stays null and resolutionState returns at once.
		resolutionState();
	}

	private void resolutionState() {
		if (tranDevice == null)
			return;

		int roomTemperature = 0;
		boolean isOn = false;
		int setTemperature = 25;
		int windModel = 0;
		int coldModel = 0;
		int timer = 0;

		String device_data = tranDevice.getDevdata();
		if (TextUtils.isEmpty(device_data))
			return;
		// Every fixed offset below assumes exactly 50 hex characters; any other length sends no
		// callback at all.
		if (device_data.length() != 50)
			return;

		// 温度
		roomTemperature = Integer.parseInt(device_data.substring(4, 6), 16);

		// 状态
		String status_str = device_data.substring(10, 18);
		// 开关-设置温度-风速-扫风-制冷-定时
		// 开关-设置温度
		String str_1 = status_str.substring(2, 4);
		// status_str holds characters 10–17 of the frame, so this is frame byte 12–13. In its
		// bits, 0–3 are the set temperature, bit 4 is power and bits 5–7 are wind.
		String str_1_2 = Tool_TypeTranslated.hexString2binaryString(str_1);
		String set_temperature = str_1_2.substring(0, 4);

		// The nibble maps to 16 plus its value, so "1001" (9) gives 25. "1111" matches no branch
		// and leaves the default of 25.
		if (set_temperature.equals("0000")) {
			setTemperature = 16;
		} else if (set_temperature.equals("0001")) {
			setTemperature = 17;
		} else if (set_temperature.equals("0010")) {
			setTemperature = 18;
		} else if (set_temperature.equals("0011")) {
			setTemperature = 19;
		} else if (set_temperature.equals("0100")) {
			setTemperature = 20;
		} else if (set_temperature.equals("0101")) {
			setTemperature = 21;
		} else if (set_temperature.equals("0110")) {
			setTemperature = 22;
		} else if (set_temperature.equals("0111")) {
			setTemperature = 23;
		} else if (set_temperature.equals("1000")) {
			setTemperature = 24;
		} else if (set_temperature.equals("1001")) {
			setTemperature = 25;
		} else if (set_temperature.equals("1010")) {
			setTemperature = 26;
		} else if (set_temperature.equals("1011")) {
			setTemperature = 27;
		} else if (set_temperature.equals("1100")) {
			setTemperature = 28;
		} else if (set_temperature.equals("1101")) {
			setTemperature = 29;
		} else if (set_temperature.equals("1110")) {
			setTemperature = 30;
		}

		// 开关
		String sw = str_1_2.substring(4, 5);
		if (sw.equals("1"))
			isOn = true;
		else
			isOn = false;

		// 设置风向:设置风向
		String wind = str_1_2.substring(5, 8);
		// Bit patterns 101–111 match no branch and leave windModel at 0.
		if (wind.equals("000")) {
			windModel = 0;
		} else if (wind.equals("001")) {
			windModel = 1;
		} else if (wind.equals("010")) {
			windModel = 2;
		} else if (wind.equals("011")) {
			windModel = 3;
		} else if (wind.equals("100")) {
			windModel = 4;
		}

		// Frame characters 14–15, the next status byte.
		String status_str_1 = status_str.substring(4, 6);
		String status_str_1_2 = Tool_TypeTranslated.hexString2binaryString(status_str_1);
		// 扫风
		String scan_wind_flag = status_str_1_2.substring(5, 6);
		String lr = status_str_1_2.substring(2, 3);
		// This gives 1 only when bit 5 is set and bit 2 is clear; every other combination gives 0.
		if (scan_wind_flag.equals("1") && lr.equals("0"))
			coldModel = 1;
		else
			coldModel = 0;

		// 制冷
		String cold = status_str_1_2.substring(6, 8);
		// The last two bits, read as a number 0–3, are what is passed as timer.
		if (cold.equals("00")) {
			timer = 0;
		} else if (cold.equals("01")) {
			timer = 1;
		} else if (cold.equals("10")) {
			timer = 2;
		} else if (cold.equals("11")) {
			timer = 3;
		}

		// The listener receives onSwitch, then onRoomTemp, then onDeviceTemp, and the last always
		// carries 0.
		listener.onSwitch(isOn, setTemperature, windModel, timer, coldModel);
		listener.onRoomTemp(roomTemperature);
		listener.onDeviceTemp(0);
	}

	// 控制开关
	public void controlSwitch(boolean isOn) {
		if (tranDevice == null)
			return;

		// 根据设备的参数状态修改对应的数据
		StringBuffer device_data = new StringBuffer(tranDevice.getDevdata());

		if (TextUtils.isEmpty(device_data))
			return;
		if (device_data.length() != 50)
			return;

		// 控制码
		device_data.replace(4, 6, "69");
		// Command byte "01" sits at characters 10–11; the temperature methods use "04" and "05" in
		// the same place.
		device_data.replace(10, 12, "01");

		// 开关-设置温度
		StringBuffer status_1 = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(device_data.substring(12, 14)));
		// Only bit 4 of frame byte 12–13 changes; the temperature and wind bits are converted back
		// as they were.
		if (isOn) {
			status_1.replace(4, 5, "1");
		} else {
			status_1.replace(4, 5, "0");
		}
		String s1 = Tool_TypeTranslated.binaryString2hexString(status_1.toString());
		device_data.replace(12, 14, s1);

		// Characters 16–17 are cleared in all three control methods of this class.
		device_data.replace(16, 18, "00");

		// 设置
		tranDevice.setDevdata(device_data.toString());
		// The edited string is stored on the shared device before sending, so a later decode reads
		// the new values even if the send fails.
		listener.sendDevice(tranDevice);
	}

	// 控制加法
	public void controlTempPlus(int temp) {
		if (tranDevice == null)
			return;

		// 根据设备的参数状态修改对应的数据
		StringBuffer device_data = new StringBuffer(tranDevice.getDevdata());

		if (TextUtils.isEmpty(device_data))
			return;
		if (device_data.length() != 50)
			return;

		// 控制码
		device_data.replace(4, 6, "69");
		device_data.replace(10, 12, "04");

		// 开关-设置温度
		StringBuffer status_1 = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(device_data.substring(12, 14)));
		// A temperature outside 16–30 matches no case. The old nibble is kept, but the frame is
		// still rewritten with code "04" and sent.
		switch (temp) {
		case 16:
			status_1.replace(0, 4, "0000");
			break;
		case 17:
			status_1.replace(0, 4, "0001");
			break;
		case 18:
			status_1.replace(0, 4, "0010");
			break;
		case 19:
			status_1.replace(0, 4, "0011");
			break;
		case 20:
			status_1.replace(0, 4, "0100");
			break;
		case 21:
			status_1.replace(0, 4, "0101");
			break;
		case 22:
			status_1.replace(0, 4, "0110");
			break;
		case 23:
			status_1.replace(0, 4, "0111");
			break;
		case 24:
			status_1.replace(0, 4, "1000");
			break;
		case 25:
			status_1.replace(0, 4, "1001");
			break;
		case 26:
			status_1.replace(0, 4, "1010");
			break;
		case 27:
			status_1.replace(0, 4, "1011");
			break;
		case 28:
			status_1.replace(0, 4, "1100");
			break;
		case 29:
			status_1.replace(0, 4, "1101");
			break;
		case 30:
			status_1.replace(0, 4, "1110");
			break;
		}

		String s1 = Tool_TypeTranslated.binaryString2hexString(status_1.toString());
		device_data.replace(12, 14, s1);

		device_data.replace(16, 18, "00");

		// 设置
		tranDevice.setDevdata(device_data.toString());
		listener.sendDevice(tranDevice);
	}

	// 控制减法
	public void controlTempReduce(int temp) {
		if (tranDevice == null)
			return;

		// 根据设备的参数状态修改对应的数据
		StringBuffer device_data = new StringBuffer(tranDevice.getDevdata());

		if (TextUtils.isEmpty(device_data))
			return;
		if (device_data.length() != 50)
			return;

		// 控制码
		device_data.replace(4, 6, "69");
		// Same frame as controlTempPlus, differing only in command byte "05" here.
		device_data.replace(10, 12, "05");

		// 开关-设置温度
		StringBuffer status_1 = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(device_data.substring(12, 14)));
		switch (temp) {
		case 16:
			status_1.replace(0, 4, "0000");
			break;
		case 17:
			status_1.replace(0, 4, "0001");
			break;
		case 18:
			status_1.replace(0, 4, "0010");
			break;
		case 19:
			status_1.replace(0, 4, "0011");
			break;
		case 20:
			status_1.replace(0, 4, "0100");
			break;
		case 21:
			status_1.replace(0, 4, "0101");
			break;
		case 22:
			status_1.replace(0, 4, "0110");
			break;
		case 23:
			status_1.replace(0, 4, "0111");
			break;
		case 24:
			status_1.replace(0, 4, "1000");
			break;
		case 25:
			status_1.replace(0, 4, "1001");
			break;
		case 26:
			status_1.replace(0, 4, "1010");
			break;
		case 27:
			status_1.replace(0, 4, "1011");
			break;
		case 28:
			status_1.replace(0, 4, "1100");
			break;
		case 29:
			status_1.replace(0, 4, "1101");
			break;
		case 30:
			status_1.replace(0, 4, "1110");
			break;
		}

		String s1 = Tool_TypeTranslated.binaryString2hexString(status_1.toString());
		device_data.replace(12, 14, s1);

		device_data.replace(16, 18, "00");

		// 设置
		tranDevice.setDevdata(device_data.toString());
		listener.sendDevice(tranDevice);
	}

	

	// /////////////////////////////////////////////////////////////////
	public interface OnCurrentStateListener {
		/**
		 * settemp is 16–30, wind is 0–4, timer is 0–3 and cold is 0 or 1, as decoded in
		 * resolutionState.
		 */
		public void onSwitch(boolean isOn, int settemp, int wind, int timer, int cold);

		public void onDeviceTemp(int temp);

		public void onRoomTemp(int temp);

		public void sendDevice(Device device);

	}
}
