/*
 * Converts between a Device and a Device20 bean whose devdata hex string carries a list of child
 * records, each 20 characters long. getBean copies the common fields and then chooses a layout.
 * Devdata shorter than 8 characters yields an empty child list, and a 20-character string starting
 * with "A2" yields one child. Any other string is read as an 8-character child type and version
 * header followed by packed child records. getDevice writes only the first child back, always in
 * the "A2" single-record form, and delegates air-conditioner bodies to Device20Control.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device20;
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean;
import com.prirolia.sdk.control.Device20Control;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

public class Device20Convert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;

		Device20 device20 = new Device20();

		device20.setSn(device.getId());
		device20.setPid(device.getPid());
		device20.setType(device.getType());
		device20.setIscenter(device.isIscenter());
		device20.setOnline(device.isOnline());
		device20.setName(device.getName());
		device20.setGroupid(device.getGroupid());
		device20.setPlace(device.getPlace());
		device20.setNetinfo(device.getNetinfo());
		device20.setSubtype(device.getSubtype());
		device20.setSortidx(device.getSortidx());
		device20.setAllowlocalscene(device.isAllowlocalscene());

		// Every path sets the child list to a list object, possibly empty; getDevice calls size()
		// on that list without a null check.
		String devdata = device.getDevdata();
		if(devdata == null || "".equals(devdata) || devdata.length() ==0 || devdata.length()<8 ){
			List<ExtraDevice20_ChildBean> extraDevice20_ChildBeans = new ArrayList<ExtraDevice20_ChildBean>();
			device20.setOmnipotentChildDeviceList(extraDevice20_ChildBeans);
			return device20;
		}
		// The "A2" prefix is matched without regard to case. On this path the child type and
		// version stay unset on the bean.
		if (devdata.length() == 20 && devdata.substring(0, 2).toUpperCase().equals("A2")) {
			List<ExtraDevice20_ChildBean> extraDevice20_ChildBeans = new ArrayList<ExtraDevice20_ChildBean>();
			ExtraDevice20_ChildBean extraDevice20_ChildBean = new ExtraDevice20_ChildBean();
			// Record layout: id at 2 to 4, type at 4 to 6, group at 6 to 10 and group version at
			// 10 to 12, all hex except group and version, which are kept as text.
			extraDevice20_ChildBean.setId(Integer.parseInt(devdata.substring(2, 4), 16));
			int oType = Integer.parseInt(devdata.substring(4, 6), 16);
			extraDevice20_ChildBean.setType(oType);
			extraDevice20_ChildBean.setGroup(devdata.substring(6, 10));
			extraDevice20_ChildBean.setGroupVersion(devdata.substring(10, 12));
			// Type 0x07 records carry air state. Mode bytes 0 to 7 are copied as they are, and any
			// other mode value leaves mode unset.
			if (oType == 0x07) {
				int airMode = Integer.parseInt(devdata.substring(12, 14), 16);
				switch (airMode) {
				case 0:
					extraDevice20_ChildBean.setMode(0);
					break;
				case 1:
					extraDevice20_ChildBean.setMode(1);
					break;
				case 2:
					extraDevice20_ChildBean.setMode(2);
					break;
				case 3:
					extraDevice20_ChildBean.setMode(3);
					break;
				case 4:
					extraDevice20_ChildBean.setMode(4);
					break;
				case 5:
					extraDevice20_ChildBean.setMode(5);
					break;
				case 6:
					extraDevice20_ChildBean.setMode(6);
					break;
				case 7:
					extraDevice20_ChildBean.setMode(7);
					break;
				}
				// Wind byte 1 to 4 maps to speed 8 to 11, so "02" gives 9. Values above 4 leave
				// speed unset.
				int wind = Integer.parseInt(devdata.substring(14, 16), 16);
				switch (wind) {
				case 0:
					extraDevice20_ChildBean.setSpeed(0);
					break;
				case 1:
					extraDevice20_ChildBean.setSpeed(8);
					break;
				case 2:
					extraDevice20_ChildBean.setSpeed(9);
					break;
				case 3:
					extraDevice20_ChildBean.setSpeed(10);
					break;
				case 4:
					extraDevice20_ChildBean.setSpeed(11);
					break;
				}
				// Each direction takes a single hex digit: TD 1 or 2 becomes 12 or 13, and LR 1 or
				// 2 becomes 14 or 15.
				int directionTD = Integer.parseInt(devdata.substring(16, 17),16);
				switch (directionTD) {
				case 0:
					extraDevice20_ChildBean.setDirectionTD(0);
					break;
				case 1:
					extraDevice20_ChildBean.setDirectionTD(12);
					break;
				case 2:
					extraDevice20_ChildBean.setDirectionTD(13);
					break;
				}
				int directionLR = Integer.parseInt(devdata.substring(17, 18),16);
				switch (directionLR) {
				case 0:
					extraDevice20_ChildBean.setDirectionLR(0);
					break;
				case 1:
					extraDevice20_ChildBean.setDirectionLR(14);
					break;
				case 2:
					extraDevice20_ChildBean.setDirectionLR(15);
					break;
				}
				// The last byte is read as hex, so "1A" gives a temperature of 26.
				int temp = Integer.parseInt(devdata.substring(18, 20),16);
				extraDevice20_ChildBean.setTemp(temp);
			} else if (oType == 0xfa) {
				// Type 0xfa reuses the four group characters as 16 bits, one flag per button. The
				// loop needs the binary string to be at least 16 characters long.
				String binaryString = Tool_TypeTranslated.hexString2binaryString(devdata.substring(6, 10));
				boolean[] states = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };
				for (int i = 0; i < 16; i++) {
					if (binaryString.substring(i, i + 1).equals("1")) {
						states[i] = true;
					} else {
						states[i] = false;
					}
				}
				extraDevice20_ChildBean.setBtnStudyState(states);
			}
			extraDevice20_ChildBeans.add(extraDevice20_ChildBean);
			device20.setOmnipotentChildDeviceList(extraDevice20_ChildBeans);
		} else {
			// In the packed layout, the first 8 characters are the header.
			device20.setChildType(devdata.substring(0, 4));
			device20.setVersion(devdata.substring(4, 8));

			List<ExtraDevice20_ChildBean> extraDevice20_ChildBeans = new ArrayList<ExtraDevice20_ChildBean>();
			StringBuilder stringBuilder = new StringBuilder(devdata.substring(8));
			// Integer division drops any leftover characters. For example, 48 characters of
			// devdata leave 40 after the header and give 2 records, and 50 characters still give
			// 2.
			int nCount = stringBuilder.length() / 20;
			List<String> listStrings = new ArrayList<String>();
			for (int i = 0; i < nCount; i++) {
				listStrings.add(stringBuilder.substring(i * 20, (i + 1) * 20));
			}

			for (String string : listStrings) {
				ExtraDevice20_ChildBean extraDevice20_ChildBean = new ExtraDevice20_ChildBean();
				// The first two characters of each packed record are not read.
				extraDevice20_ChildBean.setId(Integer.parseInt(string.substring(2, 4), 16));
				int oType = Integer.parseInt(string.substring(4, 6), 16);
				extraDevice20_ChildBean.setType(oType);
				extraDevice20_ChildBean.setGroup(string.substring(6, 10));
				extraDevice20_ChildBean.setGroupVersion(string.substring(10, 12));
				if (oType == 0x07) {
					int airMode = Integer.parseInt(string.substring(12, 14), 16);
					switch (airMode) {
					case 0:
						extraDevice20_ChildBean.setMode(0);
						break;
					case 1:
						extraDevice20_ChildBean.setMode(1);
						break;
					case 2:
						extraDevice20_ChildBean.setMode(2);
						break;
					case 3:
						extraDevice20_ChildBean.setMode(3);
						break;
					case 4:
						extraDevice20_ChildBean.setMode(4);
						break;
					case 5:
						extraDevice20_ChildBean.setMode(5);
						break;
					case 6:
						extraDevice20_ChildBean.setMode(6);
						break;
					case 7:
						extraDevice20_ChildBean.setMode(7);
						break;
					}
					int wind = Integer.parseInt(string.substring(14, 16), 16);
					switch (wind) {
					case 0:
						extraDevice20_ChildBean.setSpeed(0);
						break;
					case 1:
						extraDevice20_ChildBean.setSpeed(8);
						break;
					case 2:
						extraDevice20_ChildBean.setSpeed(9);
						break;
					case 3:
						extraDevice20_ChildBean.setSpeed(10);
						break;
					case 4:
						extraDevice20_ChildBean.setSpeed(11);
						break;
					}
					int directionTD = Integer
							.parseInt(string.substring(16, 17), 16);
					switch (directionTD) {
					case 0:
						extraDevice20_ChildBean.setDirectionTD(0);
						break;
					case 1:
						extraDevice20_ChildBean.setDirectionTD(12);
						break;
					case 2:
						extraDevice20_ChildBean.setDirectionTD(13);
						break;
					}
					int directionLR = Integer
							.parseInt(string.substring(17, 18), 16);
					switch (directionLR) {
					case 0:
						extraDevice20_ChildBean.setDirectionLR(0);
						break;
					case 1:
						extraDevice20_ChildBean.setDirectionLR(14);
						break;
					case 2:
						extraDevice20_ChildBean.setDirectionLR(15);
						break;
					}
					int temp = Integer.parseInt(string.substring(18, 20), 16);
					extraDevice20_ChildBean.setTemp(temp);
				} else if (oType == 0xfa) {
					String binaryString = Tool_TypeTranslated
							.hexString2binaryString(string.substring(6, 10));
					boolean[] states = new boolean[] { false, false, false,
							false, false, false, false, false, false, false,
							false, false, false, false, false, false };
					for (int i = 0; i < 16; i++) {
						if (binaryString.substring(i, i + 1).equals("1")) {
							states[i] = true;
						} else {
							states[i] = false;
						}
					}
					extraDevice20_ChildBean.setBtnStudyState(states);
				}
				extraDevice20_ChildBeans.add(extraDevice20_ChildBean);

			}
			device20.setOmnipotentChildDeviceList(extraDevice20_ChildBeans);

		}

		return device20;

	}

	/**
	 * The bean is cast to Device20 before any type check, so any other non-null BaseBean throws
	 * ClassCastException.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}

		Device20 device20 = (Device20) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		// Only the first child is encoded, even when the list holds several.
		if (device20.getOmnipotentChildDeviceList().size() > 0) {
			ExtraDevice20_ChildBean extraDevice20_ChildBean = device20
					.getOmnipotentChildDeviceList().get(0);
			StringBuffer stringBuffer = new StringBuffer("A2");
			stringBuffer.append(Tool_TypeTranslated.decimal2hex(
					extraDevice20_ChildBean.getId(), 2));
			stringBuffer.append(Tool_TypeTranslated.decimal2hex(
					extraDevice20_ChildBean.getType(), 2));
			// The group is left-padded with zeros to four characters. For example, "1" becomes
			// "0001".
			String group = extraDevice20_ChildBean.getGroup();
			if (group.length() == 0) {
				stringBuffer.append("0000");
			} else if (group.length() == 1) {
				stringBuffer.append("000");
			} else if (group.length() == 2) {
				stringBuffer.append("00");
			} else if (group.length() == 3) {
				stringBuffer.append("0");
			}
			stringBuffer.append(group);
			String groupVersion = extraDevice20_ChildBean.getGroupVersion();
			if (groupVersion.length() == 1) {
				stringBuffer.append("0");
			}
			stringBuffer.append(groupVersion);
			int oType = extraDevice20_ChildBean.getType();
			// Types 1, 2, 5, 6 and 10 end with eight zero characters, matching the 20-character
			// length of the "A2" form. Types with no branch here, such as 0xfa, stop after the
			// group version.
			if (oType == 0x1 || oType == 2 || oType == 5 || oType == 6) {
				stringBuffer.append("00");
				stringBuffer.append("000000");
			} else if (oType == 0x07) {
				// Group version "01" selects the V1 air encoding, and every other version uses V3.
				String groupversion = extraDevice20_ChildBean.getGroupVersion();
				if (groupversion.equals("01")) {
					stringBuffer.append(Device20Control

							.disposeAirV1(extraDevice20_ChildBean));

				} else {
					stringBuffer.append(Device20Control

							.disposeAirV3(extraDevice20_ChildBean));

				}
			} else if (oType == 10) {
				stringBuffer.append("00");
				stringBuffer.append("000000");
			}

			device.setDevdata(stringBuffer.toString());
		}
		return device;
	}

}
