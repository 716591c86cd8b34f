/*
 * Converts between the protocol Device and the Device2C_s7 bean in both directions. getBean copies
 * the basic fields and the netinfo, splits the 16-character devdata into four 4-character fields,
 * and builds alarm config beans with their own hour and minute fields. getDevice starts from
 * PublicUtil.setBasicInfo, rebuilds devdata from those fields, and turns the alarm beans back into
 * AlarmConfig objects. Start and end times pass through Tool_TimeZone.getTimeZone with the flag
 * true on the way in and false on the way out.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2C_s7;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TimeZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Device2Cs7Convert {

	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}
		Device2C_s7 bean = new Device2C_s7();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setNetinfo(device.getNetinfo());
		bean.setSubtype(device.getSubtype());
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());

		String devdata = device.getDevdata();
		// Bad or missing devdata falls back to the default so the fixed substrings stay in range.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
			devdata = "0001000100008000";
		}
		bean.setChildType(devdata.substring(0, 4));
		bean.setVersion(devdata.substring(4, 8));
		bean.setInstructionCode(devdata.substring(8, 12));
		// Only four state codes are recognised here; any other last field, such as "0C00", leaves
		// the state unset.
		if (devdata.substring(12, 16).equals("8080")) {
			bean.setState(1);
		} else if (devdata.substring(12, 16).equals("8000")) {
			bean.setState(2);
		} else if (devdata.substring(12, 16).equals("2020")) {
			bean.setState(3);
		} else if (devdata.substring(12, 16).equals("2000")) {
			bean.setState(4);
		}

		// A null or empty alarm list gives the bean an empty list rather than null.
		if (device.getAlarmconfig() != null
				&& device.getAlarmconfig().size() > 0) {
			List<AlarmConfigBean> arrays = new ArrayList<AlarmConfigBean>();
			for (AlarmConfig config : device.getAlarmconfig()) {
				AlarmConfigBean alarmBean = new AlarmConfigBean();
				alarmBean.setType(config.getType());
				alarmBean.setEnabled(config.isEnabled());
				// Start and end must be "H:M" strings; a missing colon or a non-numeric part
				// throws. The hour and minute are passed through Tool_TimeZone, and the resulting
				// Date's hour and minute are what get stored.
				String[] strsa = config.getStart().split(":");
				Date da = Tool_TimeZone.getTimeZone(Integer.parseInt(strsa[0]),
						Integer.parseInt(strsa[1]), true);
				String[] strsb = config.getEnd().split(":");
				Date db = Tool_TimeZone.getTimeZone(Integer.parseInt(strsb[0]),
						Integer.parseInt(strsb[1]), true);
				alarmBean.setStart_hour(da.getHours());
				alarmBean.setStart_minute(da.getMinutes());
				alarmBean.setEnd_hour(db.getHours());
				alarmBean.setEnd_minute(db.getMinutes());

				// The threshold is cast to int, so any fractional part is dropped.
				alarmBean.setThreshold((int) config.getThreshold());
				arrays.add(alarmBean);
			}
			bean.setAlarmConfigList(arrays);
		} else {
			bean.setAlarmConfigList(new ArrayList<AlarmConfigBean>());
		}

		return bean;
	}

	public Device getDevice(BaseBean confirmBean) {
		if (confirmBean == null) {
			return null;
		}
		Device2C_s7 bean = (Device2C_s7) confirmBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder devdata = new StringBuilder("");
		devdata.append(bean.getChildType());
		devdata.append(bean.getVersion());
		devdata.append(bean.getInstructionCode());
		// Any state other than 1 to 4 is written as "8000".
		switch (bean.getState()) {
		case 1:
			devdata.append("8080");
			break;
		case 2:
			devdata.append("8000");
			break;
		case 3:
			devdata.append("2020");
			break;
		case 4:
			devdata.append("2000");
			break;
		default:
			devdata.append("8000");
			break;
		}

		device.setDevdata(devdata.toString());

		// If the bean has no alarms, the device keeps whatever alarm config setBasicInfo gave it.
		if (bean.getAlarmConfigList() != null
				&& bean.getAlarmConfigList().size() > 0) {
			List<AlarmConfig> arrays = new ArrayList<AlarmConfig>();
			for (AlarmConfigBean alarmBean : bean.getAlarmConfigList()) {
				Date sa = Tool_TimeZone.getTimeZone(alarmBean.getStart_hour(),
						alarmBean.getStart_minute(), false);
				// Hours and minutes are not zero-padded, so 9 hours and 5 minutes becomes "9:5",
				// which the split in getBean still parses.
				String str_start = sa.getHours() + ":" + sa.getMinutes();
				Date db = Tool_TimeZone.getTimeZone(alarmBean.getEnd_hour(),
						alarmBean.getEnd_minute(), false);
				String str_end = db.getHours() + ":" + db.getMinutes();
				// Every rebuilt config gets the type "all", whatever type the bean carried.
				AlarmConfig config = new AlarmConfig("all", str_start, str_end,
						alarmBean.getThreshold(), alarmBean.isEnabled());
				arrays.add(config);
			}
			device.setAlarmconfig(arrays);
		}
		return device;
	}

}
