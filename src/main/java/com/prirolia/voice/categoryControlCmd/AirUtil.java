/*
 * Turns a recognised voice phrase into changes on an air-conditioner device object. The phrase is
 * matched by substring against a fixed keyword chain, and only the first branch that matches runs.
 * That branch sets power, mode, fan speed, a temperature index and a keyval code on the same
 * object that was passed in. Temperatures are kept as an index from 0 to 16, which is degrees
 * minus 16, so 16 maps to 0 and 32 maps to 16.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.device.AirDevice;
import com.prirolia.protocol.object.device.Device;

public class AirUtil {

	/**
	 * Returns the argument itself after mutating it, so the caller's device holds the new state
	 * whether or not it uses the return value; text that matches no branch returns it unchanged.
	 */
	public Device getDevice(String stringl, Device device) {
		// The caller must pass an AirDevice; any other Device subtype fails here with a
		// ClassCastException.
		AirDevice airDevice = (AirDevice) device;
		// Power words are tested first, so a phrase such as 开制冷 only switches power on and never
		// reaches the mode branches below.
		if (stringl.contains("开")||stringl.contains("Open")) {
			airDevice.setPower(true);
		} else if (stringl.contains("关")||stringl.contains("Close")) {
			airDevice.setPower(false);
		} else if (stringl.contains("模式自动")||stringl.contains("自动模式")) {
			// Each mode branch (auto 0, cool 1, dry 2, fan 3, heat 4) writes keyval 3 and forces
			// power on.
			airDevice.setMode(0);
			airDevice.setKeyval(3);
			airDevice.setPower(true);
		} else if (stringl.contains("制冷")) {
			airDevice.setMode(1);
			airDevice.setKeyval(3);
			airDevice.setPower(true);
			// Without 度 the cooling branch leaves the stored temperature untouched; with it, 26度
			// gives index 26 − 16 = 10, and a number outside 16 to 32 changes nothing.
			if (stringl.contains("度")) {
				if (stringl.contains("16"))
					airDevice.setTemp(0);
				else if (stringl.contains("17"))
					airDevice.setTemp(1);
				else if (stringl.contains("18"))
					airDevice.setTemp(2);
				else if (stringl.contains("19"))
					airDevice.setTemp(3);
				else if (stringl.contains("20"))
					airDevice.setTemp(4);
				else if (stringl.contains("21"))
					airDevice.setTemp(5);
				else if (stringl.contains("22"))
					airDevice.setTemp(6);
				else if (stringl.contains("23"))
					airDevice.setTemp(7);
				else if (stringl.contains("24"))
					airDevice.setTemp(8);
				else if (stringl.contains("25"))
					airDevice.setTemp(9);
				else if (stringl.contains("26"))
					airDevice.setTemp(10);
				else if (stringl.contains("27"))
					airDevice.setTemp(11);
				else if (stringl.contains("28"))
					airDevice.setTemp(12);
				else if (stringl.contains("29"))
					airDevice.setTemp(13);
				else if (stringl.contains("30"))
					airDevice.setTemp(14);
				else if (stringl.contains("31"))
					airDevice.setTemp(15);
				else if (stringl.contains("32"))
					airDevice.setTemp(16);
			}
		} else if (stringl.contains("制热")) {
			// Heating uses mode 4 with the same degree-to-index table as cooling.
			airDevice.setMode(4);
			airDevice.setKeyval(3);
			airDevice.setPower(true);
			if (stringl.contains("度")) {
				if (stringl.contains("16"))
					airDevice.setTemp(0);
				else if (stringl.contains("17"))
					airDevice.setTemp(1);
				else if (stringl.contains("18"))
					airDevice.setTemp(2);
				else if (stringl.contains("19"))
					airDevice.setTemp(3);
				else if (stringl.contains("20"))
					airDevice.setTemp(4);
				else if (stringl.contains("21"))
					airDevice.setTemp(5);
				else if (stringl.contains("22"))
					airDevice.setTemp(6);
				else if (stringl.contains("23"))
					airDevice.setTemp(7);
				else if (stringl.contains("24"))
					airDevice.setTemp(8);
				else if (stringl.contains("25"))
					airDevice.setTemp(9);
				else if (stringl.contains("26"))
					airDevice.setTemp(10);
				else if (stringl.contains("27"))
					airDevice.setTemp(11);
				else if (stringl.contains("28"))
					airDevice.setTemp(12);
				else if (stringl.contains("29"))
					airDevice.setTemp(13);
				else if (stringl.contains("30"))
					airDevice.setTemp(14);
				else if (stringl.contains("31"))
					airDevice.setTemp(15);
				else if (stringl.contains("32"))
					airDevice.setTemp(16);
			}
		} else if (stringl.contains("除湿")) {
			airDevice.setMode(2);
			airDevice.setKeyval(3);
			airDevice.setPower(true);
		} else if (stringl.contains("送风")) {
			airDevice.setMode(3);
			airDevice.setKeyval(3);
			airDevice.setPower(true);
		} else if (stringl.contains("高")) {
			// 高 alone, with neither 温度 nor 风速, falls through this branch without changing
			// anything.
			if (stringl.contains("温度")) {
				// Raises the index by 2 and caps it at 16; for example, index 15 becomes 17 and is
				// clamped to 16.
				int temp = airDevice.getTemp();
				temp = temp + 2;
				if (temp > 16)
					temp = 16;
				airDevice.setTemp(temp);
				airDevice.setKeyval(2);
				airDevice.setPower(true);
			} else if (stringl.contains("风速")) {
				// High fan speed is 3; fan-speed changes write keyval 4, while relative
				// temperature changes write 2 (up) or 1 (down).
				airDevice.setSpeed(3);
				airDevice.setPower(true);
				airDevice.setKeyval(4);
			}
		} else if (stringl.contains("中")) {
			// Any phrase containing 中 that reached this point sets medium speed 2, with no check
			// for 风速.
			airDevice.setSpeed(2);
			airDevice.setKeyval(4);
			airDevice.setPower(true);
		} else if (stringl.contains("低")) {
			if (stringl.contains("温度")) {
				// Lowers the index by 2 with a floor of 0; for example, index 1 becomes −1 and is
				// stored as 0.
				int temp = airDevice.getTemp();
				temp = temp - 2;
				if (temp < 0)
					temp = 0;
				airDevice.setTemp(temp);
				airDevice.setKeyval(1);
				airDevice.setPower(true);
			} else if (stringl.contains("风速")) {
				airDevice.setSpeed(1);
				airDevice.setPower(true);
				airDevice.setKeyval(4);
			}
		} else if (stringl.contains("风速自动")) {
			// Reached only when the text has none of 高, 中 or 低, so 风速自动 sets speed 0.
			airDevice.setSpeed(0);
			airDevice.setKeyval(4);
			airDevice.setPower(true);
		} else if (stringl.contains("度")) {
			// A bare temperature such as 20度 lands here only after every mode and up/down keyword
			// has missed.
			airDevice.setPower(true);
			// keyval 2 means the target is below the current temperature, 1 otherwise
			if (stringl.contains("16")) {
				// Example: the stored index is 5 and the phrase is 16度, so 5 > 0 gives keyval 2
				// and the index becomes 0.
				if (airDevice.getTemp() > 0)
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(0);
				airDevice.setPower(true);
			} else if (stringl.contains("17")) {
				if (1 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(1);
				airDevice.setPower(true);
			} else if (stringl.contains("18")) {
				if (2 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(2);
				airDevice.setPower(true);
			} else if (stringl.contains("19")) {
				if (3 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(3);
				airDevice.setPower(true);
			} else if (stringl.contains("20")) {
				if (4 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(4);
				airDevice.setPower(true);
			} else if (stringl.contains("21")) {
				if (5 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(5);
				airDevice.setPower(true);
			} else if (stringl.contains("22")) {
				if (6 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(6);
				airDevice.setPower(true);
			} else if (stringl.contains("23")) {
				if (7 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(7);
				airDevice.setPower(true);
			} else if (stringl.contains("24")) {
				if (8 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(8);
				airDevice.setPower(true);
			} else if (stringl.contains("25")) {
				if (9 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(9);
				airDevice.setPower(true);
			} else if (stringl.contains("26")) {
				if (10 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(10);
				airDevice.setPower(true);
			} else if (stringl.contains("27")) {
				if (11 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(11);
				airDevice.setPower(true);
			} else if (stringl.contains("28")) {
				if (12 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(12);
				airDevice.setPower(true);
			} else if (stringl.contains("29")) {
				if (13 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(13);
				airDevice.setPower(true);
			} else if (stringl.contains("30")) {
				if (14 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(14);
				airDevice.setPower(true);
			} else if (stringl.contains("31")) {
				if (15 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(15);
				airDevice.setPower(true);
			} else if (stringl.contains("32")) {
				if (16 < airDevice.getTemp())
					airDevice.setKeyval(2);
				else
					airDevice.setKeyval(1);
				airDevice.setTemp(16);
				airDevice.setPower(true);
			}
		} else if (stringl.contains("")) {

		}
		// The same instance is returned, whether it was changed or not.
		return airDevice;
	}
}
