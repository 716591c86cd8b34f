/*
 * Edits one packed status byte in a clothes-airer device's hex data string according to a voice
 * phrase. Two hex characters at offset 10 are expanded to a bit string, the phrase sets or clears
 * chosen bit positions, and the byte is written back as hex. Characters 8 to 10 are then set to
 * 01, and the device object is updated in place.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

public class AirerUtil {

	public Device getDevice(String stringl, Device device) {
		TranDevice airerDevice = (TranDevice) device;
		// The data string needs at least 20 characters; a shorter one makes the method return the
		// device without any change.
		StringBuffer stringBuffer = new StringBuffer(airerDevice.getDevdata());
		if(stringBuffer.length()<20)
			return device;
		// The code writes bit positions 0 to 7, so it depends on the converter returning an
		// eight-character binary string.
		StringBuffer stringBuffer2 = new StringBuffer(
				Tool_TypeTranslated.hexString2binaryString(airerDevice
						.getDevdata().substring(10, 12)));
		// Rise and drop each require that 停 is absent, so 停止上升 falls through to the stop branch
		// and writes 00 to bits 0-1.
		if ((stringl.contains("上升")||stringl.contains("Rise")) && !stringl.contains("停")) {
			// Bits 0-1 hold the motion: 01 for rise, 10 for drop, 00 for stop.
			stringBuffer2.replace(0, 2, "01");
		} else if ((stringl.contains("下降")||stringl.contains("Drop")) && !stringl.contains("停")) {
			stringBuffer2.replace(0, 2, "10");
		} else if (stringl.contains("停")||stringl.contains("Pause")) {
			stringBuffer2.replace(0, 2, "00");
		} else if (stringl.contains("开")||stringl.contains("Open")) {
			// Bit 3 follows 消毒 and bit 7 follows 照明 or 灯. Bits 5-6 are 11 for 烘干 and 01 for 风干.
			// Bits 2 and 4 are never written.
			if (stringl.contains("消毒"))
				stringBuffer2.replace(3, 4, "1");
			// These are separate ifs, so one phrase can switch several features; if both drying
			// words appear, 风干 is applied second and wins.
			if (stringl.contains("烘干")){
				stringBuffer2.replace(5, 6, "1");
				stringBuffer2.replace(6, 7, "1");
			}
			if (stringl.contains("风干")){
				stringBuffer2.replace(5, 6, "0");
				stringBuffer2.replace(6, 7, "1");
			}
			if (stringl.contains("照明")||stringl.contains("灯"))
				stringBuffer2.replace(7, 8, "1");
		} else if (stringl.contains("关")||stringl.contains("Close")) {
			if (stringl.contains("消毒"))
				stringBuffer2.replace(3, 4, "0");
			else if (stringl.contains("烘干"))
			{
				stringBuffer2.replace(5, 6, "0");
				stringBuffer2.replace(6, 7, "0");
			}
			else if (stringl.contains("风干"))
			{
				stringBuffer2.replace(5, 6, "0");
				stringBuffer2.replace(6, 7, "0");
			} else if (stringl.contains("照明")||stringl.contains("灯"))
				stringBuffer2.replace(7, 8, "0");
			else {
				// A plain close with no feature named sets motion to 01 and clears bits 3, 5, 6
				// and 7 together.
				stringBuffer2.replace(0, 2, "01");
				stringBuffer2.replace(3, 4, "0");
				stringBuffer2.replace(5, 6, "0");
				stringBuffer2.replace(6, 7, "0");
				stringBuffer2.replace(7, 8, "0");
			}
		} else {
			// A phrase with no motion, open or close word still switches on whichever named
			// features it contains.
			if (stringl.contains("消毒"))
				stringBuffer2.replace(3, 4, "1");
			if (stringl.contains("烘干")){
				stringBuffer2.replace(5, 6, "1");
				stringBuffer2.replace(6, 7, "1");
			}
			if (stringl.contains("风干")){
				stringBuffer2.replace(5, 6, "0");
				stringBuffer2.replace(6, 7, "1");
			}
			if (stringl.contains("照明")||stringl.contains("灯")){
				stringBuffer2.replace(7, 8, "1");
			}
		}
		stringBuffer.replace(8, 10, "01");
		// Example: byte 00 with a rise becomes bits 01000000, which the binary-to-hex conversion
		// writes back as 40.
		stringBuffer.replace(
				10,
				12,
				Tool_TypeTranslated.binaryString2hexString(stringBuffer2
						.toString()));
		airerDevice.setDevdata(stringBuffer.toString());
		return airerDevice;
	}
}
