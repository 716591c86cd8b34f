/*
 * Models a central air conditioner whose whole state is a hex string in the device's devdata, with
 * two-hex-digit fields at fixed offsets. setDiviceId stores the device id and view listener and
 * posts a task that looks the device up in GlobalData and runs getData, which decodes the fields
 * and passes them to the listener's obtainData. Each setter overwrites one field in a copy of
 * devdata, writes it back to the device and hands the device to the listener's sendDevice, and
 * does this only when a listener is set. The device subtype selects the offset of the set
 * temperature and which codes stand for each mode, wind speed and on/off state.
 */
package com.prirolia.activities.air.model;

import android.os.Handler;

import com.prirolia.activities.air.model.m.IAir_CentralModel;
import com.prirolia.activities.air.view.IAir_CentralView;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Air_CentralModel implements IAir_CentralModel {

	/**
	 * Both lists are kept and refilled on every getMode or getWind_speed call, so a caller holding
	 * a returned list sees it cleared and rebuilt by later calls, including the ones made inside
	 * getData.
	 */
	private List<JSONObject> modes;
	private List<JSONObject> wind_speed;
	private TranDevice tranDevice;
	private String device_id;
	private Handler handler;
	private String auto = Utils.getResString(R.string.air_model_auto);// 自动
	private String make_cold = Utils.getResString(R.string.air_model_make_cold);// 冷气
	private String remove_wet = Utils.getResString(R.string.air_model_remove_wet);// 除湿
	private String make_hot = Utils.getResString(R.string.air_model_make_hot);// 暖气
	private String song_wind = Utils.getResString(R.string.air_model_song_wind);// 送风
	private String high = Utils.getResString(R.string.air_wind_speed_high); // 高风
	private String middle = Utils.getResString(R.string.air_wind_speed_middle); // 中风
	private String low = Utils.getResString(R.string.air_wind_speed_low); // 低风
	/**
	 * Last accepted room temperature; getData keeps this value when a new reading is out of range.
	 */
	private int roomTemp;
	private IAir_CentralView listener;
	private String hint = Utils.getResString(R.string.air_hint);

	public int getChildType() {
		// Reads the first four hex digits of devdata; getSubData yields "0" when there is no
		// device or the string is too short, so the result is then 0.
		return Integer.parseInt(getSubData(0, 4), 16);// 空调形态
	}

	@Override
	public List<JSONObject> getMode() {
		// 模式
		if (modes == null) {
			modes = new ArrayList<JSONObject>();
		} else {
			modes.clear();
		}
		if (tranDevice == null) {
			return modes;
		}
		try {
			// The same mode name maps to different codes per subtype, e.g. heating is B3 for
			// subtypes 0 and 1, B1 for 2, B0 for 3 and 08 for 4; any other subtype returns an
			// empty list.
			switch (tranDevice.getSubtype()) {
			case 0:
			case 1:
				modes.add(new JSONObject().put("mode_name", auto).put("mode_code", "B0"));// 自动
				modes.add(new JSONObject().put("mode_name", make_cold).put("mode_code", "B1"));// 冷气
				modes.add(new JSONObject().put("mode_name", make_hot).put("mode_code", "B3"));// 暖气
				modes.add(new JSONObject().put("mode_name", remove_wet).put("mode_code", "B2"));// 除湿
				modes.add(new JSONObject().put("mode_name", song_wind).put("mode_code", "B4"));// 送风
				break;
			case 2:
				modes.add(new JSONObject().put("mode_name", make_cold).put("mode_code", "B2"));// 冷气
				modes.add(new JSONObject().put("mode_name", make_hot).put("mode_code", "B1"));// 暖气
				modes.add(new JSONObject().put("mode_name", song_wind).put("mode_code", "B4"));// 送风
				break;
			case 3:
				modes.add(new JSONObject().put("mode_name", make_cold).put("mode_code", "B1"));// 冷气
				modes.add(new JSONObject().put("mode_name", make_hot).put("mode_code", "B0"));// 暖气
				modes.add(new JSONObject().put("mode_name", song_wind).put("mode_code", "B2"));// 送风
				break;
			case 4:
				modes.add(new JSONObject().put("mode_name", make_cold).put("mode_code", "01"));// 冷气
				modes.add(new JSONObject().put("mode_name", make_hot).put("mode_code", "08"));// 暖气
				modes.add(new JSONObject().put("mode_name", remove_wet).put("mode_code", "02"));// 除湿
				modes.add(new JSONObject().put("mode_name", song_wind).put("mode_code", "04"));// 送风
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
		return modes;
	}

	@Override
	public List<JSONObject> getWind_speed() {
		// 风速
		if (wind_speed == null) {
			wind_speed = new ArrayList<JSONObject>();
		} else {
			wind_speed.clear();
		}
		if (tranDevice == null) {
			return wind_speed;
		}
		try {
			// Subtype 4 uses plain codes 01/02/04 and has no automatic speed; the other subtypes
			// use A0 to A3.
			if (tranDevice.getSubtype() != 4) {
				wind_speed.add(new JSONObject().put("name", auto).put("code",
						"A0"));// 自动
				wind_speed.add(new JSONObject().put("name", high).put("code",
						"A1"));// 高
				wind_speed.add(new JSONObject().put("name", middle).put("code",
						"A2"));// 中
				wind_speed.add(new JSONObject().put("name", low).put("code",
						"A3"));// 低
			} else {
				wind_speed.add(new JSONObject().put("name", high).put("code",
						"01"));// 高
				wind_speed.add(new JSONObject().put("name", middle).put("code",
						"02"));// 中
				wind_speed.add(new JSONObject().put("name", low).put("code",
						"04"));// 低
			}

		} catch (Exception e) {
		}
		return wind_speed;
	}

	public void getData() {
		if (tranDevice != null) {
			String devdata = tranDevice.getDevdata();
			// Anything shorter than 18 chars lacks the set-temperature field, so nothing is
			// reported to the listener.
			if (devdata.length() < 18) {
				return;
			}
			// 数据格式（16进制）: 空调形态(0-4) 空调状态(4-8) 室温(8-10) 开关状态(10-12)
			// 模式(12-14) 风速(14-16) 设定温度(16-18，类型3为18-20)
			String data1 = devdata.substring(0, 4);// 空调形态
			String data2 = devdata.substring(4, 8);// 空调状态
			String data3 = devdata.substring(10, 12);// 开关状态
			String data4 = devdata.substring(12, 14);// 模式
			String data5 = devdata.substring(14, 16);// 风速

			// The room temperature is a signed byte: "F6" is 246, minus 256 gives -10; values from
			// 100 to 127, e.g. "6E" (110), fail the check below and leave roomTemp unchanged.
			int temp = Integer.parseInt(devdata.substring(8, 10), 16);
			if (temp > 127) {
				temp = temp - 256;
			}
			// 超出范围时保留上一次的室温
			if (temp < 100) {
				roomTemp = temp;
			}
			int airStatus = Integer.parseInt(data2, 16);
			int subtype = Integer.parseInt(data1, 16);// 空调形态
			// Stays -1 for subtypes above 4, or for subtype 3 when devdata has fewer than 20
			// chars.
			int status = -1;
			switch (tranDevice.getSubtype()) {
			case 0:
			case 1:
			case 2:
				status = Integer.parseInt(devdata.substring(16, 18), 16);
			// Subtypes 0-2 fall through into case 4 and parse the same hex pair again, so all four
			// read the set temperature from 16-18; only subtype 3 reads 18-20, and only when devdata
			// has at least 20 chars.
			case 4:
				status = Integer.parseInt(devdata.substring(16, 18), 16);
				break;
			case 3:
				if (devdata.length() >= 20) {
					status = Integer.parseInt(devdata.substring(18, 20), 16);
				}
				break;
			}
			// The switch flag, mode name and speed name are decoded through the current subtype's
			// tables; an unmatched code gives an empty name.
			if(listener!=null){
				listener.obtainData(tranDevice, subtype, airStatus, roomTemp,
						getSwitch(data3), getMode_str(data4),
						getWindSpeed_str(data5), status);
			}
		}
	}

	private boolean getSwitch(String data2) {
		// On is A1 for subtypes 0 to 3 and 01 for subtype 4, matching what setSwitch writes;
		// anything else, including subtype 4's off value 02, reads as off.
		return data2.equalsIgnoreCase("A1") || data2.equalsIgnoreCase("01");
	}

	private String getWindSpeed_str(String data) {
		String name = "";
		// Rebuilds the speed table for the current subtype before matching it, case-insensitively,
		// against the two-hex-digit field.
		List<JSONObject> wind_speed2 = getWind_speed();
		try {
			for (JSONObject jsonObject : wind_speed2) {
				if (jsonObject.getString("code").equalsIgnoreCase(data)) {
					name = jsonObject.getString("name");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}

	private String getMode_str(String data) {
		String name = "";
		List<JSONObject> mode = getMode();
		try {
			for (JSONObject jsonObject : mode) {
				if (jsonObject.getString("mode_code").equalsIgnoreCase(data)) {
					name = jsonObject.getString("mode_name");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	public int getMIN_setTemp() {
		int result = -1;
		// The range is chosen from the type digits in devdata, not from the device subtype: type 1
		// allows 16 to 30, types 2 and 3 allow 5 to 35, and any other type gives -1.
		int subtype = getChildType();
		switch (subtype) {
		case 1:
			result = 16;
			break;
		case 2:
			result = 5;
			break;
		case 3:
			result = 5;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int getMAX_setTemp() {
		int result = -1;
		// Uses the same type value as getMIN_setTemp, so a type without a range returns -1 from
		// both.
		int subtype = getChildType();
		switch (subtype) {
		case 1:
			result = 30;
			break;
		case 2:
			result = 35;
			break;
		case 3:
			result = 35;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 打开开关
	 */
	public String getSwitchOnData() {
		if (tranDevice != null) {
			String devdata = tranDevice.getDevdata();
			if (devdata.length() < 18) {
				return null;
			}
			// Writes A1 into the switch field whatever the subtype, and returns null when there is
			// no device or devdata is under 18 chars.
			StringBuffer str = new StringBuffer(devdata);
			str.replace(10, 12, "A1");
			return str.toString();
		}
		return null;
	}

	@Override
	public void setTemp(int temp) {
		// Checks run in order: connection, device, online state, length, then switch; the first
		// failure shows a toast or returns quietly, and nothing is sent.
		if (!PublicCmdHelper.getInstance().isConnected()) {
			Util.showToast(MyApplication.getInstance(),
					Utils.getResString(R.string.er0));
			return;
		}
		if (tranDevice == null) {
			return;
		}
		if (!tranDevice.isOnline()) {
			Util.showToast(MyApplication.getInstance(),
					Utils.getResString(R.string.device_off_line));
			return;
		}
		String devdata = tranDevice.getDevdata();
		if (devdata.length() < 18) {
			return;
		}
		// 判断开关是否打开
		if (!getSwitch(devdata.substring(10, 12))) {
			Util.showToast(MyApplication.getInstance(), hint);
			return;
		}
		StringBuffer str = new StringBuffer(devdata);
		try {
			int subtype = tranDevice.getSubtype();
			switch (subtype) {
			case 0:
			case 1:
			case 2:
			case 4:
				// The value is written as two upper-case hex digits, e.g. 26 becomes "1A"; values
				// above 255 or negative ones become "00" through get16Stringto2.
				String temp_str = Integer.toHexString(temp);
				str.replace(16, 18, get16Stringto2(temp_str));
				break;
			case 3:
				String temp_str1 = Integer.toHexString(temp);
				str.replace(18, 20, get16Stringto2(temp_str1));
				break;
			}
		} catch (Exception e) {
		}
		if(listener!=null){
			// tranDevice is the object found in GlobalData's list, so setDevdata changes that
			// shared entry as well as what is sent.
			tranDevice.setDevdata(str.toString());
			listener.sendDevice(tranDevice);
		}
	}

	@Override
	public void setSwitch(boolean flag) {
		if (!PublicCmdHelper.getInstance().isConnected()) {
			Util.showToast(MyApplication.getInstance(),
					Utils.getResString(R.string.er0));
			return;
		}
		if (tranDevice == null) {
			return;
		}
		if (!tranDevice.isOnline()) {
			Util.showToast(MyApplication.getInstance(),
					Utils.getResString(R.string.device_off_line));
			return;
		}
		String devdata = tranDevice.getDevdata();
		if (devdata.length() < 18) {
			return;
		}
		StringBuffer str = new StringBuffer(devdata);
		try {
			// 开关
			if (tranDevice.getSubtype() != 4) {
				if (flag) {
					str.replace(10, 12, "A1");
				} else {
					str.replace(10, 12, "A0");
				}
			} else {
				if (flag) {
					str.replace(10, 12, "01");
				} else {
					str.replace(10, 12, "02");
				}
			}
		} catch (Exception e) {
		}
		if(listener!=null){
			tranDevice.setDevdata(str.toString());
			listener.sendDevice(tranDevice);
			// Reposts the lookup task so getData runs again and the view is refreshed from the
			// device's updated devdata.
			handlerTask();
		}
		
	}

	@Override
	public void setMode(String code) {
		// 模式
		if (!PublicCmdHelper.getInstance().isConnected()) {
			Util.showToast(MyApplication.getInstance(),
					Utils.getResString(R.string.er0));
			return;
		}
		if (tranDevice == null) {
			return;
		}
		if (!tranDevice.isOnline()) {
			Util.showToast(MyApplication.getInstance(),
					Utils.getResString(R.string.device_off_line));
			return;
		}
		String devdata = tranDevice.getDevdata();
		if (devdata.length() < 18) {
			return;
		}
		// 判断开关是否打开
		if (!getSwitch(devdata.substring(10, 12))) {
			Util.showToast(MyApplication.getInstance(), hint);
			return;
		}
		// code replaces exactly two characters, so it needs to be a two-character code such as a
		// mode_code from getMode for the current subtype, or the later fields shift.
		StringBuffer str = new StringBuffer(devdata);
		try {
			// 模式
			str.replace(12, 14, code);
		} catch (Exception e) {
		}
		if(listener!=null){
			tranDevice.setDevdata(str.toString());
			listener.sendDevice(tranDevice);
		}
	}

	@Override
	public void setWind_speed(String code) {
		if (tranDevice == null) {
			return;
		}
		String devdata = tranDevice.getDevdata();
		if (devdata.length() < 18) {
			return;
		}
		// 判断开关是否打开
		if (!getSwitch(devdata.substring(10, 12))) {
			Util.showToast(MyApplication.getInstance(), hint);
			return;
		}
		StringBuffer str = new StringBuffer(devdata);
		try {
			// code is expected to be a two-character speed code from getWind_speed for the current
			// subtype, for the same reason as in setMode.
			str.replace(14, 16, code);

		} catch (Exception e) {
		}
		if(listener!=null){
			tranDevice.setDevdata(str.toString());
			listener.sendDevice(tranDevice);
		}
	}

	@Override
	public void setNumbering(int layerInfo) {
		if (tranDevice == null) {
			return;
		}
		String devdata = tranDevice.getDevdata();
		// Numbering is written only for subtype 4 with exactly 20 chars; layerInfo goes into chars
		// 18-20 as two hex digits, e.g. 12 becomes "0C".
		if (tranDevice.getSubtype() == 4) {
			if (devdata.length() == 20) {
				StringBuffer str = new StringBuffer(devdata);
				try {
					// 设置编号
					switch (tranDevice.getSubtype()) {
					case 4:
						str.replace(18, 20,
								get16Stringto2(Integer.toHexString(layerInfo)));
						break;
					}
				} catch (Exception e) {
				}
				if(listener!=null){
					tranDevice.setDevdata(str.toString());
					listener.sendDevice(tranDevice);
				}
			}
		}
	}

	/**
	 * 得到的16进制 不足2位前面补0，超过2位返回"00"
	 */
	private String get16Stringto2(String code) {
		// Examples: "1a" gives "1A", "5" gives "05", and "100" or the eight-digit hex of a
		// negative number gives "00".
		if (code.length() == 2) {
			return code.toUpperCase();
		}
		if (code.length() == 1) {
			return new StringBuffer().append("0").append(code).toString()
					.toUpperCase();
		}
		return "00";
	}

	private String getSubData(int i, int j) {
		if (tranDevice != null) {
			String devdata = tranDevice.getDevdata();
			try {
				// An out-of-range index or a null devdata is caught here and turned into "0".
				return devdata.substring(i, j);
			} catch (Exception e) {
				return "0";
			}
		}
		return "0";
	}

	@Override
	public void setDiviceId(String id,IAir_CentralView listener) {
		this.device_id = id;
		this.listener = listener;
		// Until the posted task has run, tranDevice is null on first use, so the getters return
		// empty lists and the setters do nothing.
		handlerTask();
	}

	private void handlerTask() {
		if (handler == null) {
			// Handler() binds to the calling thread's Looper, so the lookup runs on that thread;
			// pending posts are dropped first so only one lookup is queued.
			handler = new Handler();
		} else {
			handler.removeCallbacksAndMessages(null);
		}
		handler.post(runnable);
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (device_id != null) {
					// Linear search of GlobalData by id; when no entry matches, tranDevice keeps
					// its previous value and the listener hears nothing.
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId()
								.equals(device_id)) {
							tranDevice = (TranDevice) GlobalData.getInfos().get(i);
							if (tranDevice == null) {
								if(listener!=null){
									listener.device_null();
								}
								return;
							}
							getData();
							return;
						}
					}
				} else {
					// A null id is reported through device_id_null instead of a lookup.
					if(listener!=null){
						listener.device_id_null();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
