/*
 * Translates between the protocol Device record and the Device2E bean, whose device-specific
 * payload travels in devdata as a hex string. getBean copies the common fields. It then picks a
 * frame by the devdata prefix (0001, A0, A1, A4, A5, A6, A7, A8) and by its length, decodes
 * fixed-width hex fields into child, electric, alert, gate or password values, and records the
 * frame it saw as a numeric code type. getDevice goes the other way: PublicUtil fills the common
 * fields, and the bean's code type alone chooses which frame is built. The methods share no state
 * and each works only on its argument.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2E;
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_GateBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;

/**
 * Holds no fields, so one instance can serve both directions; every offset below counts hex
 * characters, two per byte.
 */
public class Device2EConvert {

    // 接收数据
    public BaseBean getBean(Device device) {
        // A null record yields null rather than an empty bean.
        if (null == device) {
            return null;
        }
        Device2E sDevice2E = new Device2E();
        // The protocol id becomes the bean's serial number.
        sDevice2E.setSn(device.getId());
        sDevice2E.setPid(device.getPid());
        sDevice2E.setType(device.getType());
        sDevice2E.setIscenter(device.isIscenter());
        sDevice2E.setOnline(device.isOnline());
        sDevice2E.setName(device.getName());
        sDevice2E.setGroupid(device.getGroupid());
        sDevice2E.setPlace(device.getPlace());
        sDevice2E.setSubtype(device.getSubtype());
        sDevice2E.setSortidx(device.getSortidx());
        sDevice2E.setAllowlocalscene(device.isAllowlocalscene());

        // 扩展数据，为空或全零时按无子设备处理
        String devdata = TextUtils.isEmpty(device.getDevdata()) ? "" : device.getDevdata().toUpperCase();
        if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)) {
            // 000100 is the 0001 frame with a child count of zero, so such a device leaves with
            // code type 51 and an empty child list rather than no list.
            devdata = "000100";
        }
        // Prefixes are tested in this order and only the first match is decoded; a prefix matching
        // none of them sets no code type, leaving whatever the bean starts with.
        if (devdata.startsWith("0001")) { // 0001：返回当前子设备信息
            sDevice2E.setChildType(devdata.substring(0, 4));// 0001
            // The count is the byte after the prefix; each child then takes ten characters from
            // offset 6, so devdata must be at least 6 + 10 × count long or substring throws
            // StringIndexOutOfBoundsException.
            int childNum = Integer.parseInt(devdata.substring(4, 6), 16);// 子设备个数
            sDevice2E.setCodeType(51);
            ArrayList<ExtraDevice2E_ChildBean> list = new ArrayList<ExtraDevice2E_ChildBean>();
            for (int i = 0; i < childNum; i++) {
                // Child i's slice is a status byte followed by two 16-bit values. Example slice
                // C1006400DC: status C1, first value 0x0064 = 100, second 0x00DC = 220.
                String str = devdata.substring(6 + i * 10, 6 + (i + 1) * 10);
                // Characters 0, 1 and 4 to 7 of the bit string are read, so the status must expand
                // to eight bit characters; bits 2 and 3 are ignored.
                String str_status = Tool_TypeTranslated.hexString2binaryString(str.substring(0, 2));
                int powerOrCurrent = Integer.parseInt(str.substring(2, 6), 16);
                int voltage = Integer.parseInt(str.substring(6, 10), 16);
                // The leading bit picks the child type. For C1 (11000001) this gives type 1,
                // switch state 3 and low nibble 0001.
                int type = str_status.substring(0, 1).equals("0") ? 0 : 1;
                // A status bit of 0 maps to switch state 2 (off) and 1 maps to 3 (on); getDevice
                // writes 3 back as bit 1.
                int switchState = str_status.substring(1, 2).equals("0") ? 2 : 3;
                // Low nibble 0001 to 1000 maps to 5 to 12 in order; 0000 and nibbles above 1000
                // fall back to 4. The C1 example ends with malfunction state 5.
                int malfunctionState = 4;
                String temp = str_status.substring(4, 8);
                if (temp.equals("0001")) {
                    malfunctionState = 5;
                } else if (temp.equals("0010")) {
                    malfunctionState = 6;
                } else if (temp.equals("0011")) {
                    malfunctionState = 7;
                } else if (temp.equals("0100")) {
                    malfunctionState = 8;
                } else if (temp.equals("0101")) {
                    malfunctionState = 9;
                } else if (temp.equals("0110")) {
                    malfunctionState = 10;
                } else if (temp.equals("0111")) {
                    malfunctionState = 11;
                } else if (temp.equals("1000")) {
                    malfunctionState = 12;
                }

                // Children are numbered from 1. The constructor receives voltage before
                // powerOrCurrent, the reverse of their order in the slice.
                ExtraDevice2E_ChildBean bean = new ExtraDevice2E_ChildBean(i + 1, type, switchState, malfunctionState, voltage, powerOrCurrent);
                list.add(bean);
            }
            sDevice2E.setChildDatas(list);
        } else if (devdata.startsWith("A0")) { // A0 :返回当前子设备的电量信息
            // The byte after A0 is the child index; it is stored whatever the frame length.
            sDevice2E.setCurrentChild(Integer.parseInt(devdata.substring(2, 4), 16));
            // A four-character A0 frame carries only the index and is tagged 52; the 46-character
            // form is tagged 53. Any other length keeps just the index and sets no code type.
            if (devdata.length() == 4) {
                sDevice2E.setCodeType(52);
            } else if (devdata.length() == 46) {
                sDevice2E.setCodeType(53);
                // Ten 16-bit fields follow at offsets 4 to 44, four characters each: five electric
                // readings, then five alert thresholds.
                int validValueMa = Integer.parseInt(devdata.substring(4, 8), 16);
                int validValueVoltage = Integer.parseInt(devdata.substring(8, 12), 16);
                int leakageMa = Integer.parseInt(devdata.substring(12, 16), 16);
                int electricity = Integer.parseInt(devdata.substring(16, 20), 16);
                int temp = Integer.parseInt(devdata.substring(20, 24), 16);

                int limitedCoeff = Integer.parseInt(devdata.substring(24, 28), 16);
                int remainingBattery = Integer.parseInt(devdata.substring(28, 32), 16);
                int overheatProtectionValue = Integer.parseInt(devdata.substring(32, 36), 16);
                int limitedPowerWarningValue = Integer.parseInt(devdata.substring(36, 40), 16);
                int residualOperateCurrent = Integer.parseInt(devdata.substring(40, 44), 16);
                // The last byte maps 01 to 14, 02 to 15, and anything else, 00 included, to 13.
                int lockControl = 13;
                if (devdata.substring(44, 46).equals("01")) {
                    lockControl = 14;
                } else if (devdata.substring(44, 46).equals("02")) {
                    lockControl = 15;
                }

                // Readings and thresholds go into separate beans, and both are attached to the
                // device.
                ExtraDevice2E_EelectricBean electricBean = new ExtraDevice2E_EelectricBean();
                electricBean.setValidValueMa(validValueMa);
                electricBean.setValidValueVoltage(validValueVoltage);
                electricBean.setLeakageMa(leakageMa);
                electricBean.setElectricity(electricity);
                electricBean.setTemp(temp);

                ExtraDevice2E_AlertBean alertBean = new ExtraDevice2E_AlertBean();
                alertBean.setLimitedCoeff(limitedCoeff);
                alertBean.setRemainingBattery(remainingBattery);
                alertBean.setOverheatProtectionValue(overheatProtectionValue);
                alertBean.setLimitedPowerWarningValue(limitedPowerWarningValue);
                alertBean.setResidualOperateCurrent(residualOperateCurrent);
                alertBean.setLockControl(lockControl);

                sDevice2E.setElectricData(electricBean);
                sDevice2E.setAlertData(alertBean);
            }
        } else if (devdata.startsWith("A1")) { // A1
            // A1 carries the child index in byte 2 like A0. Lengths other than 6 or 28 keep only
            // this index and leave the code type unset.
            sDevice2E.setCurrentChild(Integer.parseInt(devdata.substring(2, 4), 16));
            // Six characters is a result frame: one byte after the index, where only 01 counts as
            // true. This is tagged 55.
            if (devdata.length() == 6) {
                sDevice2E.setCodeType(55);
                if (devdata.substring(4, 6).equals("01")) {
                    sDevice2E.setAlerlResult(true);
                } else {
                    sDevice2E.setAlerlResult(false);
                }
            } else if (devdata.length() == 28) {
                // 28 characters: index, enable mask, five thresholds and a lock byte.
                sDevice2E.setCodeType(54);

                ExtraDevice2E_AlertBean alert = new ExtraDevice2E_AlertBean();

                // The enable mask is the byte after the child index, characters 4 to 6, as getDevice
                // writes it.
                StringBuilder mode = new StringBuilder(Tool_TypeTranslated.hexString2binaryString(devdata.substring(4, 6)));
                // Mask bits 0 to 5, highest first, enable limited coefficient, remaining battery,
                // overheat protection, limited-power warning, residual operate current and lock
                // control; bits 6 and 7 are not read. Example: mask FC (11111100) enables all six.
                if (mode.substring(0, 1).equals("1")) {
                    alert.setEnableLimitedCoeff(true);
                } else {
                    alert.setEnableLimitedCoeff(false);
                }
                if (mode.substring(1, 2).equals("1")) {
                    alert.setEnableRemainingBattery(true);
                } else {
                    alert.setEnableRemainingBattery(false);
                }
                if (mode.substring(2, 3).equals("1")) {
                    alert.setEnableOverheatProtectionValue(true);
                } else {
                    alert.setEnableOverheatProtectionValue(false);
                }
                if (mode.substring(3, 4).equals("1")) {
                    alert.setEnableLimitedPowerWarningValue(true);
                } else {
                    alert.setEnableLimitedPowerWarningValue(false);
                }

                if (mode.substring(4, 5).equals("1")) {
                    alert.setEnableResidualOperateCurrent(true);
                } else {
                    alert.setEnableResidualOperateCurrent(false);
                }

                if (mode.substring(5, 6).equals("1")) {
                    alert.setEnableLockControl(true);
                } else {
                    alert.setEnableLockControl(false);
                }
                // The five 16-bit thresholds start at character 6, where the mask byte ended, and
                // end at 26.
                int limitedCoeff = Integer.parseInt(devdata.substring(6, 10), 16);
                int remainingBattery = Integer.parseInt(devdata.substring(10, 14), 16);
                int overheatProtectionValue = Integer.parseInt(devdata.substring(14, 18), 16);
                int limitedPowerWarningValue = Integer.parseInt(devdata.substring(18, 22), 16);
                int residualOperateCurrent = Integer.parseInt(devdata.substring(22, 26), 16);

                // The lock byte maps as in the A0 frame, 01 to 14, 02 to 15, otherwise 13;
                // getDevice reverses this mapping for code type 54.
                int lockControl = 13;
                if (devdata.substring(26, 28).equals("01")) {
                    lockControl = 14;
                } else if (devdata.substring(26, 28).equals("02")) {
                    lockControl = 15;
                }
                alert.setLimitedCoeff(limitedCoeff);
                alert.setRemainingBattery(remainingBattery);
                alert.setOverheatProtectionValue(overheatProtectionValue);
                alert.setLimitedPowerWarningValue(limitedPowerWarningValue);
                alert.setResidualOperateCurrent(residualOperateCurrent);
                alert.setLockControl(lockControl);

                sDevice2E.setAlertData(alert);
            }

        } else if (devdata.startsWith("A4")) { // A4：门锁
            // A bare A4 sets neither a gate list nor a code type.
            if (devdata.length() > 2) {
                ArrayList<ExtraDevice2E_GateBean> list = new ArrayList<ExtraDevice2E_GateBean>();
                String str = devdata.substring(2);
                // One byte per gate after the prefix; an odd trailing character is dropped by the
                // integer division.
                int num = str.length() / 2;
                for (int i = 0; i < num; i++) {
                    ExtraDevice2E_GateBean bean = new ExtraDevice2E_GateBean();
                    // Gates are numbered from 0, unlike children. Bit 0 is enable, bits 5, 6 and 7
                    // are leak test, malfunction-open and malfunction-close, and bits 1 to 4 are
                    // ignored.
                    String temp = Tool_TypeTranslated.hexString2binaryString(str.substring(i * 2, (i + 1) * 2));
                    bean.setId(i);
                    bean.setEnable(temp.substring(0, 1).equals("1"));
                    bean.setLeakTest(temp.substring(5, 6).equals("1"));
                    bean.setMalfunctionOpen(temp.substring(6, 7).equals("1"));
                    bean.setMalfunctionClose(temp.substring(7, 8).equals("1"));
                    list.add(bean);
                }
                sDevice2E.setGateDatas(list);
            }

        } else if (devdata.startsWith("A5")) {// A5:更改密码
            // Four characters is the change-password result, true only for 01, tagged 59.
            if (devdata.length() == 4) {
                sDevice2E.setCodeType(59);
                if (devdata.substring(2, 4).equals("01")) {
                    sDevice2E.setPwdResult(true);
                } else {
                    sDevice2E.setPwdResult(false);
                }
            } else if (devdata.length() == 10) {
                // The second call overwrites the first, so a ten-character A5 frame leaves code
                // type 61, the same as an A6 password frame.
                sDevice2E.setCodeType(58);
                sDevice2E.setCodeType(61);
                // FFFFFFFF marks no stored password and yields an empty string.
                if (!devdata.substring(2).equals("FFFFFFFF")) {
                    // Each byte becomes one number written in decimal and the four are joined:
                    // A501020304 gives 1234. A byte above 09 adds two or three digits, so the
                    // string is then longer than four characters.
                    int relay1 = Integer.parseInt(devdata.substring(2, 4), 16);
                    int relay2 = Integer.parseInt(devdata.substring(4, 6), 16);
                    int relay3 = Integer.parseInt(devdata.substring(6, 8), 16);
                    int relay4 = Integer.parseInt(devdata.substring(8, 10), 16);

                    sDevice2E.setPassword(String.valueOf(relay1) + relay2 + relay3 + relay4);
                } else {
                    sDevice2E.setPassword("");
                }
            }

        } else if (devdata.startsWith("A6")) {// A6: 查询密码
            // A bare A6 is the query itself, tagged 60; the ten-character reply is tagged 61.
            if (devdata.length() == 2) {
                sDevice2E.setCodeType(60);
            } else if (devdata.length() == 10) {
                sDevice2E.setCodeType(61);

                // Same decoding as the A5 password frame: FFFFFFFF becomes an empty string,
                // otherwise the four bytes are joined as decimal numbers.
                if (!devdata.substring(2).equals("FFFFFFFF")) {
                    int relay1 = Integer.parseInt(devdata.substring(2, 4), 16);//第一位数
                    int relay2 = Integer.parseInt(devdata.substring(4, 6), 16);//第二位数
                    int relay3 = Integer.parseInt(devdata.substring(6, 8), 16);//第三位数
                    int relay4 = Integer.parseInt(devdata.substring(8, 10), 16);//第四位数

                    sDevice2E.setPassword(String.valueOf(relay1) + relay2 + relay3 + relay4);
                } else {
                    sDevice2E.setPassword("");
                }
            }

        } else if (devdata.startsWith("A7")) { // A7
            // A7 carries nothing further and is tagged like a child-list frame.
            sDevice2E.setCodeType(51);

        } else if (devdata.startsWith("A8")) { // A8
            // 上报异常
            sDevice2E.setCodeType(63);
            // This needs at least four characters; a bare A8 throws
            // StringIndexOutOfBoundsException. Only 01 marks an exception as reported.
            sDevice2E.setExceptionResult("01".equals(devdata.substring(2, 4)));
        }
        return sDevice2E;
    }

    // 发送数据
    public Device getDevice(BaseBean bean) {
        // Null in, null out. A non-null bean must be a Device2E or the cast throws
        // ClassCastException.
        if (null == bean) {
            return null;
        }
        Device2E device2E = (Device2E) bean;
        // PublicUtil supplies the Device with the common fields; this method sets only devdata.
        Device device = PublicUtil.getInstance().setBasicInfo(device2E);
        StringBuilder devdata = new StringBuilder();
        // Each code type writes one frame. A code type with no case leaves devdata as an empty
        // string, which getBean reads back as a child frame with no children.
        switch (device2E.getCodeType()) {
            // Code type 0 is built the same way as 51.
            case 0:
            case 51:// 0001   获取子设备集合
                devdata.append("0001");
                // Without children the frame is 000100, exactly what getBean substitutes for empty
                // data.
                if (device2E.getChildDatas() != null && device2E.getChildDatas().size() > 0) {
                    int length = device2E.getChildDatas().size();
                    // Child count as one byte, then ten characters per child in the order getBean
                    // reads them.
                    devdata.append(Tool_TypeTranslated.decimal2hex(length, 2));
                    for (int i = 0; i < length; i++) {
                        ExtraDevice2E_ChildBean bean1 = device2E.getChildDatas().get(i);
                        // The status byte is assembled as eight bit characters, highest first;
                        // bits 2 and 3 stay 0.
                        StringBuilder itemData = new StringBuilder("00000000");
                        // 设置空开还是漏电
                        if (bean1.getType() == 1) {
                            itemData.replace(0, 1, "1");
                        } else {
                            itemData.replace(0, 1, "0");
                        }
                        // 设置开关状态
                        if (bean1.getSwitchState() == 3) {
                            itemData.replace(1, 2, "1");
                        } else {
                            itemData.replace(1, 2, "0");
                        }
                        // 设置故障状态
                        switch (bean1.getMalfunctionState()) {
                            case 5:
                                itemData.replace(4, 8, "0001");
                                break;
                            case 6:
                                itemData.replace(4, 8, "0010");
                                break;
                            case 7:
                                itemData.replace(4, 8, "0011");
                                break;
                            case 8:
                                itemData.replace(4, 8, "0100");
                                break;
                            case 9:
                                itemData.replace(4, 8, "0101");
                                break;
                            case 10:
                                itemData.replace(4, 8, "0110");
                                break;
                            case 11:
                                itemData.replace(4, 8, "0111");
                                break;
                            case 12:
                                itemData.replace(4, 8, "1000");
                                break;
                        }
                        devdata.append(Tool_TypeTranslated.binaryString2hexString(itemData.toString()));
                        // getKw fills the first 16-bit field and getElectricity the second.
                        devdata.append(Tool_TypeTranslated.decimal2hex(bean1.getKw(), 4));
                        devdata.append(Tool_TypeTranslated.decimal2hex(bean1.getElectricity(), 4));
                    }
                } else {
                    devdata.append("00");
                }
                break;
            // Code type 50 sends the bare A7 prefix.
            case 50://A7
                devdata.append("A7");
                break;
            // Code type 52 builds the full A0 frame. Electric and alert data must both be set, or
            // the getters below throw NullPointerException.
            case 52://A0
                devdata.append("A0");
                devdata.append(Tool_TypeTranslated.decimal2hex(device2E.getCurrentChild(), 2));
                ExtraDevice2E_EelectricBean electricBean = device2E.getElectricData();
                devdata.append(Tool_TypeTranslated.decimal2hex(electricBean.getValidValueMa(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(electricBean.getValidValueVoltage(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(electricBean.getLeakageMa(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(electricBean.getElectricity(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(electricBean.getTemp(), 4));

                ExtraDevice2E_AlertBean alertBean = device2E.getAlertData();
                devdata.append(Tool_TypeTranslated.decimal2hex(alertBean.getLimitedCoeff(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(alertBean.getRemainingBattery(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(alertBean.getOverheatProtectionValue(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(alertBean.getLimitedPowerWarningValue(), 4));
                devdata.append(Tool_TypeTranslated.decimal2hex(alertBean.getResidualOperateCurrent(), 4));
                // The stored lock-control value itself is written as one byte, without the 13–15
                // to 00–02 mapping used for code type 54.
                devdata.append(Tool_TypeTranslated.decimal2hex(alertBean.getLockControl(), 2));
                break;
            // Code type 53 sends only the prefix and child index.
            case 53://A0
                devdata.append("A0");
                devdata.append(Tool_TypeTranslated.decimal2hex(device2E.getCurrentChild(), 2));
                break;
            case 54://A1
                devdata.append("A1");
                devdata.append(Tool_TypeTranslated.decimal2hex(device2E.getCurrentChild(), 2));
                // Without alert data the frame stops after the child index.
                if (device2E.getAlertData() != null) {
                    // Mask bits are set highest first in the same order getBean reads them; bits 6
                    // and 7 stay 0.
                    StringBuilder mode = new StringBuilder("00000000");
                    ExtraDevice2E_AlertBean alert = device2E.getAlertData();
                    if (alert.isEnableLimitedCoeff()) {
                        mode.replace(0, 1, "1");
                    }
                    if (alert.isEnableRemainingBattery()) {
                        mode.replace(1, 2, "1");
                    }
                    if (alert.isEnableOverheatProtectionValue()) {
                        mode.replace(2, 3, "1");
                    }
                    if (alert.isEnableLimitedPowerWarningValue()) {
                        mode.replace(3, 4, "1");
                    }
                    if (alert.isEnableResidualOperateCurrent()) {
                        mode.replace(4, 5, "1");
                    }
                    if (alert.isEnableLockControl()) {
                        mode.replace(5, 6, "1");
                    }
                    devdata.append(Tool_TypeTranslated.binaryString2hexString(mode.toString()));
                    devdata.append(Tool_TypeTranslated.decimal2hex(alert.getLimitedCoeff(), 4));
                    devdata.append(Tool_TypeTranslated.decimal2hex(alert.getRemainingBattery(), 4));
                    devdata.append(Tool_TypeTranslated.decimal2hex(alert.getOverheatProtectionValue(), 4));
                    devdata.append(Tool_TypeTranslated.decimal2hex(alert.getLimitedPowerWarningValue(), 4));
                    devdata.append(Tool_TypeTranslated.decimal2hex(alert.getResidualOperateCurrent(), 4));
                    // Lock control 14 becomes 01 and 15 becomes 02; 13 and any other value become
                    // 00, the inverse of getBean's decoding.
                    switch (alert.getLockControl()) {
                        case 13:
                        default:
                            devdata.append("00");
                            break;
                        case 14:
                            devdata.append("01");
                            break;
                        case 15:
                            devdata.append("02");
                            break;
                    }
                }
                break;
            case 55://A1
                devdata.append("A1");
                devdata.append(Tool_TypeTranslated.decimal2hex(device2E.getCurrentChild(), 2));
                // Result byte 01 for true and 00 for false, as getBean expects in a six-character
                // A1 frame.
                if (device2E.isAlerlResult()) {
                    devdata.append("01");
                } else {
                    devdata.append("00");
                }
                break;
            case 56://A4:设置电锁子设备
                devdata.append("A4");
                // Gates are written in list order, one byte each, so list position becomes the id
                // getBean assigns; an empty or null list sends just A4.
                if (device2E.getGateDatas() != null && device2E.getGateDatas().size() > 0) {
                    for (ExtraDevice2E_GateBean bean2 : device2E.getGateDatas()) {
                        StringBuilder itemData = new StringBuilder("00000000");
                        if (bean2.isEnable()) {
                            itemData.replace(0, 1, "1");
                        }
                        if (bean2.isLeakTest()) {
                            itemData.replace(5, 6, "1");
                        }
                        if (bean2.isMalfunctionOpen()) {
                            itemData.replace(6, 7, "1");
                        }
                        if (bean2.isMalfunctionClose()) {
                            itemData.replace(7, 8, "1");
                        }
                        devdata.append(Tool_TypeTranslated.binaryString2hexString(itemData.toString()));
                    }
                }
                break;
            case 58://A5
                devdata.append("A5");

                // The password must be non-null. Exactly four characters are sent digit by digit,
                // anything else as FFFFFFFF, and a non-digit character throws
                // NumberFormatException. Example: 1234 goes out as the bytes 01 02 03 04.
                if (4 == device2E.getPassword().length()) {
                    int relay1 = Integer.parseInt(device2E.getPassword().substring(0, 1));
                    int relay2 = Integer.parseInt(device2E.getPassword().substring(1, 2));
                    int relay3 = Integer.parseInt(device2E.getPassword().substring(2, 3));
                    int relay4 = Integer.parseInt(device2E.getPassword().substring(3, 4));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay1, 2));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay2, 2));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay3, 2));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay4, 2));
                } else {
                    devdata.append("FFFFFFFF");
                }
                break;
            case 59://A5
                devdata.append("A5");
                // Result byte 01 or 00, matching the four-character A5 frame getBean reads.
                if (device2E.isPwdResult()) {
                    devdata.append("01");
                } else {
                    devdata.append("00");
                }
                break;
            case 60://A6
                // The bare A6 prefix is the password query.
                devdata.append("A6");
                break;
            case 61:// A6
                devdata.append("A6");

                // Same encoding and preconditions as code type 58, under the A6 prefix.
                if (4 == device2E.getPassword().length()) {
                    int relay1 = Integer.parseInt(device2E.getPassword().substring(0, 1));
                    int relay2 = Integer.parseInt(device2E.getPassword().substring(1, 2));
                    int relay3 = Integer.parseInt(device2E.getPassword().substring(2, 3));
                    int relay4 = Integer.parseInt(device2E.getPassword().substring(3, 4));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay1, 2));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay2, 2));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay3, 2));
                    devdata.append(Tool_TypeTranslated.decimal2hex(relay4, 2));
                } else {
                    devdata.append("FFFFFFFF");
                }
                break;
            case 63://A8
                devdata.append("A8");
                // Code type 63 sends the child index after A8, while 64 sends the exception flag
                // in that byte.
                devdata.append(Tool_TypeTranslated.decimal2hex(device2E.getCurrentChild(), 2));
                break;
            case 64://A8
                devdata.append("A8");
                devdata.append(device2E.isExceptionResult() ? "01" : "00");
                break;
        }
        device.setDevdata(devdata.toString());
        return device;
    }
}
