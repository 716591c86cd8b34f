/*
 * Converts switch devices with one to four ways between a protocol Device and a BaseBean that
 * carries a list of PowerBean entries, one per way. getBean copies the shared fields and decodes
 * devdata, where hex characters 4..6 hold a flag byte and 6..8 an on/off byte, and the subtype
 * decides how many ways are read. getDevice reverses this: it packs each PowerBean's flag and on
 * state into the bit at index way and prefixes the fixed "0201" header. Way i always maps to
 * character i of each bit string, so both methods agree on bit order.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

public class Device02s10013_s10016Convert {

	/**
	 * The returned bean always has a power list set, even when devdata is missing, so callers can
	 * index ways by subtype without a null check.
	 */
	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		BaseBean bean = new BaseBean();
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
		List<PowerBean> powerList = new ArrayList<PowerBean>();
		String data = device.getDevdata();
		// At least 8 hex characters are needed because the flag and on/off bytes sit at characters
		// 4..8; null or shorter data falls through to the all-off defaults below.
		if (data != null && data.length() >= 8) {
			// Each byte is expanded to a string of binary digits, and character 0 is read as way
			// 0, so way 0 is the leftmost bit. Example: data "020180C0" gives flag bits "10000000"
			// and on bits "11000000", so for subtype 10014 way 0 is on with flag 1 and way 1 is on
			// with flag 0.
			String flagSrt = Tool_TypeTranslated.hexString2binaryString(data
					.substring(4, 6));
			String oSrt = Tool_TypeTranslated.hexString2binaryString(data
					.substring(6, 8));
			// Ways per subtype: 10014, 10018 and 10022 read two; 10015, 10019 and 10023 three;
			// 10016, 10020 and 10024 four; any other subtype one. A new subtype needs a case here
			// and in the no-data switch below so both give the same list length.
			switch (bean.getSubtype()) {
			case 10014:
				// PowerBean arguments are an empty string, the way index, the on state from the
				// on/off bit and the digit at the same index of the flag bits as an int.
				PowerBean pb00 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb00);
				PowerBean pb01 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb01);
				break;
			case 10015:
				PowerBean pb10 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb10);
				PowerBean pb11 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb11);
				PowerBean pb12 = new PowerBean("", 2, oSrt.charAt(2) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(2))));
				powerList.add(pb12);
				break;
			case 10016:
				PowerBean pb20 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb20);
				PowerBean pb21 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb21);
				PowerBean pb22 = new PowerBean("", 2, oSrt.charAt(2) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(2))));
				powerList.add(pb22);
				PowerBean pb23 = new PowerBean("", 3, oSrt.charAt(3) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(3))));
				powerList.add(pb23);
				break;
			case 10018:
				PowerBean pb180 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb180);
				PowerBean pb181 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb181);
				break;
			case 10019:
				PowerBean pb190 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb190);
				PowerBean pb191 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb191);
				PowerBean pb192 = new PowerBean("", 2, oSrt.charAt(2) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(2))));
				powerList.add(pb192);
				break;
			case 10020:
				PowerBean pb200 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb200);
				PowerBean pb201 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb201);
				PowerBean pb202 = new PowerBean("", 2, oSrt.charAt(2) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(2))));
				powerList.add(pb202);
				PowerBean pb203 = new PowerBean("", 3, oSrt.charAt(3) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(3))));
				powerList.add(pb203);
				break;
			case 10022:
				PowerBean pb220 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb220);
				PowerBean pb221 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb221);
				break;
			case 10023:
				PowerBean pb230 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb230);
				PowerBean pb231 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb231);
				PowerBean pb232 = new PowerBean("", 2, oSrt.charAt(2) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(2))));
				powerList.add(pb232);
				break;
			case 10024:
				PowerBean pb240 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb240);
				PowerBean pb241 = new PowerBean("", 1, oSrt.charAt(1) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(1))));
				powerList.add(pb241);
				PowerBean pb242 = new PowerBean("", 2, oSrt.charAt(2) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(2))));
				powerList.add(pb242);
				PowerBean pb243 = new PowerBean("", 3, oSrt.charAt(3) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(3))));
				powerList.add(pb243);
				break;
			// Subtypes without a case, 10013 among them, get a single way 0.
			default:
				PowerBean pb30 = new PowerBean("", 0, oSrt.charAt(0) == '1',
						Integer.parseInt(String.valueOf(flagSrt.charAt(0))));
				powerList.add(pb30);
				break;
			}
		} else {
			// Without usable devdata every way is created off through the three-argument PowerBean
			// constructor, which takes no flag; the way count follows the same subtype table as
			// above.
			switch (bean.getSubtype()) {
			case 10014:
				PowerBean pb00 = new PowerBean("", 0, false);
				powerList.add(pb00);
				PowerBean pb01 = new PowerBean("", 1, false);
				powerList.add(pb01);
				break;
			case 10015:
				PowerBean pb10 = new PowerBean("", 0, false);
				powerList.add(pb10);
				PowerBean pb11 = new PowerBean("", 1, false);
				powerList.add(pb11);
				PowerBean pb12 = new PowerBean("", 2, false);
				powerList.add(pb12);
				break;
			case 10016:
				PowerBean pb20 = new PowerBean("", 0, false);
				powerList.add(pb20);
				PowerBean pb21 = new PowerBean("", 1, false);
				powerList.add(pb21);
				PowerBean pb22 = new PowerBean("", 2, false);
				powerList.add(pb22);
				PowerBean pb23 = new PowerBean("", 3, false);
				powerList.add(pb23);
				break;
			case 10018:
				PowerBean pb180 = new PowerBean("", 0, false);
				powerList.add(pb180);
				PowerBean pb181 = new PowerBean("", 1, false);
				powerList.add(pb181);
				break;
			case 10019:
				PowerBean pb190 = new PowerBean("", 0, false);
				powerList.add(pb190);
				PowerBean pb191 = new PowerBean("", 1, false);
				powerList.add(pb191);
				PowerBean pb192 = new PowerBean("", 2, false);
				powerList.add(pb192);
				break;
			case 10020:
				PowerBean pb200 = new PowerBean("", 0, false);
				powerList.add(pb200);
				PowerBean pb201 = new PowerBean("", 1, false);
				powerList.add(pb201);
				PowerBean pb202 = new PowerBean("", 2, false);
				powerList.add(pb202);
				PowerBean pb203 = new PowerBean("", 3, false);
				powerList.add(pb203);
				break;
			case 10022:
				PowerBean pb220 = new PowerBean("", 0, false);
				powerList.add(pb220);
				PowerBean pb221 = new PowerBean("", 1, false);
				powerList.add(pb221);
				break;
			case 10023:
				PowerBean pb230 = new PowerBean("", 0, false);
				powerList.add(pb230);
				PowerBean pb231 = new PowerBean("", 1, false);
				powerList.add(pb231);
				PowerBean pb232 = new PowerBean("", 2, false);
				powerList.add(pb232);
				break;
			case 10024:
				PowerBean pb240 = new PowerBean("", 0, false);
				powerList.add(pb240);
				PowerBean pb241 = new PowerBean("", 1, false);
				powerList.add(pb241);
				PowerBean pb242 = new PowerBean("", 2, false);
				powerList.add(pb242);
				PowerBean pb243 = new PowerBean("", 3, false);
				powerList.add(pb243);
				break;
			default:
				PowerBean pb30 = new PowerBean("", 0, false);
				powerList.add(pb30);
				break;
			}
		}
		bean.setPower(powerList);

		return bean;
	}

	/**
	 * Builds the Device from the shared fields, then sets devdata from the power list so it
	 * replaces whatever devdata the Device held.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		List<PowerBean> pls = bean.getPower();
		// A null or empty power list encodes as "02010000": the header plus flag and on/off bytes
		// of zero.
		String devdata = "02010000";
		if (pls == null || pls.size() == 0) {
			devdata = "02010000";
		} else {
			// Eight-character bit buffers, index i standing for way i; ways missing from the list
			// stay 0. Ways must lie in 0..7 to land inside the buffer, and a later entry with the
			// same way overwrites an earlier one.
			StringBuffer flag = new StringBuffer("00000000");
			StringBuffer onoff = new StringBuffer("00000000");
			for (int i = 0; i < pls.size(); i++) {
				PowerBean pb = pls.get(i);
				int way = pb.getWay();
				flag.replace(way, way + 1, String.valueOf(pb.getFlag()));
				onoff.replace(way, way + 1, pb.isOn() ? "1" : "0");
			}
			// Each buffer is read as base 2 and written as two upper-case hex digits. Example: way
			// 0 on with flag 1 and way 1 off with flag 0 give flag "10000000" and onoff
			// "10000000", both 0x80, so devdata becomes "02018080".
			String flag1 = String.format("%02X",
					Integer.parseInt(flag.toString(), 2));
			String onoff1 = String.format("%02X",
					Integer.parseInt(onoff.toString(), 2));
			devdata = "0201" + flag1 + onoff1;
		}
		device.setDevdata(devdata);
		return device;
	}
}
