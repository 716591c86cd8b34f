/*
 * Applies voice phrases to a single-channel dimmable light. Open and close words set one Power
 * entry. Brighter and darker words change a level from 1 to 15, either from a spoken percentage or
 * by steps of 4. A night-light word sets the lowest level and switches the light on. Only the
 * brightness and night-light branches need the device to be a LightCDevice.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCDevice;

import java.util.ArrayList;
import java.util.List;

public class CUtil {
	/**
	 * A fresh list is created on every call, so a device does not share its list with other calls
	 * on this object.
	 */
	List<Power> powerList = new ArrayList<Power>();

	public Device getDevice(String stringl, Device device) {
		// The list is replaced before each use, so a Power list handed to an earlier device is
		// never changed by a later call.
		powerList = new ArrayList<Power>();
		if(stringl.contains("开")||stringl.contains("Open"))
		{
			powerList.clear();
			powerList.add(new Power(0, true));
			device.setPower(powerList);
		}
		else if(stringl.contains("关")||stringl.contains("Close"))
		{
			powerList.clear();
			powerList.add(new Power(0, false));
			device.setPower(powerList);
		}
		else if(stringl.contains("亮")||stringl.contains("Bright"))
		{
			LightCDevice lightCDevice = (LightCDevice) device;
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCDevice.setPower(powerList);
			// 100 is tested before 10 because any string containing 100 also contains 10.
			if(stringl.contains("100"))
				lightCDevice.setLight(15);
			else if(stringl.contains("10"))
				lightCDevice.setLight(1);
			else if(stringl.contains("20"))
				lightCDevice.setLight(3);
			else if(stringl.contains("30"))
				lightCDevice.setLight(5);
			else if(stringl.contains("40"))
				lightCDevice.setLight(7);
			else if(stringl.contains("50"))
				lightCDevice.setLight(8);
			else if(stringl.contains("60"))
				lightCDevice.setLight(10);
			else if(stringl.contains("70"))
				lightCDevice.setLight(12);
			else if(stringl.contains("80"))
				lightCDevice.setLight(13);
			else if(stringl.contains("90"))
				lightCDevice.setLight(14);
			else
			{
				// With no percentage, brightening adds 4 and caps the result at 15; for example,
				// 13 becomes 17 and is stored as 15.
				int light = lightCDevice.getLight();
				if(light<15)
					light +=4;
				lightCDevice.setLight(light < 15 ? light : 15);
			}
			device = lightCDevice;
		}
		else if(stringl.contains("暗")||stringl.contains("Dark"))
		{
			LightCDevice lightCDevice = (LightCDevice) device;
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCDevice.setPower(powerList);
			// Darker percentages use an inverted table, so 暗10 gives level 14 and 暗90 gives level
			// 1.
			if(stringl.contains("100"))
				lightCDevice.setLight(1);
			else if(stringl.contains("10"))
				lightCDevice.setLight(14);
			else if(stringl.contains("20"))
				lightCDevice.setLight(13);
			else if(stringl.contains("30"))
				lightCDevice.setLight(12);
			else if(stringl.contains("40"))
				lightCDevice.setLight(10);
			else if(stringl.contains("50"))
				lightCDevice.setLight(8);
			else if(stringl.contains("60"))
				lightCDevice.setLight(7);
			else if(stringl.contains("70"))
				lightCDevice.setLight(5);
			else if(stringl.contains("80"))
				lightCDevice.setLight(3);
			else if(stringl.contains("90"))
				lightCDevice.setLight(1);
			else
			{
				// Dims by 4 steps with a floor of 1; a level above 15 is left unchanged.
				int light = lightCDevice.getLight();
				// Example: 3 becomes −1 and is stored as 1; a level of 0 is not lowered but is
				// still stored as 1.
				if(light<=15)
				{
					if(light>0)
						light-=4;
					lightCDevice.setLight(light>0?light:1);
				}
			}
			device = lightCDevice;
		}
		else if(stringl.contains("夜灯")){
			LightCDevice lightCDevice = (LightCDevice) device;
			lightCDevice.setLight(1);
			powerList.clear();
			powerList.add(new Power(0, true));
			lightCDevice.setPower(powerList);
			device = lightCDevice;
		}
		return device;
	}
}
