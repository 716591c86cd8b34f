/*
 * Finds a shared TranDevice by id and reads a temperature-protection value, an on/off byte, an
 * electricity price and an energy counter from its 50-character hex status string. It reports
 * these, plus a computed cost, to a listener. setCurrentStateListener must be called first; it
 * stores the id and listener and runs the lookup and decode. The two control methods rewrite
 * fields of the same string and send the shared device through the listener.
 */
package com.prirolia.activities.air.model;

import android.text.TextUtils;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public class Air_EnhanceSetModel {

	private String device_id;
	private OnCurrentStateListener listener;

	private TranDevice tranDevice;

	public Air_EnhanceSetModel() {
		super();
	}

	public void setCurrentStateListener(String device_id, OnCurrentStateListener listener) {
		this.device_id = device_id;
		this.listener = listener;
		initData();
	}

	/**
	 * Public, so it can be called again to re-read the device's current string after it changes.
	 */
	public void initData() {
		try {
			if (device_id != null) {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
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

		resolutionState();
	}

	private void resolutionState() {
		if (tranDevice == null)
			return;

		int temp = 0;
		boolean isOn = false;
		String cost = "";

		String device_data = tranDevice.getDevdata();
		if (TextUtils.isEmpty(device_data))
			return;
		if (device_data.length() != 50)
			return;

		// 温度控制：温度控制
		temp = Integer.parseInt(device_data.substring(42, 44), 16);

		// 开关：开关
		String sw_str = device_data.substring(44, 46);
		// Any value other than "01" counts as off.
		if (sw_str.equals("01"))
			isOn = true;
		else
			isOn = false;

		// 用电电度
		String ele_data_hex = device_data.substring(46, 50);
		
		// Both all-ones and all-zeros mean no price is set; onCost is then skipped, but onSwitch
		// and onDeviceTempProtect still fire.
		if (ele_data_hex.equals("FFFF") || ele_data_hex.equals("0000")) {
			// 未设置
			listener.onNotSet();
		} else {
			double price_int = Integer.parseInt(ele_data_hex.substring(0, 2), 16);
			double price_dec = Integer.parseInt(ele_data_hex.substring(2, 4), 16);
			// The first byte is the whole part and the second byte is hundredths, so "0A32" gives
			// 10 + 50 * 0.01 = 10.50.
			double price = price_int + price_dec * 0.01;

			String ele_str = device_data.substring(18, 26);
			ele_str = decode(ele_str);
			// Characters 18–25 are stored low byte first. For example, "10270000" decodes to
			// "00002710" = 10000, which gives 100.00.
			double ele_data = Integer.parseInt(ele_str, 16) * 0.01;

			// Using the examples above, 10.50 * 100.00 formats as "1050.00".
			cost = String.format("%.2f", price * ele_data);
			
			listener.onCost(cost);
		}

		listener.onSwitch(isOn);
		listener.onDeviceTempProtect(temp);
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
		device_data.replace(4, 6, "67");

		// 开关
		if (isOn) {
			device_data.replace(44, 46, "01");
		} else {
			device_data.replace(44, 46, "00");
		}

		// 设置
		tranDevice.setDevdata(device_data.toString());
		listener.sendDevice(tranDevice);

	}

	// 控制温度保护
	public void controlTempProtect(int temp) {
		if (tranDevice == null)
			return;

		// 根据设备的参数状态修改对应的数据
		StringBuffer device_data = new StringBuffer(tranDevice.getDevdata());

		if (TextUtils.isEmpty(device_data))
			return;
		if (device_data.length() != 50)
			return;

		// 控制码
		device_data.replace(4, 6, "66");
		device_data.replace(16, 18, "00");

		// 温度控制
		if (temp < 0 || temp > 0xFF)
			return;
		// An in-range temp gives two lowercase hex digits, so 45 becomes "2d". An out-of-range
		// temp returned earlier, before anything was stored.
		String data = String.format("%02x", temp);
		device_data.replace(42, 44, data);

		// 设置
		tranDevice.setDevdata(device_data.toString());
		listener.sendDevice(tranDevice);
	}

	// /////////////////////////////////////////////////////////////////

	public String decode(String data) {
		// Reverses the order of two-character pairs. With an odd length, the first character is
		// dropped.
		StringBuffer temp = new StringBuffer();
		StringBuffer temp2 = new StringBuffer(data);
		// 高低位交换
		for (int i = 0; i < data.length() / 2; i++) {
			temp.append(temp2.substring(data.length() - (i + 1) * 2, data.length() - i * 2));
		}

		return temp.toString();
	}

	// /////////////////////////////////////////////////////////////////
	public interface OnCurrentStateListener {
		public void onSwitch(boolean isOn);

		public void onNotSet();

		public void onDeviceTempProtect(int temp);

		public void onCost(String data);

		public void sendDevice(Device device);

	}
}
