/*
 * Builds hex-string command payloads for protocol 20 child devices and sends them. Each public
 * method converts the BaseBean to a Device through PublicDeviceConvert and returns silently when
 * that yields null, or when a required child bean is null. Otherwise it appends a command code
 * from A0 to A6 and the child's fields to devdata, then hands the Device to PublicDeviceControl.
 * Air-conditioner control delegates its payload to the static disposeAirV1 or disposeAirV3. The
 * static helper objects are created on first use and then shared by every instance of this class.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean;
import com.prirolia.sdk.control.Utils.OmnipotentAirUtil;
import com.prirolia.sdk.control.Utils.OmnipotentFanUtil;
import com.prirolia.sdk.control.Utils.OmnipotentProjectorUtil;
import com.prirolia.sdk.control.Utils.OmnipotentTVorDVBorNetWordUtil;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.param.key.OmnipotentAirV1Key;
import com.prirolia.sdk.param.key.OmnipotentAirV3Key;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * @Description : 万能传输协议：20
 */
public class Device20Control {

    /**
     * These helpers are created lazily in uploadCodeLibrary and reused afterwards. Being static,
     * they are shared across all Device20Control instances.
     */
    public static OmnipotentFanUtil omnipotentFanUtil;
    public static OmnipotentAirUtil omnipotentAirUtil;
    public static OmnipotentProjectorUtil omnipotentProjectorUtil;
    public static OmnipotentTVorDVBorNetWordUtil omnipotentTVorDVBorNetWordUtil;

    /**
     * These are created on first call by disposeAirV1 and disposeAirV3 respectively.
     */
    public static OmnipotentAirV1Key omnipotentAirV1Utils;
    public static OmnipotentAirV3Key omnipotentAirV3Utils;

