/*
 * Converts between a Device record, whose state is packed into the hex string devdata, and a
 * Device1E_s2 bean holding that state as separate fields. getBean copies the common fields, then
 * picks one of three devdata layouts by length: empty or "00000000" gives fixed defaults, 12 or 14
 * characters gives code type 80, and anything else uses the longer feedback layout. getDevice
 * starts from PublicUtil's basic fields and rebuilds devdata from the bean. Its codeType 0 branch
 * writes the long layout, and any other code type writes the short "8080"-style form that getBean
 * reads back as code type 80.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1E_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device1Es2Convert {

	/**
	 * Returns null for a null device; otherwise every path returns a new Device1E_s2 with the
	 * common fields already copied.
	 */
	public BaseBean getBean(Device device) {
		if (device == null)
			return null;

		Device1E_s2 e_s2 = new Device1E_s2();

		String devdata = device.getDevdata();
		e_s2.setSn(device.getId());
		e_s2.setPid(device.getPid());
		e_s2.setType(device.getType());
		e_s2.setIscenter(device.isIscenter());
		e_s2.setOnline(device.isOnline());
		e_s2.setName(device.getName());
		e_s2.setGroupid(device.getGroupid());
		e_s2.setPlace(device.getPlace());
		e_s2.setSubtype(device.getSubtype());
		e_s2.setSortidx(device.getSortidx());
		e_s2.setAllowlocalscene(device.isAllowlocalscene());

		// The default branch never calls setState, so state keeps whatever value a new Device1E_s2
		// starts with.
		if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)) {
			e_s2.setChildType("0002");
			e_s2.setVersion("0001");
			e_s2.setCodeType(2);
			e_s2.setControlFB(0);
			e_s2.setProportion(0);
			e_s2.setMotorTurn(false);
			e_s2.setMotorFactoryResult(false);
		} else {

			// 长度为12或14时按编码类型80解析
			if (devdata.length() == 12 || devdata.length() == 14) {

				String childType = devdata.substring(0, 4);
				String version = devdata.substring(4, 8);

				e_s2.setChildType(childType);
				e_s2.setVersion(version);

				e_s2.setCodeType(80);
				// Characters 8 to 12 map to states 0 to 5, and unknown codes leave state unset.
				// For example, "000200010101" gives child type "0002", version "0001" and, from
				// "0101", state 3.
				String statusFB = devdata.substring(8, 12);
				if (statusFB.equals("E080") || statusFB.equals("8080")) {
					e_s2.setState(0);
				} else if (statusFB.equals("E040") || statusFB.equals("4040")) {
					e_s2.setState(1);
				} else if (statusFB.equals("E020") || statusFB.equals("2020")) {
					e_s2.setState(2);
				} else if (statusFB.equals("E001") || statusFB.equals("0101")) {
					e_s2.setState(3);
				} else if (statusFB.equals("A101")) {
					e_s2.setState(4);
				} else if (statusFB.equals("A201")) {
					e_s2.setState(5);
				}

				// The proportion byte is read only for "0101" when the devdata is 14 characters
				// long.
				if (statusFB.equals("0101") && devdata.length() == 14) {
					// For example, "00020001010132" ends in "32", which parses as hex to a
					// proportion of 50.
					String proportion = devdata.substring(12, 14);
					int pro = Integer.parseInt(proportion, 16);
					e_s2.setProportion(pro);
				}

			} else {

				// This layout reads fixed positions up to character 20, so devdata must be at
				// least 20 characters long or substring throws. Code type is not set on this path.
				String childType = devdata.substring(0, 4);
				String version = devdata.substring(4, 8);

				e_s2.setChildType(childType);
				e_s2.setVersion(version);

				String A1FB = devdata.substring(8, 12);
				if (A1FB.equals("E080") || A1FB.equals("8080")) {
					e_s2.setState(0);
				} else if (A1FB.equals("E040") || A1FB.equals("4040")) {
					e_s2.setState(1);
				} else if (A1FB.equals("E020") || A1FB.equals("2020")) {
					e_s2.setState(2);
				} else if (A1FB.equals("E001") || A1FB.equals("0101")) {
					e_s2.setState(3);
				} else if (A1FB.equals("A102")) {
					e_s2.setState(5);
				}

				// The two hex characters at 12 to 14 become the proportion, so "64" gives 100.
				String proportion = devdata.substring(12, 14);
				e_s2.setProportion(Integer.parseInt(String.valueOf(proportion),
						16));

				// Characters 14 to 18 use the same codes as the state field, plus "A101" for 4,
				// and set controlFB to a value from 0 to 5.
				String controlFB = devdata.substring(14, 18);
				if (controlFB.equals("E080") || controlFB.equals("8080")) {
					e_s2.setControlFB(0);
				} else if (controlFB.equals("E040") || controlFB.equals("4040")) {
							e_s2.setControlFB(1);
				} else if (controlFB.equals("E020") || controlFB.equals("2020")) {
					e_s2.setControlFB(2);
				} else if (controlFB.equals("E001") || controlFB.equals("0101")) {
					e_s2.setControlFB(3);
				} else if (controlFB.equals("A101")) {
					e_s2.setControlFB(4);
				} else if (controlFB.equals("A102")) {
					e_s2.setControlFB(5);
				}

				// The flag byte at 18 to 20 is expanded to binary, and only its first two digits
				// are used: the first sets motorTurn and the second sets motorFactoryResult.
				String flag = devdata.substring(18, 20);
				String FBanayls = Tool_TypeTranslated
						.hexString2binaryString(flag);
				if (FBanayls.substring(0, 1).equals("1")) {
					e_s2.setMotorTurn(true);
				} else {
					e_s2.setMotorTurn(false);
				}

				if (FBanayls.substring(1, 2).equals("1")) {
					e_s2.setMotorFactoryResult(true);
				} else {
					e_s2.setMotorFactoryResult(false);
				}
			}

		}

		return e_s2;
	}

	/**
	 * Devdata is rebuilt only when the bean is a Device1E_s2. Other beans get just the basic info
	 * from PublicUtil.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (bean instanceof Device1E_s2) {

			Device1E_s2 e_s2 = (Device1E_s2) bean;
			StringBuilder sb = new StringBuilder("");
			if (e_s2.getCodeType() == 0) {
				sb.append(e_s2.getChildType());
				sb.append(e_s2.getVersion());

				String controlFB = "";
				// State 4 and any unknown state append nothing, which shifts every later
				// field.
				switch (e_s2.getState()) {
				case 0:
					controlFB = "E080";
					sb.append(controlFB);
					break;
				case 1:
					controlFB = "E040";
					sb.append(controlFB);
					break;
				case 2:
					controlFB = "E020";
					sb.append(controlFB);
					break;
				case 3:
					controlFB = "E001";
					sb.append(controlFB);
					break;
				case 5:
					controlFB = "A102";
					sb.append(controlFB);
					break;
				}

				// Integer.toHexString does not pad, so values below 16 get a leading zero. For
				// example, 5 is written as "05".
				int proportion = e_s2.getProportion();
				if (proportion < 16) {
					sb.append("0");
				}
				String proportionStr = Integer.toHexString(proportion);

				sb.append(proportionStr);

				String secondControlFB = "";
				switch (e_s2.getControlFB()) {
				case 0:
					secondControlFB = "E080";
					sb.append(secondControlFB);
					break;
				case 1:
					secondControlFB = "E040";
					sb.append(secondControlFB);
					break;
				case 2:
					secondControlFB = "E020";
					sb.append(secondControlFB);
					break;
				case 3:
					secondControlFB = "E001";
					sb.append(secondControlFB);
					break;
				case 4:
					secondControlFB = "A101";
					sb.append(secondControlFB);
					break;
				case 5:
					secondControlFB = "A102";
					sb.append(secondControlFB);
					break;
				default:
					sb.append("0000");
					break;
				}

				// The first two bits of an otherwise-zero eight-bit string carry the two motor
				// flags, and the helper turns that string into the trailing hex.
				String FBanaly = "00000000";

				StringBuffer bf = new StringBuffer(FBanaly);
				bf.replace(0, 1, e_s2.isMotorTurn() ? "1" : "0");
				bf.replace(1, 2, e_s2.isMotorFactoryResult() ? "1" : "0");
				FBanaly = bf.toString();
				sb.append(Tool_TypeTranslated.binaryString2hexString(FBanaly));
			} else {
				sb.append(e_s2.getChildType());
				sb.append(e_s2.getVersion());

				String controlFB = "";
				// States 3 and unknown values both fall to the default case and write "0101"
				// followed by the proportion. This matches getBean, which reads a proportion only
				// after "0101" in a 14-character string.
				switch (e_s2.getState()) {
				case 0:
					controlFB = "8080";
					sb.append(controlFB);
					break;
				case 1:
					controlFB = "4040";
					sb.append(controlFB);
					break;
				case 2:
					controlFB = "2020";
					sb.append(controlFB);
					break;
				case 4:
					controlFB = "A101";
					sb.append(controlFB);
					break;
				case 5:
					controlFB = "A201";
					sb.append(controlFB);
					break;
				default:
					controlFB = "0101";
					sb.append(controlFB);

					// For example, proportion 10 gives "a", which is padded to "0a".
					String pro = Integer.toHexString(e_s2.getProportion());
					if (pro.length() == 1) {
						sb.append("0");
					}
					sb.append(pro);
					break;
				}

			}
			device.setDevdata(sb.toString());
		}
		return device;
	}

}
