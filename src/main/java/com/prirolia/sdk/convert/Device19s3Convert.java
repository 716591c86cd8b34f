/*
 * Converts between the protocol Device record and the Device19_s3 bean, in both directions, for a
 * device whose extra settings travel in a 32-character devdata string. getBean copies the common
 * device fields. It then cuts devdata into fixed-width pieces: a 4-character child type, an
 * 8-character lock SN, a 4-character lock ID, and eight 2-character codes that become integer
 * codes on the bean. getDevice reverses this, starting from PublicUtil.setBasicInfo and rebuilding
 * devdata from the bean's integer codes in the same order. Both directions pass the alarm
 * configuration through the PublicUtil singleton, and the class itself keeps no state.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19_s3;
import com.prirolia.sdk.means.PublicUtil;

/**
 * Has no fields, so calls on one instance do not affect each other; any shared work goes through
 * PublicUtil.getInstance().
 */
public class Device19s3Convert {
    /**
     * Returns null for a null device. Otherwise it always returns a new Device19_s3, even when
     * devdata is missing or has the wrong length. The declared return type is BaseBean, so callers
     * must cast to reach the lock fields.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        } else {
            Device19_s3 areaSecurity = new Device19_s3();
            // The bean's sn is taken from the device id, while the other common fields map to
            // setters of the same name.
            areaSecurity.setSn(device.getId());// 设备sn号
            areaSecurity.setPid(device.getPid());// 设备父Id
            areaSecurity.setType(device.getType());// 设备类型
            areaSecurity.setIscenter(device.isIscenter());// 是否为中心设备
            areaSecurity.setOnline(device.isOnline());// 是否在线
            areaSecurity.setName(device.getName());// 设备的名字
            areaSecurity.setGroupid(device.getGroupid());// 设备组id
            areaSecurity.setPlace(device.getPlace());// 设备所在房间
            areaSecurity.setSubtype(device.getSubtype());// 设备子类型
            areaSecurity.setSortidx(device.getSortidx());// 设备排序
            areaSecurity.setAllowlocalscene(device.isAllowlocalscene());// 是否允许本地情景
            String devData = device.getDevdata();
            // Only an exact length of 32 is decoded. TextUtils.isEmpty covers null and empty
            // strings, and a length of 31 or 33 also lands here. The characters themselves are not
            // checked, so any 32-character string is sliced as is.
            if (TextUtils.isEmpty(devData) || devData.length() != 32) {
                // Fallback values for a missing or wrongly sized devdata. The enable, state, alert
                // and function codes are not set on this path, so they keep whatever value the new
                // bean starts with.
                areaSecurity.setChildType("0003");// 子设备类型或协议号
                areaSecurity.setLockSN("00000000");// 锁透传sn号
                areaSecurity.setLockID("0000");// 锁透传ID
            } else {
                // Fixed slices of the 32 characters: [0,4) is the child type, [4,12) the lock SN
                // and [12,16) the lock ID. Eight 2-character codes follow at [16,18), [18,20) and
                // so on up to [30,32). Every substring is in range because the length was checked
                // to be exactly 32.
                areaSecurity.setChildType(devData.substring(0, 4));// 子设备类型或协议号
                areaSecurity.setLockSN(devData.substring(4, 12));// 锁透传sn号
                areaSecurity.setLockID(devData.substring(12, 16));// 锁透传ID
                // Matches the code by exact, case-sensitive string comparison, so "80" gives 7 and
                // "01" gives 14. A lower-case "a0" misses the "A0" case and, like any unlisted
                // code, gives 28. getDevice writes these same strings back for each listed value.
                switch (devData.substring(16, 18)) {// 开锁使能
                    case "80":
                        areaSecurity.setUnlockEnable(7);
                        break;
                    case "40":
                        areaSecurity.setUnlockEnable(8);
                        break;
                    case "20":
                        areaSecurity.setUnlockEnable(9);
                        break;
                    case "10":
                        areaSecurity.setUnlockEnable(10);
                        break;
                    case "08":
                        areaSecurity.setUnlockEnable(11);
                        break;
                    case "04":
                        areaSecurity.setUnlockEnable(12);
                        break;
                    case "02":
                        areaSecurity.setUnlockEnable(13);
                        break;
                    case "01":
                        areaSecurity.setUnlockEnable(14);
                        break;
                    case "A0":
                        areaSecurity.setUnlockEnable(30);
                        break;
                    default:
                        areaSecurity.setUnlockEnable(28);
                        break;
                }
                // Only "00" gives 6; any other pair, such as "80" or "FF", gives 5. The exact
                // non-zero value is lost here, and getDevice rebuilds it by repeating the enable
                // code.
                switch (devData.substring(18, 20)) {// 开锁状态
                    case "00":
                        areaSecurity.setUnlockState(6);
                        break;
                    default:
                        areaSecurity.setUnlockState(5);
                        break;
                }
                // Accepts fewer codes than the unlock table: "04", "02" and "01" fall to 28. Here
                // "10" gives 12 and "08" gives 15, unlike the unlock table's 10 and 11.
                switch (devData.substring(20, 22)) {// 子账户使能
                    case "80":
                        areaSecurity.setRegisteredEnable(7);
                        break;
                    case "40":
                        areaSecurity.setRegisteredEnable(8);
                        break;
                    case "20":
                        areaSecurity.setRegisteredEnable(9);
                        break;
                    case "10":
                        areaSecurity.setRegisteredEnable(12);
                        break;
                    case "08":
                        areaSecurity.setRegisteredEnable(15);
                        break;
                    case "A0":
                        areaSecurity.setRegisteredEnable(30);
                        break;
                    default:
                        areaSecurity.setRegisteredEnable(28);
                        break;
                }
                // Same rule as the unlock state: "00" gives 6, anything else gives 5.
                switch (devData.substring(22, 24)) {// 子账户状态
                    case "00":
                        areaSecurity.setRegisteredState(6);
                        break;
                    default:
                        areaSecurity.setRegisteredState(5);
                        break;
                }
                // Same table as the registered code plus "04", which gives 16; "02" and "01" fall
                // to the default 28.
                switch (devData.substring(24, 26)) {// 注销使能
                    case "80":
                        areaSecurity.setLogoutEnable(7);
                        break;
                    case "40":
                        areaSecurity.setLogoutEnable(8);
                        break;
                    case "20":
                        areaSecurity.setLogoutEnable(9);
                        break;
                    case "10":
                        areaSecurity.setLogoutEnable(12);
                        break;
                    case "08":
                        areaSecurity.setLogoutEnable(15);
                        break;
                    case "04":
                        areaSecurity.setLogoutEnable(16);
                        break;
                    case "A0":
                        areaSecurity.setLogoutEnable(30);
                        break;
                    default:
                        areaSecurity.setLogoutEnable(28);
                        break;
                }
                // "00" gives 6 and any other pair gives 5.
                switch (devData.substring(26, 28)) {// 注销状态
                    case "00":
                        areaSecurity.setLogoutState(6);
                        break;
                    default:
                        areaSecurity.setLogoutState(5);
                        break;
                }
                // Each listed code maps to its own number, and "01" gives 33. Both "00" and any
                // unknown pair give 28, so after decoding a cleared alert and an unrecognized one
                // cannot be told apart.
                switch (devData.substring(28, 30)) {// 告警状态
                    case "80":
                        areaSecurity.setAlertState(17);
                        break;
                    case "40":
                        areaSecurity.setAlertState(18);
                        break;
                    case "20":
                        areaSecurity.setAlertState(19);
                        break;
                    case "10":
                        areaSecurity.setAlertState(20);
                        break;
                    case "08":
                        areaSecurity.setAlertState(21);
                        break;
                    case "04":
                        areaSecurity.setAlertState(22);
                        break;
                    case "02":
                        areaSecurity.setAlertState(23);
                        break;
                    case "01":
                        areaSecurity.setAlertState(33);
                        break;
                    case "00":
                        areaSecurity.setAlertState(28);
                        break;
                    default:
                        areaSecurity.setAlertState(28);
                        break;
                }
                // Uses its own table: "B2" to "B7" map to 30, 11, 12, 9, 7 and 8 in that order.
                // Anything else, including "00", gives 28.
                switch (devData.substring(30, 32)) {// 设置功能
                    case "B2":
                        areaSecurity.setFunctionEnable(30);
                        break;
                    case "B3":
                        areaSecurity.setFunctionEnable(11);
                        break;
                    case "B4":
                        areaSecurity.setFunctionEnable(12);
                        break;
                    case "B5":
                        areaSecurity.setFunctionEnable(9);
                        break;
                    case "B6":
                        areaSecurity.setFunctionEnable(7);
                        break;
                    case "B7":
                        areaSecurity.setFunctionEnable(8);
                        break;
                    default:
                        areaSecurity.setFunctionEnable(28);
                        break;
                }
            }
            // 布防配置
            areaSecurity.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
            return areaSecurity;
        }
    }

    /**
     * Returns null for a null bean. Otherwise it builds a Device whose devdata is the bean's three
     * string fields followed by eight 2-character codes. The result is 32 characters long only
     * when child type, lock SN and lock ID are 4, 8 and 4 characters, as they are after getBean.
     * Any other lengths produce a string that getBean would reject and replace with its defaults.
     */
    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null) {
            return null;
        } else {
            // Assumes the bean is a Device19_s3; any other BaseBean subtype makes this cast throw
            // ClassCastException.
            Device19_s3 areaSecurity = (Device19_s3) baseBean;
            // The common device fields come from PublicUtil.setBasicInfo, so this method sets only
            // devdata and the alarm config itself.
            Device device = PublicUtil.getInstance().setBasicInfo(areaSecurity);
            StringBuilder devData = new StringBuilder();
            // The three string fields are appended unchecked; StringBuilder appends a null String
            // as the text "null".
            devData.append(areaSecurity.getChildType());
            devData.append(areaSecurity.getLockSN());
            devData.append(areaSecurity.getLockID());
            // Each listed enable code writes two pairs: the enable code, then "00" when the state
            // is 6, or the enable code again for any other state. For example, enable 9 with state
            // 5 writes "2020", which getBean reads back as 9 and 5. An incoming "20FF" therefore
            // comes back out as "2020".
            switch (areaSecurity.getUnlockEnable()) {// 开锁使能
                case 14:
                    devData.append("01");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("01");
                    }
                    break;
                case 13:
                    devData.append("02");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("02");
                    }
                    break;
                case 30:
                    devData.append("A0");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("A0");
                    }
                    break;

                case 12:
                    devData.append("04");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("04");
                    }
                    break;
                case 11:
                    devData.append("08");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("08");
                    }
                    break;
                case 10:
                    devData.append("10");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("10");
                    }
                    break;
                case 9:
                    devData.append("20");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("20");
                    }
                    break;
                case 8:
                    devData.append("40");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("40");
                    }
                    break;
                case 7:
                    devData.append("80");
                    if (areaSecurity.getUnlockState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("80");
                    }
                    break;
                // Both 28 and any unlisted value write "0000" for enable and state together.
                // getBean decodes that as enable 28 and state 6, whatever state the bean held.
                case 28:
                    devData.append("0000");
                    break;
                default:
                    devData.append("0000");
                    break;
            }
            // Same two-pair pattern with the registered table, where 15 writes "08" and 12 writes
            // "10" to match the decoding. Values outside the table, such as 10 or 14, write
            // "0000".
            switch (areaSecurity.getRegisteredEnable()) {// 子帐号使能
                case 15:
                    devData.append("08");
                    if (areaSecurity.getRegisteredState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("08");
                    }
                    break;
                case 30:
                    devData.append("A0");
                    if (areaSecurity.getRegisteredState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("A0");
                    }
                    break;
                case 12:
                    devData.append("10");
                    if (areaSecurity.getRegisteredState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("10");
                    }
                    break;

                case 9:
                    devData.append("20");
                    if (areaSecurity.getRegisteredState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("20");
                    }
                    break;
                case 8:
                    devData.append("40");
                    if (areaSecurity.getRegisteredState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("40");
                    }
                    break;
                case 7:
                    devData.append("80");
                    if (areaSecurity.getRegisteredState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("80");
                    }
                    break;
                case 28:
                    devData.append("0000");
                    break;
                default:
                    devData.append("0000");
                    break;
            }
            // Same pattern with the logout table, which adds 16 for "04". An unlisted value writes
            // "0000" and decodes back as 28 and 6.
            switch (areaSecurity.getLogoutEnable()) {// 注销使能
                case 16:
                    devData.append("04");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("04");
                    }
                    break;
                case 15:
                    devData.append("08");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("08");
                    }
                    break;
                case 30:
                    devData.append("A0");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("A0");
                    }
                    break;
                case 12:
                    devData.append("10");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("10");
                    }
                    break;

                case 9:
                    devData.append("20");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("20");
                    }
                    break;
                case 8:
                    devData.append("40");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("40");
                    }
                    break;
                case 7:
                    devData.append("80");
                    if (areaSecurity.getLogoutState() == 6) {
                        devData.append("00");
                    } else {
                        devData.append("80");
                    }
                    break;
                case 28:
                    devData.append("0000");
                    break;
                default:
                    devData.append("0000");
                    break;
            }
            // Writes a single pair with no state. Both 28 and any unknown value write "00", which
            // getBean turns back into 28.
            switch (areaSecurity.getAlertState()) {// 告警状态
                case 17:
                    devData.append("80");
                    break;
                case 18:
                    devData.append("40");
                    break;
                case 19:
                    devData.append("20");
                    break;
                case 20:
                    devData.append("10");
                    break;
                case 21:
                    devData.append("08");
                    break;
                case 22:
                    devData.append("04");
                    break;
                case 23:
                    devData.append("02");
                    break;
                case 33:
                    devData.append("01");
                    break;
                case 28:
                    devData.append("00");
                    break;
                default:
                    devData.append("00");
                    break;
            }
            // Inverse of the function table in getBean. A value of 28 or any unknown value writes
            // "00", and because "00" is not in that table it decodes back to 28.
            switch (areaSecurity.getFunctionEnable()) {// 设置功能
                case 30:
                    devData.append("B2");
                    break;
                case 11:
                    devData.append("B3");
                    break;
                case 12:
                    devData.append("B4");
                    break;
                case 9:
                    devData.append("B5");
                    break;
                case 7:
                    devData.append("B6");
                    break;
                case 8:
                    devData.append("B7");
                    break;
                case 28:
                    devData.append("00");
                    break;
                default:
                    devData.append("00");
                    break;
            }
            // The assembled string is stored without any check of its length.
            device.setDevdata(devData.toString());
            // 布防配置
            device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(areaSecurity.getAlarmConfigList()));
            return device;
        }
    }
}
