/*
 * Turns a table of stored air-conditioner codes into a stepping remote control. The table is keyed
 * by strings of six underscore-separated fields: mode, speed, temperature, up-down wind,
 * left-right wind and sleep. On first use the keys are parsed into ordered value lists per
 * category, value sets per mode letter and the list of field patterns that occur, and a flag
 * records whether any starred key exists. Stepping a category moves one shared index, then the
 * current values of all categories are joined into a key and looked up, falling back to each known
 * pattern with its unused fields blanked. getAirCode and getAirPower instead look codes up
 * directly from given enum values, without reading or changing the indexes, and a listener, when
 * set, receives the fields of the key that matched during stepping.
 */
package com.calvirio.sdk.model;

import android.text.TextUtils;

import com.calvirio.sdk.ir.OnAirClickListener;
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

/**
 * All state lives in the list and index fields, which every stepping call reads and writes, so one
 * instance stands for one remote's current settings; the lists are built lazily on the first
 * stepping or query call.
 */
public class AirV3Command implements AirEvent, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Ordered values for each category, copied from the matching keyReal set in initKeys; an empty
     * keyPower means they are not built yet. The index fields point into these lists, and a mode
     * change can replace keySpeed, keyTemp, keyWindUp and keyWindLeft with that mode's own values.
     */
    private List<String> keyPower = new ArrayList<>();
    private List<String> keySpeed = new ArrayList<>();
    private List<String> keyTemp = new ArrayList<>();
    private List<String> keyMode = new ArrayList<>();
    private List<String> keyWindUp = new ArrayList<>();
    private List<String> keyWindLeft = new ArrayList<>();
    private List<String> keySleep = new ArrayList<>();

    /**
     * Distinct non-empty field values across all six-field keys; keyRealPower gets the literals
     * "off" and "on" in initKeySet, and starred keys add only u0, u1, l0 or l1 to the wind sets.
     */
    private Set<String> keyRealPower = new HashSet<>();
    private Set<String> keyRealMode = new HashSet<>();
    private Set<String> keyRealSpeed = new HashSet<>();
    private Set<String> keyRealTemp = new HashSet<>();
    private Set<String> keyRealWindUp = new HashSet<>();
    private Set<String> keyRealWindLeft = new HashSet<>();
    private Set<String> keyRealSleep = new HashSet<>();

    /**
     * Values per mode letter (r, h, a, w, d) for speed, temperature, up-down and left-right wind;
     * unlike the keyReal sets these also keep the empty string when a key leaves that field blank,
     * so a list loaded from them can start with an empty entry.
     */
    Set<String> rSpeedSet = new HashSet<>();
    Set<String> rTempSet = new HashSet<>();
    Set<String> rUSet = new HashSet<>();
    Set<String> rLSet = new HashSet<>();

    Set<String> hSpeedSet = new HashSet<>();
    Set<String> hTempSet = new HashSet<>();
    Set<String> hUSet = new HashSet<>();
    Set<String> hLSet = new HashSet<>();

    Set<String> aSpeedSet = new HashSet<>();
    Set<String> aTempSet = new HashSet<>();
    Set<String> aUSet = new HashSet<>();
    Set<String> aLSet = new HashSet<>();

    Set<String> wSpeedSet = new HashSet<>();
    Set<String> wTempSet = new HashSet<>();
    Set<String> wUSet = new HashSet<>();
    Set<String> wLSet = new HashSet<>();

    Set<String> dSpeedSet = new HashSet<>();
    Set<String> dTempSet = new HashSet<>();
    Set<String> dUSet = new HashSet<>();
    Set<String> dLSet = new HashSet<>();

    /**
     * Non-empty speeds seen for each mode letter, filled in initKeySet next to the per-mode speed
     * sets.
     */
    private Set<String> aSpeed = new HashSet<>();
    private Set<String> hSpeed = new HashSet<>();
    private Set<String> rSpeed = new HashSet<>();
    private Set<String> wSpeed = new HashSet<>();
    private Set<String> dSpeed = new HashSet<>();


    /**
     * Current position in each ordered list; all start at 0, getNextIndex keeps them inside a
     * non-empty list, and setCurrStatus overwrites them from a saved Air without checking.
     */
    private int indexPower = 0;
    private int indexSpeed = 0;
    private int indexTemp = 0;
    private int indexMode = 0;
    private int indexWindup = 0;
    private int indexWindLeft = 0;
    private int indexSleep = 0;

    /**
     * Code found by the latest getTempTemplate call, returned as its result; null when no key
     * matched.
     */
    private KeyCode template = null;

    /**
     * Code table passed to the constructor, held by reference; the stepping lists are parsed from
     * it once, so keys added later reach the direct lookups but not the lists.
     */
    private HashMap<String, KeyCode> srcCode;
    

    /**
     * Optional callback told which key fields produced a code while stepping; null means no
     * callback.
     */
    private OnAirClickListener onAirClickListener;

    // 标记是否带特殊模式
    private boolean specMode = false;

    /**
     * Field pattern of the first six-field key met for each mode letter; each stays null until
     * initKeySet sees a key starting with that letter, and its up-down and left-right flags are
     * then overwritten with specMode.
     */
    AirV3KeyMode rMode;
    AirV3KeyMode hMode;
    AirV3KeyMode aMode;
    AirV3KeyMode wMode;
    AirV3KeyMode dMode;

    /**
     * These getters return null until initKeySet has parsed a key beginning with the matching
     * letter.
     */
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
     * Distinct field patterns of the six-field keys in the order the map iterates them;
     * getTempTemplate and getAirCode try them in this order and stop at the first hit, so earlier
     * patterns win.
     */
    private ArrayList<AirV3KeyMode> v3KeyModes = new ArrayList<>();
    /**
     * Key string of the latest lookup made while stepping, reported by getCurrStatus; "" until the
     * first step.
     */
    private String keyValue = "";

    /**
     * Only stores the map; nothing is parsed until a stepping, query or getAirCode call.
     */
    public AirV3Command(HashMap<String, KeyCode> src) {
        srcCode = src;
    }

    /**
     * Runs only while keyPower is empty: before the first call, and on every call when the map is
     * empty because initKeySet then adds nothing. initKeySet must fill the sets before initKey
     * copies them into the lists.
     */
    private void initKeys() {
        if (Utility.isEmpty(keyPower)) {
            initKeySet();
            initKey(keyPower, "POWER", keyRealPower);
            initKey(keyMode, "MODE", keyRealMode);
            initKey(keySpeed, "SPEED", keyRealSpeed);
            initKey(keyTemp, "TEMP", keyRealTemp);
            initKey(keyWindUp, "WINDU", keyRealWindUp);
            initKey(keyWindLeft, "WINDL", keyRealWindLeft);
            initKey(keySleep, "SLEEP", keyRealSleep);
        }
    }

    /**
     * Appends every value of srcSet to src and sorts the list by a rule chosen per category;
     * "SLEEP" matches no case, so the sleep list keeps the hash set's iteration order.
     */
    private void initKey(List<String> src, String mode, Set<String> srcSet) {
        for (String key : srcSet) {
            src.add(key);
        }
        if (src != null && src.size() > 0) {
            switch (mode) {
                case "POWER":
                case "SPEED":
                case "WINDL":
                case "WINDU":
                    // Plain string order; for power it puts "off" at index 0 before "on", which
                    // the index-0 check in getTempTemplate relies on.
                    Collections.sort(src, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    break;
                case "TEMP":
                    // Numeric order, so "9" sorts before "16" where string order would put "16"
                    // first; a pair with a value that does not parse compares as equal.
                    Collections.sort(src, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            try {
                                int i = Integer.valueOf(o1);
                                int j = Integer.valueOf(o2);
                                return i - j;
                            } catch (Exception e) {
                            }
                            return 0;
                        }
                    });
                    break;
                case "MODE":
                    // Mode letters follow AirV3Constants.getModeIndex, so the stepping order comes
                    // from that table rather than the alphabet.
                    Collections.sort(src, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return AirV3Constants.getModeIndex(o1) - AirV3Constants.getModeIndex(o2);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Steps the category forward by one entry and returns the code for the resulting state.
     */
    @Override
    public KeyCode getNextValueByCatogery(AirConCatogery catogery) {
        return getKeyCode(catogery, true);
    }

    /**
     * Steps the category back by one entry and returns the code for the resulting state.
     */
    @Override
    public KeyCode getForwardValueByCatogery(AirConCatogery catogery) {
        return getKeyCode(catogery, false);
    }

    /**
     * getNextIndex writes the new position straight into the category's field, so its return value
     * is not needed; getTempTemplate then builds the code from all current indexes.
     */
    private KeyCode getKeyCode(AirConCatogery catogery, boolean isNext) {
        initKeys();
        switch (catogery) {
            case Power:
                getNextIndex(catogery, indexPower, keyPower, isNext);
                break;
            case Mode:
                //a d h r w
                getNextIndex(catogery, indexMode, keyMode, isNext);
                // Reading the letter after the index has moved picks the sets of the mode just
                // selected; an empty mode list yields "" and no list is reloaded.
                String mode = indexMode < keyMode.size() ? keyMode.get(indexMode) : "";
                // Each branch reloads the speed, temperature and wind lists from the new mode's
                // sets, so values from the previous mode are not carried over; for example,
                // switching to "r" loads rSpeedSet into keySpeed, while an empty set leaves the
                // old list in place.
                if (mode.equals("a")) {
                    resetList(aSpeedSet, keySpeed);
                    resetList(aTempSet, keyTemp);
                    resetList(aUSet, keyWindUp);
                    resetList(aLSet, keyWindLeft);
                } else if (mode.equals("d")) {
                    resetList(dSpeedSet, keySpeed);
                    resetList(dTempSet, keyTemp);
                    resetList(dUSet, keyWindUp);
                    resetList(dLSet, keyWindLeft);
                } else if (mode.equals("h")) {
                    resetList(hSpeedSet, keySpeed);
                    resetList(hTempSet, keyTemp);
                    resetList(hUSet, keyWindUp);
                    resetList(hLSet, keyWindLeft);
                } else if (mode.equals("r")) {
                    resetList(rSpeedSet, keySpeed);
                    resetList(rTempSet, keyTemp);
                    resetList(rUSet, keyWindUp);
                    resetList(rLSet, keyWindLeft);
                } else if (mode.equals("w")) {
                    resetList(wSpeedSet, keySpeed);
                    resetList(wTempSet, keyTemp);
                    resetList(wUSet, keyWindUp);
                    resetList(wLSet, keyWindLeft);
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
        }
        return getTempTemplate(catogery);
    }

    /**
     * Replaces the list with the set's values in string order when the set is non-empty; an empty
     * string in the set sorts first and becomes index 0. All four dependent indexes return to 0 on
     * every call, even when the list was kept, so a mode switch always restarts speed, temperature
     * and wind at their first entry.
     */
    private void resetList(Set<String> speedSet, List<String> speedList) {
        if (speedSet.size() > 0) {
            speedList.clear();
            for (String key : speedSet) {
                speedList.add(key);
            }
            Collections.sort(speedList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
        }
        indexSpeed = 0;
        indexTemp = 0;
        indexWindup = 0;
        indexWindLeft = 0;
    }

    public void setOnAirClickListener(OnAirClickListener listener) {
        onAirClickListener = listener;
    }

    @Override
    public boolean isOff() {
        // The unit counts as off when the current power entry equals the first POWER constant;
        // getCurrValue also builds the lists on first use.
        if (AirV3Constants.POWER[0].equals(getCurrValue(AirConCatogery.Power))) {
            return true;
        }
        return false;
    }

    /**
     * Power at index 0 returns just the code stored under that power value; any other power index
     * falls into the full-state lookup, as do all other categories. Stepping Power needs keyPower
     * to hold entries.
     */
    private KeyCode getTempTemplate(AirConCatogery catogery) {
        switch (catogery) {
            case Power:
                keyValue = keyPower.get(indexPower);
                template = srcCode.get(keyPower.get(indexPower));
                // There is no break after this if, so a power index other than 0 drops into the
                // case below and sends the whole state.
                if (indexPower == 0) {
                    break;
                }
            case Mode:
            case Speed:
            case Temp:
            case WindUp:
            case WindLeft:
            case Sleep:
                // Each field defaults to "" when its list is empty or shorter than the index;
                // sleep defaults to "p0", the same sleep value getAirCode uses.
                String currMode = "";
                if (indexMode < keyMode.size()) {
                    currMode = keyMode.get(indexMode);
                }
                String currSpeed = "";
                if (indexSpeed < keySpeed.size()) {
                    currSpeed = keySpeed.get(indexSpeed);
                }
                String currWindLeft = "";
                if (indexWindLeft < keyWindLeft.size()) {
                    currWindLeft = keyWindLeft.get(indexWindLeft);
                }
                String currWindUp = "";
                if (indexWindup < keyWindUp.size()) {
                    currWindUp = keyWindUp.get(indexWindup);
                }
                String currSleep = "p0";
                if (indexSleep < keySleep.size()) {
                    currSleep = keySleep.get(indexSleep);
                }
                String currTemp = "";
                if (indexTemp < keyTemp.size()) {
                    currTemp = keyTemp.get(indexTemp);
                }
                // A field is left blank when the map holds the starred key for that category's
                // first constant. Example with no such keys: mode "r", temperature "26", wind "u0"
                // and "l0", sleep "p0" and an empty speed list give "r__26_u0_l0_p0".
                String realKey = (isSpecMode(AirConCatogery.Mode) ? "" : currMode) + "_"
                        + (isSpecMode(AirConCatogery.Speed) ? "" : currSpeed) + "_"
                        + (isSpecMode(AirConCatogery.Temp) ? "" : currTemp) + "_"
                        + (isSpecMode(AirConCatogery.WindUp) ? "" : currWindUp) + "_"
                        + (isSpecMode(AirConCatogery.WindLeft) ? "" : currWindLeft) + "_"
                        + (isSpecMode(AirConCatogery.Sleep) ? "" : currSleep);
                // With starred keys present, stepping either wind direction sends only a starred
                // wind code, returns before the listener is called and ignores the other fields.
                if (specMode && (catogery == AirConCatogery.WindUp || catogery == AirConCatogery.WindLeft)) {
                    if (catogery == AirConCatogery.WindUp) {
                        keyValue = "*_*_*_" + currWindUp + "_*_*";
                        template = srcCode.get(keyValue);
                        return template;
                    } else if (catogery == AirConCatogery.WindLeft) {
                        // Left-right wind is looked up first in its own slot and then in the
                        // up-down slot, so a table storing it in the fourth field is still found.
                        keyValue = "*_*_*_*_" + currWindLeft + "_*";
                        template = srcCode.get(keyValue);
                        if (template == null) {
                            keyValue = "*_*_*_" + currWindLeft + "_*_*";
                            template = srcCode.get(keyValue);
                        }
                        return template;
                    }
                }

                //此处是先获取实际存储的脉冲
                keyValue = realKey;
                // keyValue keeps this composite key even when a fallback pattern supplies the code
                // below, so getCurrStatus reports this key.
                template = srcCode.get(realKey);
                if (template == null) {
                    //根据各个位置最优模式来确定模板值
                    String keyCode = "";
                    // Each pattern blanks the fields it lacks: a pattern holding only mode and
                    // temperature turns mode "r" and temperature "26" into "r__26___", and the
                    // first pattern whose key exists wins.
                    for (AirV3KeyMode v3KeyMode : v3KeyModes) {
                        keyCode = new StringBuffer()
                                .append(v3KeyMode.isMode() ? currMode : "").append("_")
                                .append(v3KeyMode.isSpeed() ? currSpeed : "").append("_")
                                .append(v3KeyMode.isTemp() ? currTemp : "").append("_")
                                .append(v3KeyMode.isU() ? currWindUp : "").append("_")
                                .append(v3KeyMode.isL() ? currWindLeft : "").append("_")
                                .append(v3KeyMode.isSleep() ? currSleep : "").toString();
                        template = srcCode.get(keyCode);
                        if (template != null) {
                            break;
                        }
                    }
                    //此处是根据模板脉冲来回显最佳模式
                    if (template != null && onAirClickListener != null) {
                        // String.split without a limit drops trailing empty strings, so the
                        // listener can get fewer than six fields; "r__26___" arrives as ["r", "",
                        // "26"].
                        onAirClickListener.onAirClick(keyCode.split("_"));
                    }
                } else {
                    //此处是根据实际存储脉冲来回显最佳模式
                    if (onAirClickListener != null) {
                        // The same trailing-field rule applies to the exact key handed to the
                        // listener here.
                        onAirClickListener.onAirClick(realKey.split("_"));
                    }
                }
                // Only Power has a further fallback, the code stored under the bare power value;
                // other categories return null when neither the full key nor any pattern gave a
                // code.
                if (Utility.isEmpty(template)) {
                    switch (catogery) {
                        case Power:
                            template = srcCode.get(keyPower.get(indexPower));
                            break;
                        case Mode:
                            break;
                        case Speed:
                            break;
                        case Temp:
                            break;
                        case WindUp:
                            break;
                        case WindLeft:
                            break;
                        case Sleep:
                            break;
                    }
                }
                break;
        }
        return template;
    }

    /**
     * Looks up a code from explicit enum values, independent of the indexes, the listener and the
     * starred keys; an empty v3KeyModes is taken as not parsed yet, so initKeySet runs again while
     * it stays empty.
     */
    @Override
    public KeyCode getAirCode(Mode mode, Speed speed, WindV windV, WindH windH, Temp temp) {
        if (v3KeyModes.size() == 0) {
            initKeySet();
        }
        // Sleep is "p0" here, or blank in a pattern without a sleep field. The exact six-field key
        // is tried first, and then each known field pattern is tried.
        String realKey = mode.getKey() + "_" + speed.getKey() + "_" + temp.getKey() + "_" + windV.getKey() + "_" + windH.getKey() + "_p0";
        KeyCode keyCode = srcCode.get(realKey);
        if (keyCode == null) {
            for (AirV3KeyMode v3KeyMode : v3KeyModes) {
                realKey = new StringBuffer()
                        .append(v3KeyMode.isMode() ? mode.getKey() : "").append("_")
                        .append(v3KeyMode.isSpeed() ? speed.getKey() : "").append("_")
                        .append(v3KeyMode.isTemp() ? temp.getKey() : "").append("_")
                        .append(v3KeyMode.isU() ? windV.getKey() : "").append("_")
                        .append(v3KeyMode.isL() ? windH.getKey() : "")
                        .append("_").append(v3KeyMode.isSleep() ? "p0" : "").toString();
                keyCode = srcCode.get(realKey);
                if (keyCode != null) {
                    break;
                }
            }
        }
        // null when neither the exact key nor any pattern key exists in the map.
        return keyCode;
    }

    /**
     * Power codes are stored under the bare power key; a null power returns null without a lookup.
     */
    @Override
    public KeyCode getAirPower(Power power) {
        if (power == null) {
            return null;
        }
        return srcCode.get(power.getKey());
    }

    /**
     * 获取下一位置的索引，温度到两端时停住，其余类别循环
     */
    private int getNextIndex(AirConCatogery catogery, int now, List<String> src, boolean isNext) {
        // Example with three entries: stepping forward from 2 gives 3, which wraps to 0, or stays
        // at 2 for temperature; stepping back from 0 gives -1, which wraps to 2, or stays at 0 for
        // temperature.
        int index = isNext ? now + 1 : now - 1;
        int size = src.size();
        // An empty list returns -1 and leaves the stored index unchanged.
        if (size == 0) {
            return -1;
        }
        index = index > (size - 1) ? (AirConCatogery.Temp == catogery ? (size - 1) : 0) : index;
        index = index < 0 ? (AirConCatogery.Temp == catogery ? 0 : (size - 1)) : index;

        // The index arrives by value, so the new position is written back to the field chosen by
        // category.
        switch (catogery) {
            case Power:
                indexPower = index;
                break;
            case Mode:
                indexMode = index;
                break;
            case Speed:
                indexSpeed = index;
                break;
            case Temp:
                indexTemp = index;
                break;
            case WindUp:
                indexWindup = index;
                break;
            case WindLeft:
                indexWindLeft = index;
                break;
            case Sleep:
                indexSleep = index;
                break;
        }
        return index;
    }

    /**
     * 根据类别获得标识Key
     */
    @Override
    public String getCurrValue(AirConCatogery catogery) {
        // Builds the lists on first use; the result stays null only for a category the switch does
        // not list.
        initKeys();
        String result = null;
        switch (catogery) {
            case Power:
                result = getCurrIndexKey(indexPower, keyPower);
                break;
            case Mode:
                result = getCurrIndexKey(indexMode, keyMode);
                break;
            case Speed:
                result = getCurrIndexKey(indexSpeed, keySpeed);
                break;
            case Temp:
                result = getCurrIndexKey(indexTemp, keyTemp);
                break;
            case WindUp:
                result = getCurrIndexKey(indexWindup, keyWindUp);
                break;
            case WindLeft:
                result = getCurrIndexKey(indexWindLeft, keyWindLeft);
                break;
            case Sleep:
                result = getCurrIndexKey(indexSleep, keySleep);
                break;
        }
        return result;
    }

    /**
     * "无" marks an empty category; otherwise idx must lie inside the list, which getNextIndex and
     * resetList keep, and which callers of setCurrStatus must keep too.
     */
    private String getCurrIndexKey(int idx, List<String> src) {
        if (Utility.isEmpty(src)) {
            return "无";
        }
        return src.get(idx);
    }

    /**
     * Counts entries in the fixed AirV3Constants arrays, not the values found in the map, so it
     * can differ from the length of the stepping lists.
     */
    public int getCatogerySize(AirConCatogery catogery) {
        int size = 0;
        switch (catogery) {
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
            default:

                break;
        }
        return size;
    }

    private int getCatogerySize(String[] arr) {
        return arr.length;
    }

    /**
     * Pairs each index with its current value; the getCurrValue calls build the lists if needed.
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
     * Restores the indexes from a saved Air without range checks or list rebuilds, so the saved
     * indexes must fit the lists as they stand, including the speed and wind lists loaded for the
     * restored mode.
     */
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
     * Always true here, whatever the map holds.
     */
    @Override
    public boolean modeHasTemp() {
        return true;
    }

    /**
     * Parses every key of the map into the sets, the per-mode patterns and v3KeyModes, and does
     * nothing for an empty map. Starred keys only add wind values and set specMode; six-field keys
     * feed everything; keys of any other shape, including the power keys, are skipped. A repeat
     * call adds into the same sets, so their values stay distinct, and clears v3KeyModes before
     * refilling it.
     */
    private void initKeySet() {
        if (!Utility.isEmpty(srcCode)) {
            // Power values come from these two literals, not from the map; initKey sorts them to
            // "off", "on".
            keyRealPower.add("off");
            keyRealPower.add("on");
            v3KeyModes.clear();
            //遍历获取所有key
            for (String str : srcCode.keySet()) {
                // A limit of -1 keeps trailing empty fields, so "r__26___" still splits into six
                // fields; a starred key must split into at least five fields for keys[3] and
                // keys[4].
                String[] keys = str.split("_", -1);
                if (str.contains("*")) {
                    //采集有上下左右风的按键值
                    if (!Utility.isEmpty(keys[3])) {
                        // Only u0/u1 and l0/l1 from starred keys are collected, and each goes into
                        // every mode's wind set as well as the global one.
                        if ("u0".equals(keys[3]) || "u1".equals(keys[3])) {
                            keyRealWindUp.add(keys[3]);
                            aUSet.add(keys[3]);
                            dUSet.add(keys[3]);
                            wUSet.add(keys[3]);
                            hUSet.add(keys[3]);
                            rUSet.add(keys[3]);
                        }
                    }
                    if (!Utility.isEmpty(keys[4])) {
                        if ("l0".equals(keys[4]) || "l1".equals(keys[4])) {
                            keyRealWindLeft.add(keys[4]);
                            aLSet.add(keys[4]);
                            dLSet.add(keys[4]);
                            wLSet.add(keys[4]);
                            hLSet.add(keys[4]);
                            rLSet.add(keys[4]);
                        }
                    }
                    // One starred key anywhere sets specMode, which switches wind stepping to
                    // starred lookups and turns on the wind flags of every mode pattern after the
                    // loop.
                    if (!specMode) {
                        //检查是否有特殊模式
                        specMode = true;
                    }
                    // continue keeps starred keys out of the pattern list and the per-mode speed
                    // and temperature sets.
                    continue;
                }
                //初始化指令集6个键值
                if (keys.length == 6) {
                    // The pattern records which of the six fields are non-empty; "r__26___" gives
                    // mode and temperature true and the rest false.
                    AirV3KeyMode mode = new AirV3KeyMode(!TextUtils.isEmpty(keys[0]),
                            !TextUtils.isEmpty(keys[1]),
                            !TextUtils.isEmpty(keys[2]),
                            !TextUtils.isEmpty(keys[3]),
                            !TextUtils.isEmpty(keys[4]),
                            !TextUtils.isEmpty(keys[5]));
                    //采集机制，取各模式遇到的第一个按键作为该模式的按键结构
                    if (rMode == null || hMode == null || aMode == null || wMode == null || dMode == null) {
                        // Only the first key per letter sets its pattern, and which key comes
                        // first depends on the HashMap's iteration order.
                        if (!TextUtils.isEmpty(keys[0])) {
                            switch (keys[0]) {
                                case "r":
                                    if (rMode == null) {
                                        rMode = mode;
                                    }
                                    break;
                                case "h":
                                    if (hMode == null) {
                                        hMode = mode;
                                    }
                                    break;
                                case "a":
                                    if (aMode == null) {
                                        aMode = mode;
                                    }
                                    break;
                                case "w":
                                    if (wMode == null) {
                                        wMode = mode;
                                    }
                                    break;
                                case "d":
                                    if (dMode == null) {
                                        dMode = mode;
                                    }
                                    break;
                            }
                        }
                    }
                    // Duplicates are judged by AirV3KeyMode's equals; when the pattern just stored
                    // in a mode field is new to the list, the same object is added, so the setU
                    // and setL calls below also change that list entry.
                    if (!v3KeyModes.contains(mode)) {
                        v3KeyModes.add(mode);
                    }
                    //分解键值
                    if (keys[0].equals("a")) {//自动模式
                        // Empty field values are added too, so a mode whose keys sometimes omit a
                        // field gets "" in that set; with specMode, "" is later removed from the
                        // wind sets only.
                        aSpeedSet.add(keys[1]);
                        aTempSet.add(keys[2]);
                        aUSet.add(keys[3]);
                        aLSet.add(keys[4]);
                        if (!TextUtils.isEmpty(keys[1])) {
                            aSpeed.add(keys[1]);
                        }
                    } else if (keys[0].equals("d")) {//除湿
                        dSpeedSet.add(keys[1]);
                        dTempSet.add(keys[2]);
                        dUSet.add(keys[3]);
                        dLSet.add(keys[4]);
                        if (!TextUtils.isEmpty(keys[1])) {
                            dSpeed.add(keys[1]);
                        }
                    } else if (keys[0].equals("w")) {//送风
                        wSpeedSet.add(keys[1]);
                        wTempSet.add(keys[2]);
                        wUSet.add(keys[3]);
                        wLSet.add(keys[4]);
                        if (!TextUtils.isEmpty(keys[1])) {
                            wSpeed.add(keys[1]);
                        }
                    } else if (keys[0].equals("r")) {//制冷
                        rSpeedSet.add(keys[1]);
                        rTempSet.add(keys[2]);
                        rUSet.add(keys[3]);
                        rLSet.add(keys[4]);
                        if (!TextUtils.isEmpty(keys[1])) {
                            rSpeed.add(keys[1]);
                        }
                    } else if (keys[0].equals("h")) {//制热
                        hSpeedSet.add(keys[1]);
                        hTempSet.add(keys[2]);
                        hUSet.add(keys[3]);
                        hLSet.add(keys[4]);
                        if (!TextUtils.isEmpty(keys[1])) {
                            hSpeed.add(keys[1]);
                        }
                    }
                    // The global sets take only non-empty values, so the lists built by initKeys
                    // start without "".
                    if (!Utility.isEmpty(keys[0])) {
                        keyRealMode.add(keys[0]);
                    }
                    if (!Utility.isEmpty(keys[1])) {
                        keyRealSpeed.add(keys[1]);
                    }
                    if (!Utility.isEmpty(keys[2])) {
                        keyRealTemp.add(keys[2]);
                    }
                    if (!Utility.isEmpty(keys[3])) {
                        keyRealWindUp.add(keys[3]);
                    }
                    if (!Utility.isEmpty(keys[4])) {
                        keyRealWindLeft.add(keys[4]);
                    }
                    if (!Utility.isEmpty(keys[5])) {
                        keyRealSleep.add(keys[5]);
                    }
                } else if (str.equals("on") || str.equals("off")) {

                } else if (str.equals("on_r")) {

                } else if (str.equals("off_r")) {

                }
            }
            // After the loop each found mode pattern gets its wind flags set to specMode,
            // replacing whatever its first key had.
            if (rMode != null) {
                rMode.setU(specMode);
                rMode.setL(specMode);
            }
            if (hMode != null) {
                hMode.setU(specMode);
                hMode.setL(specMode);
            }
            if (aMode != null) {
                aMode.setU(specMode);
                aMode.setL(specMode);
            }
            if (wMode != null) {
                wMode.setU(specMode);
                wMode.setL(specMode);
            }
            if (dMode != null) {
                dMode.setU(specMode);
                dMode.setL(specMode);
            }
            // Blank wind values are dropped only when starred keys exist, so resetList then puts
            // only the collected wind values into the wind lists.
            if (specMode) {
                aUSet.remove("");
                dUSet.remove("");
                wUSet.remove("");
                hUSet.remove("");
                rUSet.remove("");
                aLSet.remove("");
                dLSet.remove("");
                wLSet.remove("");
                hLSet.remove("");
                rLSet.remove("");
            }
        }
    }

    /**
     * 判断是否带有特殊模式
     */
    private boolean isSpecMode(AirConCatogery catogery) {
        // Tests whether the map holds a starred key whose only named field is the category's first
        // constant; Power and any other unlisted category test the all-star key. getTempTemplate
        // blanks that category's field in the composite key when this is true.
        String key = "*_*_*_*_*_*";
        switch (catogery) {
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
        }
        return !Utility.isEmpty(srcCode.get(key));
    }

    /**
     * 根据各键值和类别选取正确模板
     */
    private String getSpecTemplate(AirConCatogery catogery, String[] keys) {
        // Builds a starred key that keeps only the given category's field from keys; Temp with
        // keys[2] "26" gives "*_*_26_*_*_*". keys needs six entries for Sleep.
        String mode;
        switch (catogery) {
            case Mode:
                mode = keys[0] + "_*_*_*_*_*";
                break;
            case Speed:
                mode = "*_" + keys[1] + "_*_*_*_*";
                break;
            case Temp:
                mode = "*_*_" + keys[2] + "_*_*_*";
                break;
            case WindUp:
                mode = "*_*_*_" + keys[3] + "_*_*";
                break;
            case WindLeft:
                mode = "*_*_*_*_" + keys[4] + "_*";
                break;
            case Sleep:
                mode = "*_*_*_*_*_" + keys[5];
                break;
            default:
                mode = "*_*_*_*_*_*";
                break;
        }
        return mode;
    }
}