    /**
     * @param childNum 新加子设备所占子设备槽位
     */
    public synchronized void addChildDevice(BaseBean baseBean, int childNum, int useLightCurtain) {
        // A null result ends the call before any devdata is built, so nothing is sent.
        Device device = convert(baseBean);
        if (device == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        // The add-child command is A0, then childNum and useLightCurtain, each passed to
        // decimal2hex with width 2, then a fixed "00000000" trailer. delChildDevice builds the
        // same layout with A1.
        devData.append("A0");
        devData.append(Tool_TypeTranslated.decimal2hex(childNum, 2));
        devData.append(Tool_TypeTranslated.decimal2hex(useLightCurtain, 2));
        devData.append("00000000");

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @param childNum 删除子设备所占子设备槽位
     */
    public synchronized void delChildDevice(BaseBean baseBean, int childNum, int useLightCurtain) {
        Device device = convert(baseBean);
        if (device == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        devData.append("A1");
        devData.append(Tool_TypeTranslated.decimal2hex(childNum, 2));
        devData.append(Tool_TypeTranslated.decimal2hex(useLightCurtain, 2));
        devData.append("00000000");

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @Description : 空调遥控器
     */
    public synchronized void controlAirDevice(BaseBean baseBean, ExtraDevice20_ChildBean child) {
        Device device = convert(baseBean);
        if (device == null || child == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        // Control commands for air and other devices share code A2. Air commands add the V1 or V3
        // payload chosen below.
        devData.append("A2");
        devData.append(Tool_TypeTranslated.decimal2hex(child.getId(), 2));
        devData.append(Tool_TypeTranslated.decimal2hex(child.getType(), 2));

        // The group is left-padded with zeros to four characters, so "12" becomes "0012". A group
        // longer than four characters is appended unchanged.
        String group = child.getGroup();
        if (group.length() == 0) {
            devData.append("0000");
        } else if (group.length() == 1) {
            devData.append("000");
        } else if (group.length() == 2) {
            devData.append("00");
        } else if (group.length() == 3) {
            devData.append("0");
        }
        devData.append(group);

        String groupIndex = child.getGroupVersion();
        // A one-character version such as "1" becomes "01". The comparison further down treats
        // "1" the same as "01".
        if (groupIndex.length() == 1) {
            devData.append("0");
        }
        devData.append(groupIndex);

        // Only "01" or "1" selects the V1 encoding. Every other version uses V3.
        if (groupIndex.equals("01") || groupIndex.equals("1")) {
            devData.append(disposeAirV1(child));
        } else {
            devData.append(disposeAirV3(child));
        }

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @Description : 除空调的其他遥控器
     */
    public synchronized void controlOtherDevice(BaseBean baseBean, ExtraDevice20_ChildBean child, String dataControl) {
        // The header is the same as controlAirDevice's: A2, child id, type, the padded group and
        // the padded version.
        Device device = convert(baseBean);
        if (device == null || child == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        devData.append("A2");
        devData.append(Tool_TypeTranslated.decimal2hex(child.getId(), 2));
        devData.append(Tool_TypeTranslated.decimal2hex(child.getType(), 2));

        String group = child.getGroup();
        if (group.length() == 0) {
            devData.append("0000");
        } else if (group.length() == 1) {
            devData.append("000");
        } else if (group.length() == 2) {
            devData.append("00");
        } else if (group.length() == 3) {
            devData.append("0");
        }
        devData.append(group);

        String groupIndex = child.getGroupVersion();
        if (groupIndex.length() == 1) {
            devData.append("0");
        }
        devData.append(groupIndex);
        // A one-character control value such as "5" is padded to "05". Six zeros follow it,
        // filling the space the air payload occupies in controlAirDevice.
        if (dataControl.length() == 1) {
            devData.append("0");
        }
        devData.append(dataControl);
        devData.append("000000");

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @param childNum 配对到的子设备所占子设备槽位
     * @param dataGroup 组
     * @param data 数据
     */
    public synchronized void pairChildDevice(BaseBean baseBean, ExtraDevice20_ChildBean child, int childNum, int dataGroup, String data) {
        Device device = convert(baseBean);
        if (device == null || child == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        // Pairing sends A3 and zero group "0000", then slot, data group, a length field and the
        // raw data.
        devData.append("A3");
        devData.append(Tool_TypeTranslated.decimal2hex(child.getId(), 2));
        devData.append(Tool_TypeTranslated.decimal2hex(child.getType(), 2));
        devData.append("0000");
        devData.append(Tool_TypeTranslated.decimal2hex(childNum, 2));
        devData.append(Tool_TypeTranslated.decimal2hex(dataGroup, 2));
        // The length field counts character pairs, so data "A1B2C3" gives 6 / 2 = 3.
        devData.append(Tool_TypeTranslated.decimal2hex(data.length() / 2, 2));
        devData.append(data);

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @param appId 网关控制的APPID
     * @param mouduleType 模块类型
     * @param formatType 编码类型
     * @param data 数据
     */
    public synchronized void uploadCodeLibrary(BaseBean baseBean, ExtraDevice20_ChildBean child, int appId,
                                               int mouduleType, int formatType, String fingerPrint, String data) {
        Device device = convert(baseBean);
        if (device == null || child == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        devData.append("A4");
        devData.append(Tool_TypeTranslated.decimal2hex(child.getId(), 2));
        devData.append(Tool_TypeTranslated.decimal2hex(child.getType(), 2));
        // The group field is fixed at "0000" for uploads. appId is converted with width 2, while
        // mouduleType and formatType use width 4.
        devData.append("0000");
        devData.append(Tool_TypeTranslated.decimal2hex(appId, 2));
        devData.append(Tool_TypeTranslated.decimal2hex(mouduleType, 4));
        devData.append(Tool_TypeTranslated.decimal2hex(formatType, 4));

        // The child type picks the helper that encodes fingerPrint. Types 1, 2 and 10 share the
        // TV/DVB/network helper, 5 uses the projector helper and 6 the fan helper. Type 7 uses the
        // air helper, which also takes appId. Any other type gets the fixed "FFFFFFFF".
        switch (child.getType()) {
            case 1:
            case 2:
                if (omnipotentTVorDVBorNetWordUtil == null) {
                    omnipotentTVorDVBorNetWordUtil = new OmnipotentTVorDVBorNetWordUtil();
                }
                devData.append(omnipotentTVorDVBorNetWordUtil.uploadCodeMethod(fingerPrint));
                break;
            case 5:
                if (omnipotentProjectorUtil == null) {
                    omnipotentProjectorUtil = new OmnipotentProjectorUtil();
                }
                devData.append(omnipotentProjectorUtil.uploadCodeMethod(fingerPrint));
                break;
            case 6:
                if (omnipotentFanUtil == null) {
                    omnipotentFanUtil = new OmnipotentFanUtil();
                }
                devData.append(omnipotentFanUtil.uploadCodeMethod(fingerPrint));
                break;
            case 7:
                if (omnipotentAirUtil == null) {
                    omnipotentAirUtil = new OmnipotentAirUtil();
                }
                devData.append(omnipotentAirUtil.uploadCodeMethod(appId, fingerPrint));
                break;
            case 10:
                if (omnipotentTVorDVBorNetWordUtil == null) {
                    omnipotentTVorDVBorNetWordUtil = new OmnipotentTVorDVBorNetWordUtil();
                }
                devData.append(omnipotentTVorDVBorNetWordUtil.uploadCodeMethod(fingerPrint));
                break;
            default:
                devData.append("FFFFFFFF");
                break;
        }

        // As in pairChildDevice, the length is the number of character pairs in data.
        devData.append(Tool_TypeTranslated.decimal2hex(data.length() / 2, 2));
        devData.append(data);

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @Description : 码库学习:开始码库学习
     */
    public synchronized void studyKey(BaseBean baseBean, ExtraDevice20_ChildBean child, int channel) {
        Device device = convert(baseBean);
        if (device == null || child == null) {
            return;
        }

        StringBuilder devData = new StringBuilder();
        // A5 starts learning on a channel. The header matches the control commands.
        devData.append("A5");
        devData.append(Tool_TypeTranslated.decimal2hex(child.getId(), 2));
        devData.append(Tool_TypeTranslated.decimal2hex(child.getType(), 2));

        String group = child.getGroup();
        if (group.length() == 0) {
            devData.append("0000");
        } else if (group.length() == 1) {
            devData.append("000");
        } else if (group.length() == 2) {
            devData.append("00");
        } else if (group.length() == 3) {
            devData.append("0");
        }
        devData.append(group);

        String groupIndex = child.getGroupVersion();
        if (groupIndex.length() == 1) {
            devData.append("0");
        }
        devData.append(groupIndex);

        // The channel is sent one higher, so channel 0 goes out as 1. clearKey uses the same
        // offset.
        devData.append(Tool_TypeTranslated.decimal2hex(channel + 1, 2));

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * @Description : 码库学习:清除所有的通道
     */
    public synchronized void clearAllKey(BaseBean baseBean, ExtraDevice20_ChildBean child) {
        // clearKey sends channel + 1, so 254 goes out as FF, the clear-all channel.
        clearKey(baseBean, child, 254);
    }

    /**
     * @Description : 码库学习:清除指定的通道
     */
    public synchronized void clearKey(BaseBean baseBean, ExtraDevice20_ChildBean child, int channel) {
        Device device = convert(baseBean);
        if (device == null || child == null) {
            return;
        }
        StringBuilder devData = new StringBuilder();
        devData.append("A6");
        devData.append(Tool_TypeTranslated.decimal2hex(child.getId(), 2));
        devData.append(Tool_TypeTranslated.decimal2hex(child.getType(), 2));

        String group = child.getGroup();
        if (group.length() == 0) {
            devData.append("0000");
        } else if (group.length() == 1) {
            devData.append("000");
        } else if (group.length() == 2) {
            devData.append("00");
        } else if (group.length() == 3) {
            devData.append("0");
        }
        devData.append(group);

        String groupIndex = child.getGroupVersion();
        if (groupIndex.length() == 1) {
            devData.append("0");
        }
        devData.append(groupIndex);

        devData.append(Tool_TypeTranslated.decimal2hex(channel + 1, 2));

        device.setDevdata(devData.toString());

        send(device);
    }

    /**
     * This is the single conversion point for all commands. Callers treat a null Device as "do
     * nothing".
     */
    private Device convert(BaseBean baseBean) {
        return PublicDeviceConvert.getInstance().convertDevice(baseBean);
    }

    private void send(Device device) {
        PublicDeviceControl.getInstance().controlDevice(device);
    }

    /**
     * The V1 air payload is always "000000" followed by at most one code, so it is normally eight
     * characters. Mode 2 maps temperatures 16 to 30 to codes 03 to 11, which is the temperature
     * minus 13 in hex. Mode 5 maps the same range to 14 to 22, the temperature plus 4. For
     * example, mode 5 at 20 degrees gives hex 18. A temperature outside 16 to 30 in those modes
     * appends nothing, leaving just "000000". Modes 6 and unknown modes both give "00".
     */
    public static synchronized String disposeAirV1(ExtraDevice20_ChildBean extraDevice20_childBean) {
        StringBuilder dataControl = new StringBuilder("000000");
        if (omnipotentAirV1Utils == null) {
            omnipotentAirV1Utils = new OmnipotentAirV1Key();
        }
        switch (extraDevice20_childBean.getMode()) {
            case 1:
                dataControl.append("02");
                break;
            case 2:
                if (extraDevice20_childBean.getTemp() == 16) {
                    dataControl.append("03");
                } else if (extraDevice20_childBean.getTemp() == 17) {
                    dataControl.append("04");
                } else if (extraDevice20_childBean.getTemp() == 18) {
                    dataControl.append("05");
                } else if (extraDevice20_childBean.getTemp() == 19) {
                    dataControl.append("06");
                } else if (extraDevice20_childBean.getTemp() == 20) {
                    dataControl.append("07");
                } else if (extraDevice20_childBean.getTemp() == 21) {
                    dataControl.append("08");
                } else if (extraDevice20_childBean.getTemp() == 22) {
                    dataControl.append("09");
                } else if (extraDevice20_childBean.getTemp() == 23) {
                    dataControl.append("0A");
                } else if (extraDevice20_childBean.getTemp() == 24) {
                    dataControl.append("0B");
                } else if (extraDevice20_childBean.getTemp() == 25) {
                    dataControl.append("0C");
                } else if (extraDevice20_childBean.getTemp() == 26) {
                    dataControl.append("0D");
                } else if (extraDevice20_childBean.getTemp() == 27) {
                    dataControl.append("0E");
                } else if (extraDevice20_childBean.getTemp() == 28) {
                    dataControl.append("0F");
                } else if (extraDevice20_childBean.getTemp() == 29) {
                    dataControl.append("10");
                } else if (extraDevice20_childBean.getTemp() == 30) {
                    dataControl.append("11");
                }
                break;
            case 3:
                dataControl.append("12");
                break;
            case 4:
                dataControl.append("13");
                break;
            case 5:
                if (extraDevice20_childBean.getTemp() == 16) {
                    dataControl.append("14");
                } else if (extraDevice20_childBean.getTemp() == 17) {
                    dataControl.append("15");
                } else if (extraDevice20_childBean.getTemp() == 18) {
                    dataControl.append("16");
                } else if (extraDevice20_childBean.getTemp() == 19) {
                    dataControl.append("17");
                } else if (extraDevice20_childBean.getTemp() == 20) {
                    dataControl.append("18");
                } else if (extraDevice20_childBean.getTemp() == 21) {
                    dataControl.append("19");
                } else if (extraDevice20_childBean.getTemp() == 22) {
                    dataControl.append("1A");
                } else if (extraDevice20_childBean.getTemp() == 23) {
                    dataControl.append("1B");
                } else if (extraDevice20_childBean.getTemp() == 24) {
                    dataControl.append("1C");
                } else if (extraDevice20_childBean.getTemp() == 25) {
                    dataControl.append("1D");
                } else if (extraDevice20_childBean.getTemp() == 26) {
                    dataControl.append("1E");
                } else if (extraDevice20_childBean.getTemp() == 27) {
                    dataControl.append("1F");
                } else if (extraDevice20_childBean.getTemp() == 28) {
                    dataControl.append("20");
                } else if (extraDevice20_childBean.getTemp() == 29) {
                    dataControl.append("21");
                } else if (extraDevice20_childBean.getTemp() == 30) {
                    dataControl.append("22");
                }
                break;
            case 6:
                dataControl.append("00");
                break;
            case 7:
                dataControl.append("01");
                break;
            default:
                dataControl.append("00");
                break;
        }
        return dataControl.toString();
    }

    /**
     * The V3 air payload starts with a mode byte. For modes 6 and 7 it ends right after that byte
     * with "000000", so speed, directions and temperature are ignored. For every other mode it
     * appends a mode byte (01 to 05, otherwise 00), a speed byte (speed 8 to 11 gives 01 to 04,
     * otherwise 00), and one character each for the up-down and left-right directions. That last
     * character is 1 or 2 for 12/13 and 14/15, otherwise 0. The temperature comes last.
     */
    public static synchronized String disposeAirV3(ExtraDevice20_ChildBean extraDevice20_childBean) {
        StringBuilder dataControl = new StringBuilder("");
        if (omnipotentAirV3Utils == null) {
            omnipotentAirV3Utils = new OmnipotentAirV3Key();
        }
        if (extraDevice20_childBean.getMode() == 6) {
            dataControl.append("06");
            dataControl.append("000000");
        } else if (extraDevice20_childBean.getMode() == 7) {
            dataControl.append("07");
            dataControl.append("000000");
        } else {
            switch (extraDevice20_childBean.getMode()) {
                case 1:
                    dataControl.append("01");
                    break;
                case 2:
                    dataControl.append("02");
                    break;
                case 3:
                    dataControl.append("03");
                    break;
                case 4:
                    dataControl.append("04");
                    break;
                case 5:
                    dataControl.append("05");
                    break;
                case 6:
                    dataControl.append("06");
                    break;
                case 7:
                    dataControl.append("07");
                    break;
                default:
                    dataControl.append("00");
                    break;
            }

            switch (extraDevice20_childBean.getSpeed()) {
                case 8:
                    dataControl.append("01");
                    break;
                case 9:
                    dataControl.append("02");
                    break;
                case 10:
                    dataControl.append("03");
                    break;
                case 11:
                    dataControl.append("04");
                    break;
                default:
                    dataControl.append("00");
                    break;
            }

            // The two single-character direction values together fill one two-character field. For
            // example, up-down 12 with any unmatched left-right value gives "10".
            switch (extraDevice20_childBean.getDirectionTD()) {
                case 12:
                    dataControl.append("1");
                    break;
                case 13:
                    dataControl.append("2");
                    break;
                default:
                    dataControl.append("0");
                    break;
            }

            switch (extraDevice20_childBean.getDirectionLR()) {
                case 14:
                    dataControl.append("1");
                    break;
                case 15:
                    dataControl.append("2");
                    break;
                default:
                    dataControl.append("0");
                    break;
            }

            // The temperature is passed as a decimal value to decimal2hex with width 2. For
            // example, mode 1, speed 9 and up-down 12 give "01" "02" "10" followed by the
            // converted temperature.
            dataControl.append(Tool_TypeTranslated.decimal2hex(extraDevice20_childBean.getTemp(), 2));
        }
        return dataControl.toString();
    }

}
