/*
 * Builds a complete three-byte hex command for a bath heater from a voice phrase and stores it as
 * the device's data. The first byte is always 80; the second selects one function by a single bit
 * (80, 40, 20, 10 or 08); the third repeats that bit to switch it on or is 00 to switch it off.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public class BathHeaterUtil {

	public Device getDevice(String stringl, Device device) {
		TranDevice batheaterDevice = (TranDevice) device;
		// The buffer starts empty, so the old data is always replaced; a phrase with no known
		// function, or with neither open nor close, stores an empty string.
		StringBuffer stringBuffer = new StringBuffer();
		// Functions are checked before the open/close word, so only the first function named in
		// this order is acted on.
		if (stringl.contains("取暖一")) {
			if (stringl.contains("开")||stringl.contains("Open"))
				stringBuffer.append("808080");
			else if (stringl.contains("关")||stringl.contains("Close"))
				stringBuffer.append("808000");
		} else if (stringl.contains("取暖二")) {
			if (stringl.contains("开")||stringl.contains("Open"))
				stringBuffer.append("804040");
			else if (stringl.contains("关")||stringl.contains("Close"))
				stringBuffer.append("804000");
		} else if (stringl.contains("吹风")) {
			if (stringl.contains("开")||stringl.contains("Open"))
				stringBuffer.append("802020");
			else if (stringl.contains("关")||stringl.contains("Close"))
				stringBuffer.append("802000");
		} else if (stringl.contains("换气")) {
			if (stringl.contains("开")||stringl.contains("Open"))
				stringBuffer.append("801010");
			else if (stringl.contains("关")||stringl.contains("Close"))
				stringBuffer.append("801000");
		} else if (stringl.contains("照明")) {
			if (stringl.contains("开")||stringl.contains("Open"))
				stringBuffer.append("800808");
			else if (stringl.contains("关")||stringl.contains("Close"))
				stringBuffer.append("800800");
		}
		batheaterDevice.setDevdata(stringBuffer.toString());
		return batheaterDevice;
	}
}
