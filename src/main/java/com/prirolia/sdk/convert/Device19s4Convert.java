/*
 * Converts between the Device19_s4 bean and the protocol Device, whose devdata string holds the
 * lock's settings as 68 hexadecimal characters. getDevice writes the following fields in order:
 * the bean's child type, lock serial and lock ID; fixed-width codes for the unlock, registered and
 * logout enables with their states; the alert and function codes; the start and end times; the
 * password and its enable flag. getBean reads the same offsets back. Each coded value is mapped to
 * a byte by a switch in getDevice and back by an if chain in getBean, so a new code must be added
 * to both to survive a round trip. Basic fields go through PublicUtil's setBasicInfo one way and
 * are copied one by one the other way, and the alarm list goes through PublicUtil in both
 * directions.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19_s4;
import com.prirolia.sdk.means.PublicUtil;

public class Device19s4Convert {

    public Device19s4Convert() {
    }

    /**
     * Returns null for a null bean, and any other bean must be a Device19_s4 or the cast throws
     * ClassCastException. The password may be padded or truncated and written back onto the bean
     * as a side effect.
     */
    public Device getDevice(BaseBean bean){
        if(bean ==null){
            return null;
        }
        Device19_s4 device19s4 = (Device19_s4) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device19s4);
        // The first sixteen characters are the child type, lock serial and lock ID, appended as
        // given. getBean reads them at offsets 0, 4 and 12, so they must be 4, 8 and 4 characters
        // long, or every later field shifts and getBean's length check of 68 fails.
        StringBuilder sb = new StringBuilder();
        sb.append(device19s4.getChildType());
        sb.append(device19s4.getLockSN());
        sb.append(device19s4.getLockID());

        switch (device19s4.getUnlockEnable()){
            // Any enable value other than the listed ones appends 0000, which getBean reads back
            // as 28.
            case 8:
                sb.append("40");
                // State 6 writes a zero second byte, and any other state repeats the enable byte.
                // getBean reads a zero byte as 6 and anything else as 5, so every other state
                // value comes back as 5. With an unlisted enable the whole pair is 0000, and the
                // state reads back as 6.
                if(device19s4.getUnlockState() == 6){
                    sb.append("00");
                }else sb.append("40");
                break;
            case 9:
                sb.append("20");
                if (device19s4.getUnlockState() == 6) {
                    sb.append("00");
                } else sb.append("20");
                break;
            case 10:
                sb.append("10");
                if (device19s4.getUnlockState() == 6) {
                    sb.append("00");
                } else sb.append("10");
                break;
            case 11:
                sb.append("08");
                if (device19s4.getUnlockState() == 6) {
                    sb.append("00");
                } else sb.append("08");
                break;
            case 12:
                sb.append("04");
                if (device19s4.getUnlockState() == 6) {
                    sb.append("00");
                } else sb.append("04");
                break;
            case 13:
                sb.append("02");
                if(device19s4.getUnlockState() ==6){
                    sb.append("00");
                }else sb.append("02");
                break;
            case 14:
                sb.append("01");
                if(device19s4.getUnlockState() ==6){
                    sb.append("00");
                }else sb.append("01");
                break;
            case 28:
                sb.append("0000");
                break;
            default:
                sb.append("0000");
        }

        // Registered enable uses its own code set: 8, 9, 12 and 15 map to 40, 20, 10 and 08. Any
        // other value writes 0000, which reads back as 28 with state 6.
        switch (device19s4.getRegisteredEnable()){
            case 8:
                sb.append("40");
                if(device19s4.getRegisteredState() == 6){
                    sb.append("00");
                }else sb.append("40");
                break;
            case 9:
                sb.append("20");
                if(device19s4.getRegisteredState() == 6){
                    sb.append("00");
                }else sb.append("20");
                break;
            case 12:
                sb.append("10");
                if(device19s4.getRegisteredState() == 6){
                    sb.append("00");
                }else sb.append("10");
                break;
            case 15:
                sb.append("08");
                if(device19s4.getRegisteredState() == 6){
                    sb.append("00");
                }else sb.append("08");
                break;
            case 28:
                sb.append("0000");
                break;
            default:
                sb.append("0000");
        }

        // Logout enable adds 16 mapped to 04 on top of the registered codes, and unlisted values
        // again write 0000 and read back as 28.
        switch (device19s4.getLogoutEnable()){
            case 8:
                sb.append("40");
                if(device19s4.getLogoutState() == 6){
                    sb.append("00");
                }else sb.append("40");
                break;
            case 9:
                sb.append("20");
                if(device19s4.getLogoutState() == 6){
                    sb.append("00");
                }else sb.append("20");
                break;
            case 12:
                sb.append("10");
                if(device19s4.getLogoutState() == 6){
                    sb.append("00");
                }else sb.append("10");
                break;
            case 15:
                sb.append("08");
                if(device19s4.getLogoutState() == 6){
                    sb.append("00");
                }else sb.append("08");
                break;
            case 16:
                sb.append("04");
                if(device19s4.getLogoutState() == 6){
                    sb.append("00");
                }else sb.append("04");
                break;
            case 28:
                sb.append("0000");
                break;
            default:
                sb.append("0000");
        }

        // The alert is a single byte with no state byte, one bit per value, from 80 for 17 down to
        // 01 for 33. 28 and any unlisted value write 00, which reads back as 28.
        switch (device19s4.getAlertState()){
            case 17:
                sb.append("80");
                break;
            case 18:
                sb.append("40");
                break;
            case 19:
                sb.append("20");
                break;
            case 20:
                sb.append("10");
                break;
            case 21:
                sb.append("08");
                break;
            case 22:
                sb.append("04");
                break;
            case 23:
                sb.append("02");
                break;
            case 33:
                sb.append("01");
                break;
            case 28:
                sb.append("00");
                break;
            default:
                sb.append("00");

        }

        // The default appends 00, which getBean reads back as 28.
        switch (device19s4.getFunctionEnable()){
            // Function enable maps 8, 9, 12, 11 and 30 to B7, B5, B4, B3 and B2, the uppercase
            // codes getBean compares against exactly.
            case 8:
                sb.append("B7");
                break;
            case 9:
                sb.append("B5");
                break;
            case 12:
                sb.append("B4");
                break;
            case 11:
                sb.append("B3");
                break;
            case 30:
                sb.append("B2");
                break;
            case 28:
                sb.append("00");
                break;
            default:
                sb.append("00");
                break;
        }

        // Each time field is written as two hexadecimal characters, with a leading zero added for
        // values below 16: 2024 becomes 24 and then 18, and month 9 becomes 09. The width stays
        // two only for 0 to 255, so the year must lie between 2000 and 2255.
        String startYear = Integer.toHexString(device19s4.getStartYear()-2000);
        if(startYear.length()==1){
            sb.append("0");
        }
        sb.append(startYear);
        String startMonth = Integer.toHexString(device19s4.getStartMonth());
        if(startMonth.length()==1){
            sb.append("0");
        }
        sb.append(startMonth);
        String startDay = Integer.toHexString(device19s4.getStartDay());
        if(startDay.length()==1){
            sb.append("0");
        }
        sb.append(startDay);
        String startHour = Integer.toHexString(device19s4.getStartHour());
        if(startHour.length()==1){
            sb.append("0");
        }
        sb.append(startHour);
        String startMinute = Integer.toHexString(device19s4.getStartMinute());
        if(startMinute.length()==1){
            sb.append("0");
        }
        sb.append(startMinute);

        String endYear = Integer.toHexString(device19s4.getEndYear()-2000);
        if(endYear.length()==1){
            sb.append("0");
        }
        sb.append(endYear);
        String endMonth = Integer.toHexString(device19s4.getEndMonth());
        if(endMonth.length()==1){
            sb.append("0");
        }
        sb.append(endMonth);
        String endDay = Integer.toHexString(device19s4.getEndDay());
        if(endDay.length()==1){
            sb.append("0");
        }
        sb.append(endDay);
        String endHour = Integer.toHexString(device19s4.getEndHour());
        if(endHour.length()==1){
            sb.append("0");
        }
        sb.append(endHour);
        String endMinute = Integer.toHexString(device19s4.getEndMinute());
        if(endMinute.length()==1){
            sb.append("0");
        }
        sb.append(endMinute);

        // A fixed password length byte. getBean parses it as hex into the permission password
        // length, so it always reads back as 6.
        sb.append("06");
        String permissionPWD = device19s4.getPermissionPWD();
        // A null password becomes twelve zeros, which the length check below cuts to six, so the
        // bean ends up holding 000000.
        if(permissionPWD==null){
            permissionPWD = "000000000000";
        }
        // The padded or truncated value is used by the loop below and also stored back on the
        // bean.
        int length = permissionPWD.length();
        // Shorter passwords are right-padded with zeros and longer ones cut to their first six
        // characters, so 12 becomes 120000.
        if(length<6){
            StringBuilder stringBuilder = new StringBuilder(permissionPWD);
            for(int i = length;i<6;i++){
                stringBuilder.append("0");
            }
            permissionPWD = stringBuilder.toString();
            device19s4.setPermissionPWD(permissionPWD);
        }else if(length>6){
            StringBuilder stringBuilder = new StringBuilder(permissionPWD);
            permissionPWD = stringBuilder.substring(0,6);
            device19s4.setPermissionPWD(permissionPWD);
        }
        // Each pass appends "3" followed by the password character at position j. For "12", this
        // appends "31" and then "32". A lock with no password keeps the twelve zeros getBean reads
        // as none.
        if(!device19s4.isHasPermissionPWD()){
            sb.append("000000000000");
        }else for(int j = 0;j<permissionPWD.length();j++){
            sb.append("3").append(permissionPWD.charAt(j));
        }
        // The final byte is 01 when permission is enabled and 00 otherwise. It brings the string
        // to 68 characters when the leading fields have their expected widths.
        if(device19s4.isPermissionEnable()){
            sb.append("01");
        }else sb.append("00");

        device.setDevdata(sb.toString());
        device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(device19s4.getAlarmConfigList()));
        return device;
    }

    /**
     * Builds a new Device19_s4 from the protocol device and returns null for a null device. Basic
     * fields are copied first, so they are set even when devdata is rejected.
     */
    public BaseBean getBean(Device device){
        if(device ==null){
            return null;
        }
        Device19_s4 device19s4 = new Device19_s4();
        device19s4.setSn(device.getId());
        device19s4.setPid(device.getPid());
        device19s4.setType(device.getType());
        device19s4.setIscenter(device.isIscenter());
        device19s4.setOnline(device.isOnline());
        device19s4.setName(device.getName());
        device19s4.setGroupid(device.getGroupid());
        device19s4.setPlace(device.getPlace());
        device19s4.setSubtype(device.getSubtype());
        device19s4.setSortidx(device.getSortidx());
        device19s4.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        // Anything but exactly 68 characters is treated as no data. Only the child type, serial,
        // ID and permission flag get defaults, and every other lock field stays at the bean's
        // initial value.
        if(TextUtils.isEmpty(devdata)||"00000000".equals(devdata)||devdata.length()!=68){
            device19s4.setChildType("0004");
            device19s4.setLockSN("00000000");
            device19s4.setLockID("0000");
            device19s4.setPermissionEnable(false);

        }else{
            // Offsets follow the order getDevice appends in. Each two-character code below is
            // compared exactly, so lowercase hex such as b7 falls to the else branch.
            device19s4.setChildType(devdata.substring(0,4));
            device19s4.setLockSN(devdata.substring(4,12));
            device19s4.setLockID(devdata.substring(12,16));

            String unLockEnable = devdata.substring(16,18);
            if(unLockEnable.equals("40")){
                device19s4.setUnlockEnable(8);
            }else if(unLockEnable.equals("20")){
                device19s4.setUnlockEnable(9);
            }else if(unLockEnable.equals("10")){
                device19s4.setUnlockEnable(10);
            }else if(unLockEnable.equals("08")){
                device19s4.setUnlockEnable(11);
            }else if(unLockEnable.equals("04")){
                device19s4.setUnlockEnable(12);
            }else if(unLockEnable.equals("02")){
                device19s4.setUnlockEnable(13);
            }else if(unLockEnable.equals("01")){
                device19s4.setUnlockEnable(14);
            }else device19s4.setUnlockEnable(28);

            // Only a zero byte gives 6; any other pair, including a repeated enable code, gives 5.
            device19s4.setUnlockState(devdata.substring(18,20).equals("00")?6:5);

            String registerEnable = devdata.substring(20,22);
            if(registerEnable.equals("40")){
                device19s4.setRegisteredEnable(8);
            }else if(registerEnable.equals("20")){
                device19s4.setRegisteredEnable(9);
            }else if(registerEnable.equals("10")){
                device19s4.setRegisteredEnable(12);
            }else if(registerEnable.equals("08")){
                device19s4.setRegisteredEnable(15);
            }else device19s4.setRegisteredEnable(28);

            device19s4.setRegisteredState(devdata.substring(22,24).equals("00")?6:5);

            String logoutEnable = devdata.substring(24,26);
            if(logoutEnable.equals("40")){
                device19s4.setLogoutEnable(8);
            }else if(logoutEnable.equals("20")){
                device19s4.setLogoutEnable(9);
            }else if(logoutEnable.equals("10")){
                device19s4.setLogoutEnable(12);
            }else if(logoutEnable.equals("08")){
                device19s4.setLogoutEnable(15);
            }else if(logoutEnable.equals("04")){
                device19s4.setLogoutEnable(16);
            }else device19s4.setLogoutEnable(28);

            device19s4.setLogoutState(devdata.substring(26,28).equals("00")?6:5);

            String defenceEnable = devdata.substring(28,30);
            if(defenceEnable.equals("80")){
                device19s4.setAlertState(17);
            }else if(defenceEnable.equals("40")){
                device19s4.setAlertState(18);
            }else if(defenceEnable.equals("20")){
                device19s4.setAlertState(19);
            }else if(defenceEnable.equals("10")){
                device19s4.setAlertState(20);
            }else if(defenceEnable.equals("08")){
                device19s4.setAlertState(21);
            }else if(defenceEnable.equals("04")){
                device19s4.setAlertState(22);
            }else if(defenceEnable.equals("02")){
                device19s4.setAlertState(23);
            }else if(defenceEnable.equals("01")){
                device19s4.setAlertState(33);
            }else device19s4.setAlertState(28);

            String silentEnable = devdata.substring(30,32);
            if(silentEnable.equals("B7")){
                device19s4.setFunctionEnable(8);
            }else if(silentEnable.equals("B5")){
                device19s4.setFunctionEnable(9);
            }else if(silentEnable.equals("B4")){
                device19s4.setFunctionEnable(12);
            }else if(silentEnable.equals("B3")){
                device19s4.setFunctionEnable(11);
            }else if(silentEnable.equals("B2")){
                device19s4.setFunctionEnable(30);
            }else device19s4.setFunctionEnable(28);

            // Time fields are parsed as hexadecimal, and 2000 is added back to the years. A pair
            // that is not hex throws NumberFormatException out of getBean, since only the password
            // block below catches it.
            device19s4.setStartYear(Integer.parseInt(devdata.substring(32,34),16)+2000);
            device19s4.setStartMonth(Integer.parseInt(devdata.substring(34,36),16));
            device19s4.setStartDay(Integer.parseInt(devdata.substring(36,38),16));
            device19s4.setStartHour(Integer.parseInt(devdata.substring(38,40),16));
            device19s4.setStartMinute(Integer.parseInt(devdata.substring(40,42),16));
            device19s4.setEndYear(Integer.parseInt(devdata.substring(42,44),16)+2000);
            device19s4.setEndMonth(Integer.parseInt(devdata.substring(44,46),16));
            device19s4.setEndDay(Integer.parseInt(devdata.substring(46,48),16));
            device19s4.setEndHour(Integer.parseInt(devdata.substring(48,50),16));
            device19s4.setEndMinute(Integer.parseInt(devdata.substring(50,52),16));
            device19s4.setPermissionPWDLength(Integer.parseInt(devdata.substring(52,54),16));
            // Twelve zeros or twelve F characters both mean no password, so the bean gets 000000
            // and the flag is cleared.
            if(devdata.substring(54,66).equals("000000000000")||devdata.substring(54,66).equals("FFFFFFFFFFFF")){
                device19s4.setHasPermissionPWD(false);
                device19s4.setPermissionPWD("000000");
            }else {
                device19s4.setHasPermissionPWD(true);
                // each password digit is sent as two characters, digit + 30
                StringBuilder originPwd = new StringBuilder("000000");
                try {
                    // Each pair is parsed as decimal and reduced by 30, so 31 gives 1 and 39 gives
                    // 9. A pair holding a letter, such as 3A from a non-digit password character,
                    // throws NumberFormatException, and the catch falls back to no password.
                    originPwd.replace(0,1,String.valueOf(Integer.parseInt(devdata.substring(54,56))-30));
                    originPwd.replace(1,2,String.valueOf(Integer.parseInt(devdata.substring(56,58))-30));
                    originPwd.replace(2,3,String.valueOf(Integer.parseInt(devdata.substring(58,60))-30));
                    originPwd.replace(3,4,String.valueOf(Integer.parseInt(devdata.substring(60,62))-30));
                    originPwd.replace(4,5,String.valueOf(Integer.parseInt(devdata.substring(62,64))-30));
                    originPwd.replace(5,6,String.valueOf(Integer.parseInt(devdata.substring(64,66))-30));
                    device19s4.setPermissionPWD(originPwd.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    device19s4.setHasPermissionPWD(false);
                    device19s4.setPermissionPWD("000000");
                }
            }

            // Permission is enabled only when the last byte is exactly 01.
            device19s4.setPermissionEnable(devdata.substring(66,68).equals("01"));

        }

        // The alarm list is converted on both paths, including when devdata was rejected.
        device19s4.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));

        return device19s4;
    }
}
