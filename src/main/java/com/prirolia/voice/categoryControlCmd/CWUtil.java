/*
 * Applies voice phrases to a light with both brightness and colour temperature. Power and
 * brightness follow the same rules as the single-channel light handler. Warmer and cooler words
 * move the colour temperature by 30 within 0 to 127, and the night-light word sets brightness 1
 * and colour temperature 60. Every branch except close switches the light on.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCWDevice;

import java.util.ArrayList;
import java.util.List;

public class CWUtil {
	List<Power> powerList = new ArrayList<Power>();

	public Device getDevice(String stringl, Device device) {
		powerList = new ArrayList<Power>();
		// Chinese power words match anywhere in the phrase, while the English words match only
		// when the whole phrase is exactly Open or Close.
		if (stringl.contains("开")||stringl.equals("Open")) {
			powerList.clear();
			powerList.add(new Power(0, true));
			device.setPower(powerList);
		} else if (stringl.contains("关")||stringl.equals("Close")) {
			powerList.clear();
			powerList.add(new Power(0, false));
			device.setPower(powerList);
		} else if (stringl.contains("亮")||stringl.contains("Bright")) {
			LightCWDevice lightCWDevice = (LightCWDevice) device;
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCWDevice.setPower(powerList);
			// 100 must be tested before 10, since 100 also contains 10; percentages map onto
			// brightness levels 1 to 15.
			if(stringl.contains("100"))
				lightCWDevice.setBrightness(15);
			else if(stringl.contains("10"))
				lightCWDevice.setBrightness(1);
			else if(stringl.contains("20"))
				lightCWDevice.setBrightness(3);
			else if(stringl.contains("30"))
				lightCWDevice.setBrightness(5);
			else if(stringl.contains("40"))
				lightCWDevice.setBrightness(7);
			else if(stringl.contains("50"))
				lightCWDevice.setBrightness(8);
			else if(stringl.contains("60"))
				lightCWDevice.setBrightness(10);
			else if(stringl.contains("70"))
				lightCWDevice.setBrightness(12);
			else if(stringl.contains("80"))
				lightCWDevice.setBrightness(13);
			else if(stringl.contains("90"))
				lightCWDevice.setBrightness(14);
			else
			{
				// Without a percentage, brightness goes up by 4 and is capped at 15; for example,
				// 12 becomes 16 and is stored as 15.
				int brightness = lightCWDevice.getBrightness();
				if(brightness<15)
					brightness+=4;
				lightCWDevice.setBrightness(brightness>15?15:brightness);
			}
			device = lightCWDevice;
		} else if (stringl.contains("暗")||stringl.contains("Dark")) {
			LightCWDevice lightCWDevice = (LightCWDevice) device;
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCWDevice.setPower(powerList);
			if(stringl.contains("100"))
				lightCWDevice.setBrightness(1);
			else if(stringl.contains("10"))
				lightCWDevice.setBrightness(14);
			else if(stringl.contains("20"))
				lightCWDevice.setBrightness(13);
			else if(stringl.contains("30"))
				lightCWDevice.setBrightness(12);
			else if(stringl.contains("40"))
				lightCWDevice.setBrightness(10);
			else if(stringl.contains("50"))
				lightCWDevice.setBrightness(8);
			else if(stringl.contains("60"))
				lightCWDevice.setBrightness(7);
			else if(stringl.contains("70"))
				lightCWDevice.setBrightness(5);
			else if(stringl.contains("80"))
				lightCWDevice.setBrightness(3);
			else if(stringl.contains("90"))
				lightCWDevice.setBrightness(1);
			else
			{
				// Example: 2 becomes −2 and is stored as 1; a brightness of 0 is left alone and
				// then raised to the floor of 1.
				int brightness = lightCWDevice.getBrightness();
				if(brightness>0)
					brightness-=4;
				lightCWDevice.setBrightness(brightness<1?1:brightness);
			}
			device = lightCWDevice;
		} else if (stringl.contains("暖")) {
			LightCWDevice lightCWDevice = (LightCWDevice) device;
			// Warmer lowers the colour temperature by 30 with a floor of 0; for example, 20
			// becomes −10 and is stored as 0.
			int Color = lightCWDevice.getColortemp();
			if (Color > 0)
				Color -= 30;
			lightCWDevice.setColortemp(Color < 0 ? 0 : Color);
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCWDevice.setPower(powerList);
			device = lightCWDevice;
		} else if (stringl.contains("冷")) {
			LightCWDevice lightCWDevice = (LightCWDevice) device;
			// Cooler raises it by 30 with a cap of 127; for example, 100 becomes 130 and is stored
			// as 127.
			int Color = lightCWDevice.getColortemp();
			if (Color < 127)
				Color += 30;
			lightCWDevice.setColortemp(Color > 127 ? 127 : Color);
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCWDevice.setPower(powerList);
			device = lightCWDevice;
		} else if (stringl.contains("夜灯")) {
			LightCWDevice lightCWDevice = (LightCWDevice) device;
			lightCWDevice.setBrightness(1);
			// The night light sets fixed values rather than stepping from the current ones.
			lightCWDevice.setColortemp(60);
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCWDevice.setPower(powerList);
			device = lightCWDevice;
		}
		return device;
	}
}
