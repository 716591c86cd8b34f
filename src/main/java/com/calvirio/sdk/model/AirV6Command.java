/*
 * Turns a map of key codes, keyed by six underscore-separated fields (mode, speed, temp, vertical
 * swing, horizontal swing, sleep), into an air-conditioner state that can be stepped one setting
 * at a time. initKeySet parses every key once to collect the values and field layouts that occur,
 * and initKeys sorts them into one option list per category. Stepping a category moves its index
 * with getNextIndex, then getTempTemplate rebuilds a key from all current indices and looks it up,
 * falling back to the collected layouts when the exact key is absent. The index fields are shared
 * state: setCurrStatus overwrites them and getCurrStatus reports them together with the last key
 * looked up. getAirCode and getAirPower look codes up straight from enum values and leave the
 * indices alone.
 */
package com.calvirio.sdk.model;

import android.text.TextUtils;

import com.calvirio.sdk.model.kyenum.AirV3KeyMode;
import com.calvirio.sdk.model.kyenum.Mode;
import com.calvirio.sdk.model.kyenum.Power;
import com.calvirio.sdk.model.kyenum.Speed;
import com.calvirio.sdk.model.kyenum.Temp;
import com.calvirio.sdk.model.kyenum.WindH;
import com.calvirio.sdk.model.kyenum.WindV;
import com.calvirio.sdk.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AirV6Command implements AirEvent,Serializable {


	private static final long serialVersionUID = 1L;

	/**
	 * Ordered option lists per category, filled from the matching keyReal sets by initKey; the
	 * index fields below point into them, and a Mode step can replace the speed, temp and swing
	 * lists.
	 */
	private List<String> keyPower = new ArrayList<String>();
	private List<String> keySpeed = new ArrayList<String>();
	private List<String> keyTemp = new ArrayList<String>();
	private List<String> keyMode = new ArrayList<String>();
	private List<String> keyWindUp = new ArrayList<String>();
	private List<String> keyWindLeft = new ArrayList<String>();
	private List<String> keySleep = new ArrayList<String>();

	/**
	 * Distinct non-empty values of each key field across the whole map; power always holds "off"
	 * and "on" whatever the map contains.
	 */
	private Set<String> keyRealPower = new HashSet<String>();
	private Set<String> keyRealMode = new HashSet<String>();
	private Set<String> keyRealSpeed = new HashSet<String>();
	private Set<String> keyRealTemp = new HashSet<String>();
	private Set<String> keyRealWindUp = new HashSet<String>();
	private Set<String> keyRealWindLeft = new HashSet<String>();
	private Set<String> keyRealSleep = new HashSet<String>();

	/**
	 * Field values per mode letter (r, h, a, w, d), used by resetList when Mode is stepped; unlike
	 * the keyReal sets they also keep empty strings from keys that leave a field blank.
	 */
	Set<String> rSpeedSet = new HashSet<String>();
	Set<String> rTempSet = new HashSet<String>();
	Set<String> rUSet = new HashSet<String>();
	Set<String> rLSet = new HashSet<String>();
	Set<String> hSpeedSet = new HashSet<String>();
	Set<String> hTempSet = new HashSet<String>();
	Set<String> hUSet = new HashSet<String>();
	Set<String> hLSet = new HashSet<String>();
	Set<String> aSpeedSet = new HashSet<String>();
	Set<String> aTempSet = new HashSet<String>();
	Set<String> aUSet = new HashSet<String>();
	Set<String> aLSet = new HashSet<String>();
	Set<String> wSpeedSet = new HashSet<String>();
	Set<String> wTempSet = new HashSet<String>();
	Set<String> wUSet = new HashSet<String>();
	Set<String> wLSet = new HashSet<String>();
	Set<String> dSpeedSet = new HashSet<String>();
	Set<String> dTempSet = new HashSet<String>();
	Set<String> dUSet = new HashSet<String>();
	Set<String> dLSet = new HashSet<String>();

	/**
	 * First field layout seen for a key starting with each mode letter; each is set at most once
	 * and stays null if no key starts with that letter.
	 */
	AirV3KeyMode rMode;
	AirV3KeyMode hMode;
	AirV3KeyMode aMode;
	AirV3KeyMode wMode;
	AirV3KeyMode dMode;

	/**
	 * Non-empty speed values per mode letter, collected alongside the speed sets above.
	 */
	private Set<String> aSpeed = new HashSet<String>();
	private Set<String> hSpeed =new HashSet<String>();
	private Set<String> rSpeed =new HashSet<String>();
	private Set<String> wSpeed =new HashSet<String>();
	private Set<String> dSpeed = new HashSet<String>();



	/**
	 * Only stores the map; parsing waits for the first initKeys or getAirCode call.
	 */
	public AirV6Command(HashMap<String, KeyCode> srcCode) {
		super();
		this.srcCode = srcCode;
	}

	public AirV3KeyMode getrMode() {
		return rMode;
	}

	public AirV3KeyMode gethMode() {
		return hMode;
	}

	public AirV3KeyMode getaMode() {
		return aMode;
	}

	public AirV3KeyMode getwMode() {
		return wMode;
	}

	public AirV3KeyMode getdMode() {
		return dMode;
	}


	/**
	 * Current position in each option list, all starting at 0.
	 */
	private int indexPower = 0;
	private int indexSpeed = 0;
	private int indexTemp = 0;
	private int indexMode = 0;
	private int indexWindup = 0;
	private int indexWindLeft = 0;
	private int indexSleep = 0;

	private HashMap<String, KeyCode> srcCode;

	/**
	 * template holds the last code found; specMode becomes true once any key other than the on/off
	 * variants contains "*".
	 */
	private KeyCode template = null;
	private boolean specMode = false;

	/**
	 * Distinct field layouts in the order the map's keys were iterated, which is also the order
	 * the fallback lookups try them.
	 */
	private ArrayList<AirV3KeyMode> v3KeyModes = new ArrayList<AirV3KeyMode>();

	/**
	 * Last key string looked up, returned by getCurrStatus; empty until a step happens.
	 */
	private String keyValue = "";


	/**
	 * Runs the parse only while keyPower is empty; with a non-empty map "off" and "on" are always
	 * added, so afterwards this is a no-op. With an empty map it parses nothing on every call.
	 */
	private void initKeys() {
		if (Utility.isEmpty(keyPower)) {
			initKeySet();
			initKey(keyPower, "POWER",keyRealPower);
			initKey(keyMode, "MODE",keyRealMode);
			initKey(keySpeed, "SPEED",keyRealSpeed);
			initKey(keyTemp, "TEMP",keyRealTemp);
			initKey(keyWindUp, "WINDU",keyRealWindUp);
			initKey(keyWindLeft, "WINDL",keyRealWindLeft);
			initKey(keySleep, "SLEEP",keyRealSleep);
		}
	}

	/**
	 * Copies the set into the list and sorts it per category. Speed, power and swing sort as
	 * strings, so power becomes ["off", "on"], making index 0 "off". Temps sort numerically ("30"
	 * after "16"), and a value that is not a number compares equal to everything. Modes sort by
	 * AirV3Constants.getModeIndex. Sleep is left in the set's iteration order.
	 */
	private void initKey(List<String> list, String key,Set<String> set) {
		for (String val : set) {
			list.add(val);
		}
		if (list == null || list.size() <= 0) {
			return;
		}
		switch (key) {
		case "SPEED":
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					return str1.compareTo(str2);
				}
			});
			break;
		case "TEMP":
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					try {
						int temp1 = Integer.valueOf(str1);
						int temp2 = Integer.valueOf(str2);
						return temp1 - temp2;
					} catch (Exception ignore) {}
					return 0;
				}
			});
			break;
		case "MODE":
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					return AirV3Constants.getModeIndex(str1) - AirV3Constants.getModeIndex(str2);
				}
			});
			break;
		case "POWER":
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					return str1.compareTo(str2);
				}
			});
			break;
		case "WINDU":
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					return str1.compareTo(str2);
				}
			});
			break;
		case "WINDL":
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					return str1.compareTo(str2);
				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	public KeyCode getNextValueByCatogery(AirConCatogery catogery) {
		return getKeyCode(catogery, true);
	}

	@Override
	public KeyCode getForwardValueByCatogery(AirConCatogery catogery) {
		return getKeyCode(catogery, false);
	}

	/**
	 * Moves the category's index one step forward or back, then returns the code for the new
	 * state. A Mode step first swaps in the speed, temperature and swing options that key strings
	 * list for that mode letter. If keyMode is empty, getNextIndex returns -1 and nothing is swapped.
	 */
	private KeyCode getKeyCode(AirConCatogery catogery, boolean isNext) {
		initKeys();
		switch (catogery) {
		case Power:
			getNextIndex(catogery, indexPower, keyPower, isNext);
			break;
		case Mode:
			int nextIndexMode = getNextIndex(catogery, indexMode, keyMode, isNext);
			String mValue = nextIndexMode < 0 ? "" : keyMode.get(nextIndexMode);
			// Each resetList call also zeros the speed, temp and both swing indices, so changing
			// mode returns those settings to their first option even when the letter's set is
			// empty and the list is kept.
			if (mValue.equals("a")){
				resetList(aSpeedSet,keySpeed);
				resetList(aTempSet,keyTemp);
				resetList(aUSet,keyWindUp);
				resetList(aLSet,keyWindLeft);
			}else if(mValue.equals("d")){
				resetList(dSpeedSet,keySpeed);
				resetList(dTempSet,keyTemp);
				resetList(dUSet,keyWindUp);
				resetList(dLSet,keyWindLeft);
			}else if (mValue.equals("h")){
				resetList(hSpeedSet,keySpeed);
				resetList(hTempSet,keyTemp);
				resetList(hUSet,keyWindUp);
				resetList(hLSet,keyWindLeft);
			}else if (mValue.equals("r")){
				resetList(rSpeedSet,keySpeed);
				resetList(rTempSet,keyTemp);
				resetList(rUSet,keyWindUp);
				resetList(rLSet,keyWindLeft);
			}else if (mValue.equals("w")){
				resetList(wSpeedSet,keySpeed);
				resetList(wTempSet,keyTemp);
				resetList(wUSet,keyWindUp);
				resetList(wLSet,keyWindLeft);
			}
			break;
		case Speed:
			getNextIndex(catogery, indexSpeed, keySpeed, isNext);
			break;
		case Temp:
			getNextIndex(catogery, indexTemp, keyTemp, isNext);
			break;
		case WindUp:
			getNextIndex(catogery, indexWindup, keyWindUp, isNext);
			break;
		case WindLeft:
			getNextIndex(catogery, indexWindLeft, keyWindLeft, isNext);
			break;
		case Sleep:
			getNextIndex(catogery, indexSleep, keySleep, isNext);
			break;
		default:
			break;
		}
		// The code is built from every category's current index, not only the one just stepped.
		return getTempTemplate(catogery);
	}

    /**
     * Replaces the list with the set's contents sorted as strings, so temperatures here order as
     * text ("16" < "26" < "9") and an empty string from a blank field sorts first. An empty set
     * keeps the old list, yet the four indices are zeroed either way.
     */
    private void resetList(Set<String> set,List<String> sourceList) {
		if (set.size() > 0){
			sourceList.clear();
			for (String v : set) {
				sourceList.add(v);
			}
			Collections.sort(sourceList, new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					return str1.compareTo(str2);
				}
			});
		}
		indexSpeed = 0;
		indexTemp = 0;
		indexWindup= 0;
		indexWindLeft = 0;
	}

	@Override
	public boolean modeHasTemp() {
		return true;
	}

	@Override
	public boolean isOff() {
		if (AirV3Constants.POWER[0].equals(getCurrValue(AirConCatogery.Power))){
			return true;
		}
		return false;
	}


	/**
	 * Power index 0 stops after looking up the bare power key; any other power index sets that
	 * key, then falls through to build the full state code. For example, indexPower 1 looks up
	 * "on", then tries the composed key, and if none matches the power code is restored at the
	 * end.
	 */
	private KeyCode getTempTemplate(AirConCatogery catogery) {
		switch (catogery) {
		case Power:
			keyValue = keyPower.get(indexPower);
			template = srcCode.get(keyPower.get(indexPower));
			if (indexPower == 0) {
				break;
			}
		case Mode:
		case Speed:
		case Temp:
		case WindUp:
		case WindLeft:
		case Sleep:
			// Out-of-range indices, such as an empty list, leave a field blank; sleep defaults to
			// "p0".
			String mVal = "";
			String sVal = "";
			String lVal = "";
			String uVal = "";
			String sleepVal = "p0";
			String tVal = "";
			if (indexMode < keyMode.size()){
				mVal = keyMode.get(indexMode);
			}
			if (indexSpeed < keySpeed.size()){
				sVal = keySpeed.get(indexSpeed);;
			}
			if (indexWindLeft < keyWindLeft.size()){
				lVal = keyWindLeft.get(indexWindLeft);
			}
			if (indexWindup < keyWindUp.size()){
				uVal = keyWindUp.get(indexWindup);
			}
			if (indexSleep < keySleep.size()){
				sleepVal = keySleep.get(indexSleep);
			}
			if (indexTemp < keyTemp.size()){
				tVal = keyTemp.get(indexTemp);
			}

			// key layout: mode_speed_temp_windUp_windLeft_sleep
			String key = (isSpecMode(AirConCatogery.Mode)? "" : mVal) + "_" + (isSpecMode(AirConCatogery.Speed)? "" : sVal) + "_"
					+ (isSpecMode(AirConCatogery.Temp)? "" : tVal) + "_" + (isSpecMode(AirConCatogery.WindUp)? "" : uVal) + "_"
					+ (isSpecMode(AirConCatogery.WindLeft)? "" : lVal) + "_" + (isSpecMode(AirConCatogery.Sleep)? "" : sleepVal);

			// In star-key maps a swing step looks up a key that names only the swing value and
			// returns straight away, skipping the layout fallback. WindLeft tries the horizontal
			// slot first, then the same value in the vertical slot.
			if (specMode && (catogery == AirConCatogery.WindUp || catogery == AirConCatogery.WindLeft)){
				if (catogery == AirConCatogery.WindUp){
					key = "*_*_*_" + uVal + "_*_*";
					keyValue = key;
					template = srcCode.get(key);
					return template;
				}
				else if (catogery == AirConCatogery.WindLeft){
					key = "*_*_*_*_" + lVal + "_*";
					keyValue = key;
					template = srcCode.get(key);
					if (template == null){
						key = "*_*_*_" + lVal + "_*_*";
						keyValue = key;
						template = srcCode.get(key);
					}
					return template;
				}
			}
			keyValue = key;
			template = srcCode.get(key);
			// If the exact key is missing, this retries with each field layout seen in the map,
			// dropping the fields that layout leaves empty. For example, with layout (mode, temp
			// only), "r_2_26_0_0_p0" becomes "r__26___".
			if(template == null){
				for (AirV3KeyMode mode : v3KeyModes){
					key = new StringBuffer().append(mode.isMode() ? mVal : "").append("_")
							.append(mode.isSpeed() ? sVal : "").append("_")
							.append(mode.isTemp() ? tVal : "").append("_")
							.append(mode.isU() ? uVal : "").append("_")
							.append(mode.isL() ? lVal : "").append("_")
							.append(mode.isSleep() ? sleepVal : "").toString();

					template = srcCode.get(key);
					if (template != null){
						break;
					}
				}
			}
			// Only a Power step recovers here, by returning the plain power code when no full
			// state code matched; other categories return null.
			if (Utility.isEmpty(template)) {
				switch (catogery) {
				case Power:
					template = srcCode.get(keyPower.get(indexPower));
					break;
				default:
					break;
				}
			}
			break;
			default:
				break;
		}
		return template;
	}

	@Override
	public KeyCode getAirCode(Mode mode,Speed speed, WindV windV, WindH windH, Temp temp) {
		if (v3KeyModes.size() == 0)
			initKeySet();

		String key = mode.getKey() + "_" + speed.getKey() + "_" + temp.getKey() + "_" + windV.getKey() + "_" + windH.getKey() +  "_" + "p0";
		KeyCode code = srcCode.get(key);
		if (code == null){
			for (AirV3KeyMode sMode : v3KeyModes){
				key = new StringBuffer().append(sMode.isMode() ? mode.getKey() : "").append("_")
						.append(sMode.isSpeed() ? speed.getKey() : "").append("_")
						.append(sMode.isTemp() ? temp.getKey() : "").append("_")
						.append(sMode.isU() ? windV.getKey() : "").append("_")
						.append(sMode.isL() ? windH.getKey() : "").append("_")
						.append(sMode.isSleep() ? "p0" : "").toString();
				code = srcCode.get(key);
				if (code != null)
					break;
			}
		}
		return code;
	}

	@Override
	public KeyCode getAirPower(Power power) {
		// Looks up the bare power key; a null power gives null.
		if(power == null)
			return null;
		return srcCode.get(power.getKey());
	}

	/**
	 * Steps the passed index and stores the result in the category's field. Temp clamps at the
	 * ends, while other categories wrap: with 3 options, stepping forward from 2 gives 2 for Temp
	 * and 0 otherwise, and stepping back from 0 gives 0 for Temp and 2 otherwise. An empty list
	 * returns -1 and leaves the field unchanged.
	 */
	private int getNextIndex(AirConCatogery catogery, int curIndex, List<String> keys, boolean isNext) {
		if (isNext) {
			++curIndex;
		} else {
			--curIndex;
		}
		int startIndex = 0;
		int endIndex = keys.size();
		if (endIndex == 0) {
			return -1;
		}
		--endIndex;
		if (curIndex > endIndex) {
			if (AirConCatogery.Temp == catogery) {
				curIndex = endIndex;
			} else {
				curIndex = startIndex;
			}
		}
		if (curIndex < startIndex) {
			if (AirConCatogery.Temp == catogery) {
				curIndex = startIndex;
			} else {
				curIndex = endIndex;
			}
		}
		switch (catogery) {
		case Power:
			indexPower = curIndex;
			break;
		case Mode:
			indexMode = curIndex;
			break;
		case Speed:
			indexSpeed = curIndex;
			break;
		case Temp:
			indexTemp = curIndex;
			break;
		case WindUp:
			indexWindup = curIndex;
			break;
		case WindLeft:
			indexWindLeft = curIndex;
			break;
		case Sleep:
			indexSleep = curIndex;
			break;
		default:
			break;
		}
		return curIndex;
	}

	@Override
	public String getCurrValue(AirConCatogery catogery) {
		initKeys();
		String value = null;
		switch (catogery) {
		case Power:
			value = getCurrIndexKey(indexPower, keyPower);
			break;
		case Mode:
			value = getCurrIndexKey(indexMode, keyMode);
			break;
		case Speed:
			value = getCurrIndexKey(indexSpeed, keySpeed);
			break;
		case Temp:
			value = getCurrIndexKey(indexTemp, keyTemp);
			break;
		case WindUp:
			value = getCurrIndexKey(indexWindup, keyWindUp);
			break;
		case WindLeft:
			value = getCurrIndexKey(indexWindLeft, keyWindLeft);
			break;
		case Sleep:
			value = getCurrIndexKey(indexSleep, keySleep);
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * An empty list yields a fixed placeholder string. An index outside the list, for example one
	 * set through setCurrStatus, throws IndexOutOfBoundsException.
	 */
	private String getCurrIndexKey(int curIndex, List<String> keys) {
		if (Utility.isEmpty(keys)) {
			return "无";
		}
		return keys.get(curIndex);
	}

	/**
	 * Sizes come from the constant arrays, not from the parsed lists, so they can differ from the
	 * number of options a step cycles through.
	 */
	public int getCatogerySize(AirConCatogery catogery) {
		int value = 0;
		switch (catogery) {
		case Power:
			value = getCatogerySize(AirV3Constants.POWER);
			break;
		case Mode:
			value = getCatogerySize(AirV3Constants.MODE);
			break;
		case Speed:
			value = getCatogerySize(AirV3Constants.SPEED);
			break;
		case Temp:
			value = getCatogerySize(AirV3Constants.TEMP);
			break;
		case WindUp:
			value = getCatogerySize(AirV3Constants.WINDU);
			break;
		case WindLeft:
			value = getCatogerySize(AirV3Constants.WINDL);
			break;
		case Sleep:
			value = getCatogerySize(AirV3Constants.SLEEP);
			break;
		default:
			break;
		}
		return value;
	}

	private int getCatogerySize(String[] keys) {
		return keys.length;
	}

	@Override
	public AirStatus getCurrStatus() {
		AirStatus airStatus = new AirStatus();
		airStatus.setPower(new AirKey(indexPower, getCurrValue(AirConCatogery.Power)));
		airStatus.setMode(new AirKey(indexMode, getCurrValue(AirConCatogery.Mode)));
		airStatus.setSpeed(new AirKey(indexSpeed, getCurrValue(AirConCatogery.Speed)));
		airStatus.setTemp(new AirKey(indexTemp, getCurrValue(AirConCatogery.Temp)));
		airStatus.setWindUp(new AirKey(indexWindup, getCurrValue(AirConCatogery.WindUp)));
		airStatus.setWindLeft(new AirKey(indexWindLeft, getCurrValue(AirConCatogery.WindLeft)));
		airStatus.setSleep(new AirKey(indexSleep, getCurrValue(AirConCatogery.Sleep)));

		airStatus.setKeyValue(keyValue);
		return airStatus;
	}

	@Override
	public void setCurrStatus(Air air) {
		indexPower = air.getAirSwitch();
		indexMode = air.getCurrMode();
		indexSpeed = air.getSpeed();
		indexWindLeft = air.getWindl();
		indexWindup = air.getWindu();
		indexTemp = air.getTemp();
		indexSleep = air.getSleep();
	}

	/**
	 * Does nothing for an empty map. Splitting with limit -1 keeps trailing empty fields, so
	 * "r__26___" yields six fields; seven-field keys are accepted and the seventh field is
	 * ignored. Star keys also have six fields, so "*" is collected as a value like any other.
	 */
	private void initKeySet() {
		if (!Utility.isEmpty(srcCode)) {
			keyRealPower.add("off");
			keyRealPower.add("on");
			v3KeyModes.clear();
			for (String key : srcCode.keySet()) {
				String[] keyValues = key.split("_", -1);
				if (keyValues.length == 6 || (keyValues.length == 7)) {
					// A layout records which of the first six fields are non-empty; "r__26___"
					// gives mode and temp only.
					AirV3KeyMode sMode = new AirV3KeyMode(!TextUtils.isEmpty(keyValues[0]), !TextUtils.isEmpty(keyValues[1]),
							!TextUtils.isEmpty(keyValues[2]), !TextUtils.isEmpty(keyValues[3]), !TextUtils.isEmpty(keyValues[4]),
							!TextUtils.isEmpty(keyValues[5]));
					// The first layout seen for each mode letter is kept, so which key wins
					// depends on the map's iteration order.
					if (rMode == null || hMode == null || aMode == null || wMode == null || dMode == null){
						if (!TextUtils.isEmpty(keyValues[0])){
							switch (keyValues[0]) {
							case "a":
								if (aMode == null){
									aMode = sMode;
								}
								break;
							case "d":
								if (dMode == null){
									dMode = sMode;
								}
								break;
							case "h":
								if (hMode == null){
									hMode = sMode;
								}
								break;
							case "r":
								if (rMode == null){
									rMode = sMode;
								}
								break;
							case "w":
								if (wMode == null){
									wMode = sMode;
								}
								break;
							default:
								break;
							}
						}
					}
					if (!v3KeyModes.contains(sMode)){
						v3KeyModes.add(sMode);
					}

					if (keyValues[0].equals("a")){
						aSpeedSet.add(keyValues[1]);
						if(!TextUtils.isEmpty(keyValues[1])){
							aSpeed.add(keyValues[1]);
						}
					}else if (keyValues[0].equals("d")){
						dSpeedSet.add(keyValues[1]);
						if(!TextUtils.isEmpty(keyValues[1])){
							dSpeed.add(keyValues[1]);
						}
					}else if (keyValues[0].equals("w")){
						wSpeedSet.add(keyValues[1]);
						if(!TextUtils.isEmpty(keyValues[1])){
							wSpeed.add(keyValues[1]);
						}
					}else if (keyValues[0].equals("r")){
						rSpeedSet.add(keyValues[1]);
						if(!TextUtils.isEmpty(keyValues[1])){
							rSpeed.add(keyValues[1]);
						}
					}else if (keyValues[0].equals("h")){
						hSpeedSet.add(keyValues[1]);
						if(!TextUtils.isEmpty(keyValues[1])){
							hSpeed.add(keyValues[1]);
						}
					}

					if (keyValues[0].equals("a")){
						aTempSet.add(keyValues[2]);
					}else if (keyValues[0].equals("d")){
						dTempSet.add(keyValues[2]);
					}else if (keyValues[0].equals("w")){
						wTempSet.add(keyValues[2]);
					}else if (keyValues[0].equals("r")){
						rTempSet.add(keyValues[2]);
					}else if (keyValues[0].equals("h")){
						hTempSet.add(keyValues[2]);
					}

					if (keyValues[0].equals("a")){
						aUSet.add(keyValues[3]);
					}else if (keyValues[0].equals("d")){
						dUSet.add(keyValues[3]);
					}else if (keyValues[0].equals("w")){
						wUSet.add(keyValues[3]);
					}else if (keyValues[0].equals("r")){
						rUSet.add(keyValues[3]);
					}else if (keyValues[0].equals("h")){
						hUSet.add(keyValues[3]);
					}

					if (keyValues[0].equals("a")){
						aLSet.add(keyValues[4]);
					}else if (keyValues[0].equals("d")){
						dLSet.add(keyValues[4]);
					}else if (keyValues[0].equals("w")){
						wLSet.add(keyValues[4]);
					}else if (keyValues[0].equals("r")){
						rLSet.add(keyValues[4]);
					}else if (keyValues[0].equals("h")){
						hLSet.add(keyValues[4]);
					}

					if (!Utility.isEmpty(keyValues[0])) {
						keyRealMode.add(keyValues[0]);
					}
					if (!Utility.isEmpty(keyValues[1])) {
						keyRealSpeed.add(keyValues[1]);
					}
					if (!Utility.isEmpty(keyValues[2])) {
						keyRealTemp.add(keyValues[2]);
					}
					if (!Utility.isEmpty(keyValues[3])) {
						keyRealWindUp.add(keyValues[3]);
					}
					if (!Utility.isEmpty(keyValues[4])) {
						keyRealWindLeft.add(keyValues[4]);
					}
					if (!Utility.isEmpty(keyValues[5])) {
						keyRealSleep.add(keyValues[5]);
					}
				}

				// Keys named only "on", "off", "on_r" or "off_r" never switch on star handling.
				if (!key.equals("on") && !key.equals("off") && !key.equals("on_r") && !key.equals("off_r")){
					if (key.contains("*")){
						if (!specMode){
							specMode = true;
						}
					}
				}
			}
		}
	}

	/**
	 * True when the map has a star key that names only this category, set to that category's first
	 * constant value; Power always checks the all-star key.
	 */
	private boolean isSpecMode(AirConCatogery catogery) {
		boolean isSpec = false;
		String key = "*_*_*_*_*_*";
		switch (catogery) {
		case Power:
			break;
		case Mode:
			key = AirV3Constants.MODE[0] + "_*_*_*_*_*";
			break;
		case Speed:
			key = "*_" + AirV3Constants.SPEED[0] + "_*_*_*_*";
			break;
		case Temp:
			key = "*_*_" + AirV3Constants.TEMP[0] + "_*_*_*";
			break;
		case WindUp:
			key = "*_*_*_" + AirV3Constants.WINDU[0] + "_*_*";
			break;
		case WindLeft:
			key = "*_*_*_*_" + AirV3Constants.WINDL[0] + "_*";
			break;
		case Sleep:
			key = "*_*_*_*_*_" + AirV3Constants.SLEEP[0];
			break;
		default:
			break;
		}
		if (!Utility.isEmpty(srcCode.get(key))) {
			isSpec = true;
		}
		return isSpec;
	}

	/**
	 * Builds a star key that keeps only this category's field from the given values, with every
	 * other field replaced by "*"; other categories give the all-star key.
	 */
	private String getSpecTemplate(AirConCatogery catogery, String[] keyValue_) {
		String key;
		switch (catogery) {
			case Mode:
				key = keyValue_[0] + "_*_*_*_*_*";
				break;
			case Speed:
				key = "*_" + keyValue_[1] + "_*_*_*_*";
				break;
			case Temp:
				key = "*_*_" + keyValue_[2] + "_*_*_*";
				break;
			case WindUp:
				key = "*_*_*_" + keyValue_[3] + "_*_*";
				break;
			case WindLeft:
				key = "*_*_*_*_" + keyValue_[4] + "_*";
				break;
			case Sleep:
				key = "*_*_*_*_*_" + keyValue_[5];
				break;
			default:
				key = "*_*_*_*_*_*";
				break;
		}
		return key;
	}


}
