package com.calvirio.sdk.wifi;

import com.calvirio.sdk.utils.Utility;

public class CryptUtils {

	/**
	 * A key's source code as the app holds it carries the "0" + zip prefix that
	 * YkanIRInterfaceImpl.setResult put in front; the code cloud wants the code without it.
	 */
	public static String d(String code) {
		return code == null || code.length() < 2 ? code : code.substring(2);
	}

	public static byte[] string2Byte(String hex) {
		return Utility.string2Byte(hex);
	}

	public static String bytesToHexString(byte[] bytes) {
		return Utility.bytesToHexString(bytes);
	}
}
