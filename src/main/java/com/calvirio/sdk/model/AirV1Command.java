/*
 * Steps an air conditioner's power, mode and temperature through fixed key lists and looks up the
 * infrared KeyCode for the resulting state in srcCode. The lists are copied from the
 * AirV1Constants arrays on first use, and three index fields hold the current position in each
 * list. Those indices are shared by the next and previous stepping methods, getCurrValue,
 * getCurrStatus and setCurrStatus. getTempTemplate builds the lookup key from the current mode and
 * temperature as "a" + mode + temperature and drops the temperature for MODE[2] through MODE[4].
 * getAirCode and getAirPower look codes up directly from the given enum values.
 */
package com.calvirio.sdk.model;

import com.calvirio.sdk.model.kyenum.Mode;
import com.calvirio.sdk.model.kyenum.Power;
import com.calvirio.sdk.model.kyenum.Speed;
import com.calvirio.sdk.model.kyenum.Temp;
import com.calvirio.sdk.model.kyenum.WindH;
import com.calvirio.sdk.model.kyenum.WindV;
import com.calvirio.sdk.utils.Logger;
import com.calvirio.sdk.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AirV1Command implements AirEvent, Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Maps key names, such as power keys or composed keys like "a" + mode + temperature, to their
	 * codes.
	 */
	private HashMap<String, KeyCode> srcCode;

	private List<String> keyPower = new ArrayList<>();
	private List<String> keyTemp = new ArrayList<>();
	private List<String> keyMode = new ArrayList<>();

	private Set<String> keyRealPower = new HashSet<>();
	private Set<String> keyRealMode = new HashSet<>();
	private Set<String> keyRealTemp = new HashSet<>();

	/**
	 * Positions in keyPower, keyMode and keyTemp; setCurrStatus overwrites them without any range
	 * check.
	 */
	private int indexPower = 0;
	private int indexTemp = 0;
	private int indexMode = 0;

	private KeyCode template = null;
	/**
	 * The last composed lookup key, reported by getCurrStatus.
	 */
	private String keyValue = "";

	private void initKeys() {
		// An empty keyPower marks the first call, so the lists are filled only once per instance.
		if (Utility.isEmpty(keyPower)) {
			initKeySet();
			initKey(keyPower, AirV1Constants.POWER, getCatogerySize(AirConCatogery.Power));
			initKey(keyMode, AirV1Constants.MODE, getCatogerySize(AirConCatogery.Mode));
			initKey(keyTemp, AirV1Constants.TEMP, getCatogerySize(AirConCatogery.Temp));
		}
	}

	private void initKey(List<String> key, String[] str, int size) {
		for (int i = 0; i < size; i++) {
			key.add(str[i]);
		}
	}

	public AirV1Command(HashMap<String, KeyCode> srcCode) {
		this.srcCode = srcCode;
	}

	@Override
	public KeyCode getNextValueByCatogery(AirConCatogery catogery) {
		initKeys();
		switch (catogery) {
			case Power:
				// The returned index is ignored because getNextIndex writes the matching index
				// field itself; the index argument is only a copy.
				getNextIndex(catogery, indexPower, keyPower, true);
				break;
			case Mode:
				getNextIndex(catogery, indexMode, keyMode, true);
				break;
			case Temp:
				getNextIndex(catogery, indexTemp, keyTemp, true);
				break;
		}
		return getTempTemplate(catogery);
	}

	@Override
	public boolean modeHasTemp() {
		// Matches the rule in getTempTemplate: only MODE[0] and MODE[1] carry a temperature in the
		// composed key.
		return AirV1Constants.MODE[1].equals(getCurrValue(AirConCatogery.Mode)) || AirV1Constants.MODE[0].equals(getCurrValue(AirConCatogery.Mode));
	}

	@Override
	public KeyCode getForwardValueByCatogery(AirConCatogery catogery) {
		initKeys();
		switch (catogery) {
			case Power:
				getNextIndex(catogery, indexPower, keyPower, false);
				break;
			case Mode:
				getNextIndex(catogery, indexMode, keyMode, false);
				break;
			case Temp:
				getNextIndex(catogery, indexTemp, keyTemp, false);
				break;
		}
		return getTempTemplate(catogery);
	}

	private KeyCode getTempTemplate(AirConCatogery catogery) {
		switch (catogery) {
			case Power:
				keyValue = keyPower.get(indexPower);
				Logger.d("keyValue:", "" + keyValue);
				template = srcCode.get(keyPower.get(indexPower));
				// A non-zero power index falls through into the mode case, so the template becomes
				// the mode-and-temperature code, with the power code as fallback. Index 0 keeps
				// the plain power code.
				if (indexPower == 0)
					break;
			case Mode:
			case Temp:
				String s = keyMode.get(indexMode);

				// For mode entry "r" and temperature entry "26", the key is "ar26"; for MODE[2] to
				// MODE[4] it is "a" plus the mode alone.
				keyValue = "a" + s
						+ (((AirV1Constants.MODE[2].equals(s) || AirV1Constants.MODE[3].equals(s) || AirV1Constants.MODE[4].equals(s))) ? ("") : (keyTemp.get(indexTemp)));

				Logger.d("keyValue:", "" + keyValue);
				template = srcCode.get(keyValue);
				// Only a Power step falls back to the power code; Mode and Temp steps return null
				// when the composed key is missing.
				if (Utility.isEmpty(template)) {
					switch (catogery) {
						case Power:
							template = srcCode.get(keyPower.get(indexPower));
							break;
					}
				}
				break;
		}
		return template;
	}

	/**
	 * Power and Mode wrap around: stepping forward from the last entry gives 0, and stepping back
	 * from 0 gives the last. Temp clamps instead, so with 15 entries, 14 + 1 stays 14 and 0 - 1
	 * stays 0. A mode change resets the temperature index to 6 for mode 1, 10 for mode 0 and 0
	 * otherwise, so TEMP needs more than 10 entries.
	 */
	private int getNextIndex(AirConCatogery catogery, int indexAirCon, List<String> keys, boolean n) {

		int index = 0;
		if (n) {
			index = indexAirCon + 1;
		} else {
			index = indexAirCon - 1;
		}
		int max = keys.size();
		// An empty list leaves every index unchanged.
		if (max == 0) {
			return -1;
		} else {
			max = max - 1;
		}

		if (index > max) {
			index = (AirConCatogery.Temp == catogery) ? max : 0;
		}
		if (index < 0) {
			index = (AirConCatogery.Temp == catogery) ? 0 : max;
		}
		switch (catogery) {
			case Power:
				indexPower = index;
				break;
			case Mode:
				indexMode = index;
				if (index == 1) {
					indexTemp = 6;
				} else if (index == 0) {
					indexTemp = 10;
				} else {
					indexTemp = 0;
				}
				break;
			case Temp:
				indexTemp = index;
				break;
		}
		return index;
	}

	@Override
	public KeyCode getAirCode(Mode mode, Speed airSpeed, WindV windV, WindH windH, Temp temp) {

		// Returns null when mode or temp is null, even for modes whose key ignores the
		// temperature.
		if (mode == null || temp == null) {
			return null;
		}
		String t = temp.getKey();
		String code = "";
		switch (mode) {
			case COOL:
				// Temperature key "26" gives "ar26" for cooling and "ah26" for heating; the other
				// modes use a fixed key.
				code = "ar" + t;
				break;
			case HOT:
				code = "ah" + t;
				break;
			case DEHUMIDIFIER:
				code = "ad";
				break;
			case WIND:
				code = "aw";
				break;
			case AUTO:
				code = "aa";
				break;
		}
		Logger.q("tempppp", code);
		// Null when srcCode has no entry for the key.
		return srcCode.get(code);
	}

	@Override
	public KeyCode getAirPower(Power power) {
		if (power == null) {
			return null;
		}
		return srcCode.get(power.getKey());
	}

	@Override
	public String getCurrValue(AirConCatogery catogery) {
		initKeys();
		String result = null;
		switch (catogery) {
			case Power:
				result = getCurrIndexKey(indexPower, keyPower);
				break;
			case Mode:
				result = getCurrIndexKey(indexMode, keyMode);
				break;
			case Temp:
				result = getCurrIndexKey(indexTemp, keyTemp);
				break;
		}
		return result;
	}

	/**
	 * Returns "无" for an empty list; an index outside the list, for example one set through
	 * setCurrStatus, throws IndexOutOfBoundsException.
	 */
	private String getCurrIndexKey(int index, List<String> keys) {

		if (Utility.isEmpty(keys)) {
			return "无";
		} else {
			return keys.get(index);
		}
	}

	public int getCatogerySize(AirConCatogery catogery) {
		int size = 0;
		switch (catogery) {

			case Power:
				size = getCatogerySize(AirV1Constants.POWER);
				break;
			case Mode:
				size = getCatogerySize(AirV1Constants.MODE);
				break;
			case Temp:
				size = getCatogerySize(AirV1Constants.TEMP);
				break;
		}
		return size;
	}

	private int getCatogerySize(String[] con) {
		return con.length;
	}

	@Override
	public AirStatus getCurrStatus() {
		AirStatus as = new AirStatus();
		as.setPower(new AirKey(indexPower, getCurrValue(AirConCatogery.Power)));
		as.setMode(new AirKey(indexMode, getCurrValue(AirConCatogery.Mode)));
		as.setTemp(new AirKey(indexTemp, getCurrValue(AirConCatogery.Temp)));
		as.setKeyValue(keyValue);
		return as;
	}

	@Override
	public void setCurrStatus(Air air) {
		// The Air values are used as list indices as they stand.
		indexPower = air.getAirSwitch();
		indexMode = air.getCurrMode();
		indexTemp = air.getTemp();
	}

	/**
	 * Skips the four power keys and splits each other key after its first character. "ar26" adds
	 * "r" to the mode set and "26" to the temperature set, while a one-character key would throw
	 * at substring(1, 2).
	 */
	private void initKeySet() {

		if (Utility.isEmpty(srcCode)) {
			return;
		}
		keyRealPower.add("off");
		keyRealPower.add("on");

		for (String str : srcCode.keySet()) {
			if (!str.equals("on") && !str.equals("off")
					&& !str.equals("on_r") && !str.equals("off_r")) {
				if (!Utility.isEmpty(str)) {
					keyRealMode.add(str.substring(1, 2));
				}
				if (!Utility.isEmpty(str)) {
					keyRealTemp.add(str.substring(2));
				}

			}

		}
	}

	@Override
	public boolean isOff() {
		// Reports off when the current power entry equals POWER[0], that is, when indexPower is 0.
		if (AirV1Constants.POWER[0].equals(getCurrValue(AirConCatogery.Power))) {
			return true;
		} else {
			return false;
		}

	}
}
