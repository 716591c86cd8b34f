/*
 * Classifies a scanned code string into an SBUIDBean holding a type constant and the serial
 * number, MAC or camera UID. It checks the length first, then the leading characters and the
 * dash-separated parts. The bean starts as ERROR, and any failed check returns it that way.
 */
package com.prirolia.util;

import com.google.gson.Gson;
import com.prirolia.bean.CameraBean;
import com.prirolia.bean.SBUIDBean;
import com.prirolia.global.GlobalData;

/**
 * 校验扫码之后 得到的sn码是小板的 还是UID
 */
public class DeviceSNorUIDAnalysis {

	String[] sns;

	String str;

	/**
	 * Result codes stored as the SBUIDBean type.
	 */
	public final static  int ERROR = 0;
	public final static  int DEVICE_WIFI = 1;
	public final static  int DEVICE_24G = 2;
	public final static  int DEVICE_MUSIX = 3;
	public final static  int DEVICE_CAMERA = 4;
	public final static  int DEVICE_SAFE2 = 5;
	public final static int DEVICE_WAN_WIFI = 6;

	public DeviceSNorUIDAnalysis() {
		super();

	}

	public SBUIDBean analysis(String string) {

		SBUIDBean sbUidBean = new SBUIDBean();
		this.str = string;

		sns = new String[] {};
		sbUidBean.setType(ERROR);

		switch (str.length()) {
		case 18:
			// For example, a 14-character serial, a dash and three more characters make the 18
			// characters, which split into two parts.
			if (this.str.substring(0, 2).equals("FE")) {// 音乐面板
				sns = string.split("-");
				if (sns == null || sns.length != 2) {
					return sbUidBean;
				}
				if (this.sns[0].length() == 14) {
					sbUidBean.setSn(this.str);
					sbUidBean.setType(DEVICE_MUSIX);
				} else {
					return sbUidBean;
				}
			} else if ("0E".equals(this.str.substring(0, 2))) {
				sns = string.split("-");
				if (sns == null || sns.length != 2) {
					return sbUidBean;
				}
				if (this.sns[0].length() == 14) {
					sbUidBean.setSn(this.str);
					sbUidBean.setType(DEVICE_WAN_WIFI);
				} else {
					return sbUidBean;
				}
			} else if (this.str.substring(0, 2).equals("00") || this.str.substring(0, 2).equals("09")) {// 扫面WIFI设备的时候
				sbUidBean.setMac(this.str);
				sbUidBean.setType(DEVICE_WIFI);
			} else {
				sns = string.split("-");
				if (sns == null || sns.length != 2) {
					return sbUidBean;
				}
				if (this.sns[0].length() == 14) {
					// The first two hex chars give the device type, which must fit the icon table.
					// Non-hex chars return ERROR here.
					if (parseTypeByte(this.str.substring(0, 2)) > GlobalData.resIds.length) {
						return sbUidBean;
					}
					sbUidBean.setSn(this.str);
					sbUidBean.setType(DEVICE_24G);

				} else {
					return sbUidBean;
				}
			}
			break;
		// The three dash parts are joined without dashes to form the camera UID.
		case 17:// 摄像头的扫面
			sns = string.split("-");
			if (sns == null || sns.length != 3) {
				return sbUidBean;
			}
			sbUidBean.setType(DEVICE_CAMERA);
			sbUidBean.setUid(this.sns[0] + this.sns[1] + this.sns[2]);
			break;
		case 23:// safe2的扫面
			sns = string.split("-");
			if (sns == null || sns.length != 3) {
				return sbUidBean;
			}
			// 14 + 3 + 4 characters plus two dashes give the 23 total.
			if (!(this.sns[0].length() == 14 && this.sns[1].length() == 3 && this.sns[2].length() == 4)) {
				return sbUidBean;
			}
			// The type byte must be 26, hex 1A.
			if (parseTypeByte(this.str.substring(0, 2)) != 26) {
				return sbUidBean;
			}
			sbUidBean.setSn(this.str);
			sbUidBean.setType(DEVICE_SAFE2);
			break;
		default:// 摄像头的二维码信息
			// Any other length is read as JSON. Parse errors are printed and leave ERROR, and the
			// ID must be exactly 15 characters.
			try {

				Gson gson = new Gson();
				CameraBean camera = gson.fromJson(this.str, CameraBean.class);
				if (camera == null || camera.getID() == null || camera.getID().length() != 15) {
					return sbUidBean;
				}
				sbUidBean.setUid(camera.getID());
				sbUidBean.setType(DEVICE_CAMERA);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return sbUidBean;
	}

	/**
	 * Parses two hex characters into a number; invalid input gives Integer.MAX_VALUE, so both type
	 * checks above reject it.
	 */
	private static int parseTypeByte(String s) {
		try {
			return Integer.parseInt(s, 16);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
}
