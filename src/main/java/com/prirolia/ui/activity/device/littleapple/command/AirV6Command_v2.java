/*
 * Steps an air conditioner's settings through the values found in a map from key strings to
 * KeyCode objects, and looks up the code for each resulting state. On first use the map's keys are
 * split on underscores into six fields: mode, speed, temperature, vertical wind, horizontal wind
 * and sleep. From these it collects the values each category offers and the patterns of filled and
 * blank fields the table uses. Those values become sorted lists, walked by one index field per
 * category. Each step moves one index, rebuilds the full state key and, when that exact key is
 * absent, retries with only the fields a stored pattern keeps. A mode change replaces the speed,
 * temperature and wind lists with the values seen under that mode and resets their indices.
 */
package com.prirolia.ui.activity.device.littleapple.command;

import android.text.TextUtils;

import com.calvirio.sdk.model.Air;
import com.calvirio.sdk.model.AirConCatogery;
import com.calvirio.sdk.model.AirKey;
import com.calvirio.sdk.model.AirStatus;
import com.calvirio.sdk.model.AirV3Constants;
import com.calvirio.sdk.model.KeyCode;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AirV6Command_v2 implements AirEvent_v2, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * First field pattern met for keys whose mode field is r, h, a, w or d; once a mode's pattern
	 * is set, later keys for that mode are ignored, so which key wins depends on the map's
	 * iteration order.
	 */
	AirV3KeyMode rMode, hMode, aMode, wMode, dMode;


	/**
	 * Sorted, de-duplicated values each category can take, built from the keyReal sets by
	 * initKeys; a mode change may replace keySpeed, keyTemp, keyWindUp and keyWindLeft with one
	 * mode's values.
	 */
	private List<String> keyPower = new ArrayList<String>();
	private List<String> keySpeed = new ArrayList<String>();
	private List<String> keyTemp = new ArrayList<String>();
	private List<String> keyMode = new ArrayList<String>();
	private List<String> keyWindUp = new ArrayList<String>();
	private List<String> keyWindLeft = new ArrayList<String>();
	private List<String> keySleep = new ArrayList<String>();

	/**
	 * Non-blank field values gathered from every six- or seven-part key; keyRealPower also
	 * receives the fixed "off" and "on".
	 */
	private Set<String> keyRealPower = new HashSet<String>();
	private Set<String> keyRealMode = new HashSet<String>();
	private Set<String> keyRealSpeed = new HashSet<String>();
	private Set<String> keyRealTemp = new HashSet<String>();
	private Set<String> keyRealWindUp = new HashSet<String>();
	private Set<String> keyRealWindLeft = new HashSet<String>();
	private Set<String> keyRealSleep = new HashSet<String>();

	/**
	 * Per-mode values of speed, temperature, vertical and horizontal wind, in groups for r, h, a,
	 * w and d; unlike the keyReal sets these keep blank fields, so a mode whose keys leave speed
	 * empty holds an empty string here.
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

	private Set<String> aSpeed = new HashSet<String>();
	private Set<String> hSpeed = new HashSet<String>();
	private Set<String> rSpeed = new HashSet<String>();
	private Set<String> wSpeed = new HashSet<String>();
	private Set<String> dSpeed = new HashSet<String>();

	/**
	 * Positions in the matching key lists; getNextIndex writes them, setCurrStatus overwrites
	 * them, and a mode change zeroes the speed, temperature and wind ones.
	 */
	private int indexPower = 0;
	private int indexSpeed = 0;
	private int indexTemp = 0;
	private int indexMode = 0;
	private int indexWindup = 0;
	private int indexWindLeft = 0;
	private int indexSleep = 0;
	/**
	 * Code from the most recent lookup; a category outside the handled cases gets it back
	 * unchanged from getTempTemplate.
	 */
	private KeyCode template = null;
	/**
	 * Set once any key other than the bare power keys contains '*'; it switches wind steps to
	 * wildcard keys.
	 */
	private boolean specMode = false;

	/**
	 * Distinct field patterns, in map order, tried one by one when an exact state key is missing;
	 * contains relies on AirV3KeyMode's equals.
	 */
	private ArrayList<AirV3KeyMode> v3KeyModes = new ArrayList<AirV3KeyMode>();

	/**
	 * Key string of the last lookup, reported by getCurrStatus; in the pattern fallback it stays
	 * the full state key, not the pattern key that matched.
	 */
	private String keyValue = "";

	private HashMap<String, KeyCode> srcCode;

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
	 * The map is held by reference and parsed lazily on first use.
	 */
	public AirV6Command_v2(HashMap<String, KeyCode> codeMap) {
		srcCode = codeMap;
	}


	/**
	 * Builds the lists only while keyPower is empty; because initKeySet adds "off" and "on"
	 * whenever the map is non-empty, a non-empty map makes this run once.
	 */
	private void initKeys() {
		if (Utility.isEmpty(keyPower)) {
			initKeySet();

			for (String s : keyRealPower) {
				keyPower.add(s);
			}
			for (String s : keyRealMode) {
				keyMode.add(s);
			}
			for (String s : keyRealSpeed) {
				keySpeed.add(s);
			}
			for (String s : keyRealTemp) {
				keyTemp.add(s);
			}
			for (String s : keyRealWindUp) {
				keyWindUp.add(s);
			}
			for (String s : keyRealWindLeft) {
				keyWindLeft.add(s);
			}
			for (String s : keyRealSleep) {
				keySleep.add(s);
			}

			if (keyPower != null && keyPower.size() > 0) {
				// String order puts "off" before "on", so power index 0 is off, the case
				// getTempTemplate returns without building a state key.
				Collections.sort(keyPower, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						return object1.compareTo(object2);
					}
				});
			}
			if (keyMode != null && keyMode.size() > 0) {
				Collections.sort(keyMode, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						// Modes follow the order AirV3Constants.getModeIndex gives, not
						// alphabetical order.
						return AirV3Constants.getModeIndex(object1) - AirV3Constants.getModeIndex(object2);
					}
				});
			}
			if (keySpeed != null && keySpeed.size() > 0) {
				Collections.sort(keySpeed, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						return object1.compareTo(object2);
					}
				});
			}
			if (keyTemp != null && keyTemp.size() > 0) {
				Collections.sort(keyTemp, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						try {
							// Temperatures sort numerically, so "9" comes before "16"; a value
							// that is not an integer compares equal to everything.
							return Integer.valueOf(object1) - Integer.valueOf(object2);
						} catch (Exception e) {
							return 0;
						}
					}
				});
			}
			if (keyWindUp != null && keyWindUp.size() > 0) {
				Collections.sort(keyWindUp, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						return object1.compareTo(object2);
					}
				});
			}
			if (keyWindLeft != null && keyWindLeft.size() > 0) {
				Collections.sort(keyWindLeft, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						return object1.compareTo(object2);
					}
				});
			}

		}
	}

	@Override
	public KeyCode getNextValueByCatogery(AirConCatogery acc) {

		// Forward step: advances the category's index, wrapping except for temperature, then
		// returns the code for the new state.
		return getKeyCode(acc, true);

	}

	@Override
	public KeyCode getForwardValueByCatogery(AirConCatogery acc) {
		// Backward step: same path as the forward one with the index decremented.
		return getKeyCode(acc, false);
	}

	/**
	 * Every step goes through here: initKeys ensures the lists exist, getNextIndex stores the new
	 * position in the field (its index argument is only the starting value), and getTempTemplate
	 * builds and looks up the key from all indices.
	 */
	private KeyCode getKeyCode(AirConCatogery acc, boolean isFoward) {
		initKeys();

		switch (acc) {
			case Power:
				getNextIndex(acc, indexPower, keyPower, isFoward);
				break;
			case Mode:
				getNextIndex(acc, indexMode, keyMode, isFoward);
				// A mode index past the list end yields an empty mode that matches none of the
				// branches, leaving the other lists untouched.
				String strMode = indexMode < keyMode.size() ? keyMode.get(indexMode) : "";
				if (strMode.equals("a")) {
					// Each call swaps one list for this mode's values and zeroes all four
					// dependent indices, so after a mode change speed, temperature and wind
					// restart at their first value.
					resetList(aSpeedSet, keySpeed);
					resetList(aTempSet, keyTemp);
					resetList(aUSet, keyWindUp);
					resetList(aLSet, keyWindLeft);
				} else if (strMode.equals("d")) {
					resetList(dSpeedSet, keySpeed);
					resetList(dTempSet, keyTemp);
					resetList(dUSet, keyWindUp);
					resetList(dLSet, keyWindLeft);
				} else if (strMode.equals("h")) {
					resetList(hSpeedSet, keySpeed);
					resetList(hTempSet, keyTemp);
					resetList(hUSet, keyWindUp);
					resetList(hLSet, keyWindLeft);
				} else if (strMode.equals("r")) {
					resetList(rSpeedSet, keySpeed);
					resetList(rTempSet, keyTemp);
					resetList(rUSet, keyWindUp);
					resetList(rLSet, keyWindLeft);
				} else if (strMode.equals("w")) {
					resetList(wSpeedSet, keySpeed);
					resetList(wTempSet, keyTemp);
					resetList(wUSet, keyWindUp);
					resetList(wLSet, keyWindLeft);
				}
				break;
			case Speed:
				getNextIndex(acc, indexSpeed, keySpeed, isFoward);
				break;
			case Temp:
				getNextIndex(acc, indexTemp, keyTemp, isFoward);
				break;
			case WindUp:
				getNextIndex(acc, indexWindup, keyWindUp, isFoward);
				break;
			case WindLeft:
				getNextIndex(acc, indexWindLeft, keyWindLeft, isFoward);
				break;
			case Sleep:
				getNextIndex(acc, indexSleep, keySleep, isFoward);
				break;
			default:
				break;
		}
		return getTempTemplate(acc);
	}

	/**
	 * An empty set keeps the list as it was; otherwise the list is replaced and sorted as strings,
	 * so temperature here follows string order ("16" before "9") instead of initKeys' numeric
	 * order, and a blank value sorts first.
	 */
	private void resetList(Set<String> hashset, List<String> list) {
		if (hashset.size() > 0) {
			list.clear();

			for (String s : hashset) {
				list.add(s);
			}
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String object1, String object2) {
					return object1.compareTo(object2);
				}
			});
		}
		indexSpeed = 0;
		indexTemp = 0;
		indexWindup = 0;
		indexWindLeft = 0;
	}

	@Override
	public boolean isOff() {
		// Reads the current power value through getCurrValue, which also builds the lists on first
		// call.
		if (AirV3Constants.POWER[0].equals(getCurrValue(AirConCatogery.Power))) {
			return true;
		}
		return false;
	}


	/**
	 * Assembles the state key in the order mode_speed_temp_up_left_sleep and looks it up, falling
	 * back to the stored patterns.
	 */
	private KeyCode getTempTemplate(AirConCatogery acc) {
		String s, strMode, strSpeed, strWindLR, strWindUD, strSleep, mTemp;
		switch (acc) {
			case Power:
				// Power index 0 (off after sorting) returns the bare power code; any other index
				// falls through into the state-key branch below.
				keyValue = keyPower.get(indexPower);
				template = srcCode.get(keyPower.get(indexPower));
				if (indexPower == 0) {
					return template;
				}
			case Mode:
			case Speed:
			case Temp:
			case WindUp:
			case WindLeft:
			case Sleep:
				strMode = indexMode < keyMode.size() ? keyMode.get(indexMode) : "";
				strSpeed = indexSpeed < keySpeed.size() ? keySpeed.get(indexSpeed) : "";
				strWindLR = indexWindLeft < keyWindLeft.size() ? keyWindLeft.get(indexWindLeft) : "";
				strWindUD = indexWindup < keyWindUp.size() ? keyWindUp.get(indexWindup) : "";
				// A missing sleep value defaults to "p0", the same sleep field getAirCode uses.
				strSleep = indexSleep < keySleep.size() ? keySleep.get(indexSleep) : "p0";
				mTemp = indexTemp < keyTemp.size() ? keyTemp.get(indexTemp) : "";

				// A field is blanked when the map holds a wildcard key for its category's first
				// constant, for Temp a key like "*_*_" + TEMP[0] + "_*_*_*".
				s = (isSpecMode(AirConCatogery.Mode) ? "" : strMode) + "_" + (isSpecMode(AirConCatogery.Speed) ? "" : strSpeed) + "_"
						+ (isSpecMode(AirConCatogery.Temp) ? "" : mTemp) + "_" + (isSpecMode(AirConCatogery.WindUp) ? "" : strWindUD) + "_"
						+ (isSpecMode(AirConCatogery.WindLeft) ? "" : strWindLR) + "_" + (isSpecMode(AirConCatogery.Sleep) ? "" : strSleep);
				// With wildcard keys present, wind steps look up a key where only the wind value
				// is set; a horizontal value without a key of its own is retried in the vertical
				// slot.
				if (specMode && (acc == AirConCatogery.WindUp || acc == AirConCatogery.WindLeft)) {
					if (acc == AirConCatogery.WindUp) {
						keyValue = s = "*_*_*_" + strWindUD + "_*_*";
						template = srcCode.get(s);
					} else if (acc == AirConCatogery.WindLeft) {
						keyValue = s = "*_*_*_*_" + strWindLR + "_*";
						template = srcCode.get(s);

						if (template == null) {
							keyValue = s = "*_*_*_" + strWindLR + "_*_*";
							template = srcCode.get(s);
						}
					}
					return template;
				}
				keyValue = s;
				template = srcCode.get(s);
				// Patterns are tried in v3KeyModes order and the first hit wins; for example,
				// state "r_s1_26_u0_l0_p0" under a pattern that keeps only mode and temperature
				// becomes "r__26___".
				if (template == null) {
					Iterator<AirV3KeyMode> it = v3KeyModes.iterator();
					while (it.hasNext()) {
						AirV3KeyMode m = it.next();
						s = new StringBuffer().append(m.isMode() ? strMode : "").append("_").append(m.isSpeed() ? strSpeed : "").append("_")
								.append(m.isTemp() ? mTemp : "").append("_").append(m.isU() ? strWindUD : "").append("_")
								.append(m.isL() ? strWindLR : "").append("_").append(m.isSleep() ? strSleep : "").toString();
						template = srcCode.get(s);
						if (template != null)
							break;
					}
				}

				// Only a Power step falls back to the bare power code; other categories return
				// null when nothing matched.
				if (Utility.isEmpty(template)) {
					switch (acc) {
						case Power:
							template = srcCode.get(keyPower.get(indexPower));
							break;
						default:
							break;
					}
				}
			default:
				break;
		}


		return template;
	}

	/**
	 * Finds the code for an explicit state, with sleep "p0" (blank in a layout without sleep).
	 * Returns null when neither the exact key nor any pattern key is in the table.
	 */
	@Override
	public KeyCode getAirCode(Mode mode, Speed speed, WindV wV, WindH wH, Temp temp) {
		// Parses the map if no pattern has been collected yet; this does not build the sorted
		// lists used for stepping.
		if (v3KeyModes.size() == 0) {
			initKeySet();
		}
		KeyCode k;
		// Field order matches getTempTemplate: mode, speed, temperature, vertical, horizontal,
		// then the fixed sleep value.
		String s = mode.getKey() + "_" + speed.getKey() + "_" + temp.getKey() + "_" + wV.getKey() + "_" + wH.getKey() + "_" + "p0";
		k = srcCode.get(s);
		if (k == null) {
			Iterator<AirV3KeyMode> it = v3KeyModes.iterator();
			while (it.hasNext()) {
				AirV3KeyMode m = it.next();
				s = new StringBuffer().append(m.isMode() ? mode.getKey() : "").append("_")
						.append(m.isSpeed() ? speed.getKey() : "").append("_")
						.append(m.isTemp() ? temp.getKey() : "").append("_")
						.append(m.isU() ? wV.getKey() : "").append("_").append(m.isL() ? wH.getKey() : "").append("_")
						.append(m.isSleep() ? "p0" : "").toString();
				k = srcCode.get(s);
				if (k != null) {
					break;
				}
			}
		}
		return k;
	}

	/**
	 * Same search as getAirCode but returns the key string: the pattern key that matched, or the
	 * exact key when nothing matched, so the result is never null.
	 */
	@Override
	public String getAirKey(Mode mode, Speed speed, WindV wV, WindH wH, Temp temp) {
		if (v3KeyModes.size() == 0) {
			initKeySet();
		}
		KeyCode k;
		String s = mode.getKey() + "_" + speed.getKey() + "_" + temp.getKey() + "_" + wV.getKey() + "_" + wH.getKey() + "_" + "p0";
		k = srcCode.get(s);
		if (k == null) {
			Iterator<AirV3KeyMode> it = v3KeyModes.iterator();
			while (it.hasNext()) {
				AirV3KeyMode m = it.next();
				String candidate = new StringBuffer().append(m.isMode() ? mode.getKey() : "").append("_")
						.append(m.isSpeed() ? speed.getKey() : "").append("_")
						.append(m.isTemp() ? temp.getKey() : "").append("_")
						.append(m.isU() ? wV.getKey() : "").append("_").append(m.isL() ? wH.getKey() : "").append("_")
						.append(m.isSleep() ? "p0" : "").toString();
				k = srcCode.get(candidate);
				if (k != null) {
					return candidate;
				}
			}
		}
		return s;
	}


	@Override
	public KeyCode getAirPower(Power p) {
		// Looks the code up by the power's own key, with no pattern fallback.
		if (p == null) {
			return null;
		}
		return srcCode.get(p.getKey());
	}


	// Temp stops at either end of the list; every other category wraps around.
	private int getNextIndex(AirConCatogery acc, int index, List<String> keySet, boolean isFoward) {

		int nextIndex, collects = 0;
		if (isFoward) {
			nextIndex = index + 1;
		} else {
			nextIndex = index - 1;
		}
		// An empty list returns -1 and leaves every index field unchanged.
		collects = keySet.size();
		if (collects == 0) {
			return -1;
		}

		// --collects turns the size into the last valid index: with size 3 and index 2 going
		// forward, 3 > 2, so temperature stays at 2 and other categories wrap to 0.
		if (nextIndex > --collects) {
			if (AirConCatogery.Temp == acc) {
				nextIndex = collects;

			} else {
				nextIndex = 0;

			}
		}
		// Going back from 0 gives -1: temperature stays at 0, other categories wrap to the last
		// index.
		if (nextIndex < 0) {
			if (AirConCatogery.Temp == acc) {
				nextIndex = 0;
			} else {
				nextIndex = collects;
			}
		}
		switch (acc) {
			case Power:
				indexPower = nextIndex;
				break;
			case Mode:
				indexMode = nextIndex;
				break;
			case Speed:
				indexSpeed = nextIndex;
				break;
			case Temp:
				indexTemp = nextIndex;
				break;
			case WindUp:
				indexWindup = nextIndex;
				break;
			case WindLeft:
				indexWindLeft = nextIndex;
				break;
			case Sleep:
				indexSleep = nextIndex;
				break;
		}
		return nextIndex;
	}


	@Override
	public String getCurrValue(AirConCatogery acc) {
		// Builds the lists if needed so each index refers to the sorted order.
		initKeys();
		String currValue = null;

		switch (acc) {
			case Power:
				currValue = getCurrIndexKey(indexPower, keyPower);
				break;
			case Mode:
				currValue = getCurrIndexKey(indexMode, keyMode);
				break;
			case Speed:
				currValue = getCurrIndexKey(indexSpeed, keySpeed);
				break;
			case Temp:
				currValue = getCurrIndexKey(indexTemp, keyTemp);
				break;
			case WindUp:
				currValue = getCurrIndexKey(indexWindup, keyWindUp);
				break;
			case WindLeft:
				currValue = getCurrIndexKey(indexWindLeft, keyWindLeft);
				break;
			case Sleep:
				currValue = getCurrIndexKey(indexSleep, keySleep);
				break;
		}
		return currValue;
	}

	/**
	 * An empty list yields a fixed placeholder string instead of a value; otherwise index must lie
	 * within the list.
	 */
	private String getCurrIndexKey(int index, List<String> keys) {
		if (Utility.isEmpty(keys)) {
			return "无";
		} else {
			return keys.get(index);
		}
	}


	/**
	 * Counts come from the AirV3Constants arrays, not from the values this map offers, so they can
	 * differ from the list sizes used for stepping.
	 */
	public int getCatogerySize(AirConCatogery acc) {
		int size = 0;
		switch (acc) {
			case Power:
				size = getCatogerySize(AirV3Constants.POWER);
				break;
			case Mode:
				size = getCatogerySize(AirV3Constants.MODE);
				break;
			case Speed:
				size = getCatogerySize(AirV3Constants.SPEED);
				break;
			case Temp:
				size = getCatogerySize(AirV3Constants.TEMP);
				break;
			case WindUp:
				size = getCatogerySize(AirV3Constants.WINDU);
				break;
			case WindLeft:
				size = getCatogerySize(AirV3Constants.WINDL);
				break;
			case Sleep:
				size = getCatogerySize(AirV3Constants.SLEEP);
				break;
		}
		return size;
	}


	private int getCatogerySize(String[] a) {
		return a.length;
	}


	/**
	 * Each AirKey pairs an index with its current value; the key string is whatever the last
	 * lookup built.
	 */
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

	/**
	 * Copies the indices as given, without rebuilding the lists; each must fit its sorted list,
	 * since getCurrValue reads by index.
	 */
	@Override
	public void setCurrStatus(Air air) {
		this.indexPower = air.getAirSwitch();
		this.indexMode = air.getCurrMode();
		this.indexSpeed = air.getSpeed();
		this.indexWindLeft = air.getWindl();
		this.indexWindup = air.getWindu();
		this.indexTemp = air.getTemp();
		this.indexSleep = air.getSleep();
	}

	/**
	 * Does nothing for an empty map. v3KeyModes is cleared first but the value sets are only added
	 * to, so a repeated call rebuilds the patterns and keeps earlier values.
	 */
	private void initKeySet() {
		if (!Utility.isEmpty(srcCode)) {
			keyRealPower.add("off");
			keyRealPower.add("on");
			v3KeyModes.clear();
			for (String s : srcCode.keySet()) {

				// Empty fields are kept, so "r_s1____" gives 6 parts; bare keys like "on" give 1 part.
				String[] keys = s.split("_", -1);
				AirV3KeyMode mode = null;
				// Only keys with six or seven parts describe a state; a seventh part is ignored.
				if (keys.length == 6 || keys.length == 7) {
					// The pattern records which of the six fields are non-blank.
					mode = new AirV3KeyMode(!TextUtils.isEmpty(keys[0]), !TextUtils.isEmpty(keys[1]), !TextUtils.isEmpty(keys[2]),
							!TextUtils.isEmpty(keys[3]), !TextUtils.isEmpty(keys[4]), !TextUtils.isEmpty(keys[5]));

					if (rMode == null || hMode == null || aMode == null || wMode == null || dMode == null) {
						if (!TextUtils.isEmpty(keys[0]))
							switch (keys[0]) {
								case "r":
									if (rMode == null)
										rMode = mode;
									break;
								case "h":
									if (hMode == null)
										hMode = mode;
									break;
								case "a":
									if (aMode == null)
										aMode = mode;
									break;
								case "w":
									if (wMode == null)
										wMode = mode;
									break;
								case "d":
									if (dMode == null)
										dMode = mode;
									break;
							}
					}

					if (!v3KeyModes.contains(mode)) {
						v3KeyModes.add(mode);
					}
					// Per-mode sets take every field, blank ones included; resetList later copies
					// them into the lists.
					if (keys[0].equals("a")) {
						aSpeedSet.add(keys[1]);
						aTempSet.add(keys[2]);
						aUSet.add(keys[3]);
						aLSet.add(keys[4]);
						if (!TextUtils.isEmpty(keys[1]))
							aSpeed.add(keys[1]);
					} else if (keys[0].equals("d")) {
						dSpeedSet.add(keys[1]);
						dTempSet.add(keys[2]);
						dUSet.add(keys[3]);
						dLSet.add(keys[4]);
						if (!TextUtils.isEmpty(keys[1]))
							dSpeed.add(keys[1]);
					} else if (keys[0].equals("w")) {
						wSpeedSet.add(keys[1]);
						wTempSet.add(keys[2]);
						wUSet.add(keys[3]);
						wLSet.add(keys[4]);
						if (!TextUtils.isEmpty(keys[1]))
							wSpeed.add(keys[1]);
					} else if (keys[0].equals("r")) {
						rSpeedSet.add(keys[1]);
						rTempSet.add(keys[2]);
						rUSet.add(keys[3]);
						rLSet.add(keys[4]);
						if (!TextUtils.isEmpty(keys[1]))
							rSpeed.add(keys[1]);
					} else if (keys[0].equals("h")) {
						hSpeedSet.add(keys[1]);
						hTempSet.add(keys[2]);
						hUSet.add(keys[3]);
						hLSet.add(keys[4]);
						if (!TextUtils.isEmpty(keys[1]))
							hSpeed.add(keys[1]);
					}
					// The global sets keep only non-blank values.
					if (!Utility.isEmpty(keys[0]))
						keyRealMode.add(keys[0]);
					if (!Utility.isEmpty(keys[1]))
						keyRealSpeed.add(keys[1]);
					if (!Utility.isEmpty(keys[2]))
						keyRealTemp.add(keys[2]);
					if (!Utility.isEmpty(keys[3]))
						keyRealWindUp.add(keys[3]);
					if (!Utility.isEmpty(keys[4]))
						keyRealWindLeft.add(keys[4]);
					if (!Utility.isEmpty(keys[5]))
						keyRealSleep.add(keys[5]);
				}
				// Any '*' in a key other than the four bare power keys enables wildcard handling.
				if (!(s.equals("on") || s.equals("off") || s.equals("on_r") || s.equals("off_r"))) {
					if (s.contains("*")) {
						if (!specMode) {
							specMode = true;
						}
					}
				}
			}
		}
	}

	/**
	 * True when the map holds a non-empty code for the wildcard key with this category's first
	 * constant in its slot and '*' in the others; getTempTemplate then leaves that field blank.
	 */
	private boolean isSpecMode(AirConCatogery acc) {
		String s = "";
		switch (acc) {
			case Mode:
				s = AirV3Constants.MODE[0] + "_*_*_*_*_*";
				break;
			case Speed:
				s = "*_" + AirV3Constants.SPEED[0] + "_*_*_*_*";
				break;
			case Temp:
				s = "*_*_" + AirV3Constants.TEMP[0] + "_*_*_*";
				break;
			case WindUp:
				s = "*_*_*_" + AirV3Constants.WINDU[0] + "_*_*";
				break;
			case WindLeft:
				s = "*_*_*_*_" + AirV3Constants.WINDL[0] + "_*";
				break;
			case Sleep:
				s = "*_*_*_*_*_" + AirV3Constants.SLEEP[0];
				break;
			default:
				s = "*_*_*_*_*_*";
				break;
		}

		return !Utility.isEmpty(srcCode.get(s));
	}

	private String getSpecTemplate(AirConCatogery acc, String[] str) {
		String s = "";
		switch (acc) {
			case Mode:
				s = str[0] + "_*_*_*_*_*";
				break;
			case Speed:
				s = "*_" + str[1] + "_*_*_*_*";
				break;
			case Temp:
				s = "*_*_" + str[2] + "_*_*_*";
				break;
			case WindUp:
				s = "*_*_*_" + str[3] + "_*_*";
				break;
			case WindLeft:
				s = "*_*_*_*_" + str[4] + "_*";
				break;
			case Sleep:
				s = "*_*_*_*_*_" + str[5];
				break;
			default:
				s = "*_*_*_*_*_*";
				break;
		}
		return s;
	}

	/**
	 * Reports temperature as available in every mode.
	 */
	@Override
	public boolean modeHasTemp() {
		return true;
	}

}
