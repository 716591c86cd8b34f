/*
 * Converts between the generic Device record and the Device2Es10001 bean in both directions.
 * getBean copies the common fields, then reads the upper-cased hex devdata: an "A0" frame of
 * exactly 64 chars fills an electric bean and an alert bean, and an "A7" frame fills a list of at
 * most ten child entries. getDevice starts from PublicUtil's basic info and builds a new devdata
 * string. The bean's codeType picks the prefix, which is followed by the current child as two hex
 * digits. For code 54 one alert value, chosen by the alert flag, is also written.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2Es10001;
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean;
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_AlertBean;
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_ChildBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;

/**
 * 功能：ES10001漏电保护器数据转换<br/>
 **/
public class Device2Es10001Convert {
    /**
     * Only the "A0" and "A7" frames set a codeType (53 and 51); any other devdata leaves the bean
     * with just the common device fields.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device2Es10001 es10001 = new Device2Es10001();
        es10001.setSn(device.getId());
        es10001.setPid(device.getPid());

        es10001.setType(device.getType());
        es10001.setIscenter(device.isIscenter());

        es10001.setOnline(device.isOnline());
        es10001.setName(device.getName());
        es10001.setGroupid(device.getGroupid());
        es10001.setPlace(device.getPlace());
        es10001.setSubtype(device.getSubtype());
        es10001.setSortidx(device.getSortidx());
        es10001.setAllowlocalscene(device.isAllowlocalscene());

        // devdata is upper-cased before the prefix checks, so "a0" and "a7" frames are matched
        // too; a null devdata is treated as empty.
        String devdata = TextUtils.isEmpty(device.getDevdata()) ? "" : device.getDevdata().toUpperCase();
        // An empty or "00000000" devdata becomes "000100", which starts with neither "A0" nor
        // "A7", so the bean is returned with only the common fields set.
        if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)){
            devdata = "000100";
        }
        // A frame that starts with "A0" returns here whatever its length, but its fields are read
        // only when it is exactly 64 chars, because the last field ends at char 64. Chars 10-14
        // are skipped, and the later fields are 4 hex chars each from char 14, apart from the
        // 8-char electricity field.
        if (devdata.startsWith("A0")) {
            if (devdata.length() == 64) {
                // Chars 6-8 hold the total as one hex byte, for example "0A" gives 10.
                int tatol = Integer.parseInt(devdata.substring(6, 8), 16);
                es10001.setTatol(tatol);
                int currentChild = Integer.parseInt(devdata.substring(8, 10), 16);
                es10001.setCurrentChild(currentChild);
                es10001.setCodeType(53);
                int efficiency = Integer.parseInt(devdata.substring(14, 18), 16);
                int validValueMa = Integer.parseInt(devdata.substring(18, 22), 16);
                int validValueVoltage = Integer.parseInt(devdata.substring(22, 26), 16);
                int leakageMa = Integer.parseInt(devdata.substring(26, 30), 16);
                // Eight hex digits can exceed Integer.MAX_VALUE, so the value is parsed as a long
                // and then cast, which wraps large values: "FFFFFFFF" gives 4294967295L and then
                // -1.
                int electricity = (int) Long.parseLong(devdata.substring(30, 38), 16);
                int temp = Integer.parseInt(devdata.substring(38, 42), 16);
                int limitedCoeff = Integer.parseInt(devdata.substring(42, 46), 16);
                int remainingBattery = Integer.parseInt(devdata.substring(46, 50), 16);
                int overheatProtectionValue = Integer.parseInt(devdata.substring(50, 54), 16);
                int limitedPowerWarningValue = Integer.parseInt(devdata.substring(54, 58), 16);
                int residualOperateCurrent = Integer.parseInt(devdata.substring(58, 62), 16);
                int lockControl;
                // The last byte maps "01" to 14 and "02" to 15, and anything else, "00" included,
                // to 13. getDevice reverses the mapping for flag "06", writing "0001", "0002" or
                // "0000".
                if (devdata.substring(62, 64).equals("01")){
                    lockControl = 14;
                }else if (devdata.substring(62, 64).equals("02")){
                    lockControl = 15;
                }else{
                    lockControl = 13;
                }
                ExtraDevice2E_EelectricBean electricData = new ExtraDevice2E_EelectricBean();
                electricData.setValidValueMa(validValueMa);
                electricData.setValidValueVoltage(validValueVoltage);
                electricData.setLeakageMa(leakageMa);
                electricData.setElectricity(electricity);
                electricData.setTemp(temp);
                electricData.setEfficiency(efficiency);
                ExtraDevice2Es10001_AlertBean alertData = new ExtraDevice2Es10001_AlertBean();
                alertData.setLimitedCoeff(limitedCoeff);
                alertData.setRemainingBattery(remainingBattery);
                alertData.setOverheatProtectionValue(overheatProtectionValue);
                alertData.setLimitedPowerWarningValue(limitedPowerWarningValue);
                alertData.setResidualOperateCurrent(residualOperateCurrent);
                alertData.setLockControl(lockControl);
                es10001.setElectricData(electricData);
                es10001.setAlertData(alertData);
            }
            return es10001;
        } else if (devdata.startsWith("A7")) {
            // The frame needs more than 8 chars, and only children whose 4 chars are fully
            // present are read.
            if (devdata.length()>8) {
                // Chars 2-6 are kept as a raw child-type string, and chars 6-8 give the declared
                // child count.
                String childType = devdata.substring(2, 6);
                es10001.setChildType(childType);
                int tatol = Integer.parseInt(devdata.substring(6, 8), 16);
                es10001.setCodeType(51);
                ArrayList<ExtraDevice2Es10001_ChildBean> list = new ArrayList<>();
                if (tatol > 10) {
                    tatol = 10;
                }
                // The count is capped at 10 and then at the number of complete 4-char groups after
                // char 8. For example, a declared "0C" (12) becomes 10, and with a 20-char frame
                // (20 - 8) / 4 = 3 children are read. A trailing partial group is dropped by the
                // integer division.
                tatol = Math.min(tatol, (devdata.length() - 8) / 4);
                // each child takes 4 hex chars: status flags, then a bit mask whose first set bit gives the value
                for (int i = 0; i < tatol; i++) {
                    String data = devdata.substring(8 + i * 4, 8 + (i + 1) * 4);
                    String statusBinary = Tool_TypeTranslated.hexString2binaryString(data.substring(0, 2));
                    // 4 is the value kept when no bit of the mask byte is set.
                    int temp = 4;
                    String binary = Tool_TypeTranslated.hexString2binaryString(data.substring(2, 4));
                    // The first status bit gives fault as 1 or 0, and the second bit gives the
                    // active flag.
                    int fault = !statusBinary.substring(0, 1).equals("0") ? 1 : 0;
                    boolean isAct = !statusBinary.substring(1, 2).equals("0");
                    // The scan runs from the leftmost bit, and the first '1' at position j gives
                    // 12 - j. For example, "00100000" has j = 2 and gives 10. The inner break
                    // means lower set bits are ignored.
                    for (int j = 0; j < binary.length(); j++) {
                        if (binary.charAt(j) == '1') {
                            switch (j) {
                                case 0:
                                    temp = 12;
                                    break;
                                case 1:
                                    temp = 11;
                                    break;
                                case 2:
                                    temp = 10;
                                    break;
                                case 3:
                                    temp = 9;
                                    break;
                                case 4:
                                    temp = 8;
                                    break;
                                case 5:
                                    temp = 7;
                                    break;
                                case 6:
                                    temp = 6;
                                    break;
                                case 7:
                                    temp = 5;
                                    break;
                            }
                            break;
                        }
                    }
                    // Children are numbered from 1 in frame order.
                    list.add(new ExtraDevice2Es10001_ChildBean(i + 1, fault, isAct, temp));
                }
                es10001.setChildDatas(list);
            }
        }
        // "A7" frames of 8 chars or fewer skip parsing and return with only the common fields and
        // no child list.
        return es10001;
    }

    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        }
        // The cast requires a Device2Es10001; any other BaseBean throws ClassCastException.
        Device2Es10001 es10001 = (Device2Es10001) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(es10001);
        StringBuilder stringBuffer = new StringBuilder();
        // A codeType not listed in this switch leaves devdata as an empty string.
        switch (es10001.getCodeType()) {
            case 50:
                stringBuffer.append("A7");
                break;
            case 53:
                stringBuffer.append("A0");
                // The child index is appended with width 2, in the same slot that getBean reads at
                // chars 8-10 of an "A0" frame.
                stringBuffer.append(Tool_TypeTranslated.decimal2hex(es10001.getCurrentChild(), 2));
                break;
            case 63:
                stringBuffer.append("A8");
                stringBuffer.append(Tool_TypeTranslated.decimal2hex(es10001.getCurrentChild(), 2));
                break;
            case 54:
                stringBuffer.append("A1");
                stringBuffer.append(Tool_TypeTranslated.decimal2hex(es10001.getCurrentChild(), 2));
                // With no alert data, code 54 sends only "A1" and the child index. Otherwise the
                // flag is written, followed by one 4-digit value chosen by that flag, and an
                // unknown flag is padded with "0000".
                if (es10001.getAlertData()!=null){
                    ExtraDevice2Es10001_AlertBean alertData = es10001.getAlertData();
                    stringBuffer.append(alertData.getFlag());
                    switch (alertData.getFlag()) {
                        case "01":
                            stringBuffer.append(Tool_TypeTranslated.decimal2hex(alertData.getLimitedCoeff(), 4));
                            break;
                        case "02":
                            stringBuffer.append(Tool_TypeTranslated.decimal2hex(alertData.getRemainingBattery(), 4));
                            break;
                        case "03":
                            stringBuffer.append(Tool_TypeTranslated.decimal2hex(alertData.getOverheatProtectionValue(), 4));
                            break;
                        case "04":
                            stringBuffer.append(Tool_TypeTranslated.decimal2hex(alertData.getLimitedPowerWarningValue(), 4));
                            break;
                        case "05":
                            stringBuffer.append(Tool_TypeTranslated.decimal2hex(alertData.getResidualOperateCurrent(), 4));
                            break;
                        case "06":
                            switch (alertData.getLockControl()) {
                                case 14:
                                    stringBuffer.append("0001");
                                    break;
                                case 15:
                                    stringBuffer.append("0002");
                                    break;
                                default:
                                    stringBuffer.append("0000");
                                    break;
                            }
                            break;
                        default:
                            stringBuffer.append("0000");
                            break;
                    }
                }
                break;
            case 56:
                stringBuffer.append("A4");
                stringBuffer.append(Tool_TypeTranslated.decimal2hex(es10001.getCurrentChild(), 2));
                // Code 56 appends "60" when the child is on and "61" when it is off.
                if (es10001.isChildIsON()){
                    stringBuffer.append("60");
                }else{
                    stringBuffer.append("61");
                }
                break;
        }
        device.setDevdata(stringBuffer.toString());
        return device;
    }
}
