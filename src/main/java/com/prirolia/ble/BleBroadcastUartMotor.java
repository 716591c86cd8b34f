/*
 * Builds the hex command strings for a motor. Open, close and pause are fixed four-digit codes,
 * and a position command appends a percentage as two hex digits. Further settings are picked by a
 * text key. Every method is static and returns a string, and no state is shared.
 */
package com.prirolia.ble;

public class BleBroadcastUartMotor {

    public static String devdata_ble_26_motor_open() {
        return "0101";
    }

    public static String devdata_ble_26_motor_close() {
        return "0102";
    }

    public static String devdata_ble_26_motor_pause() {
        return "0103";
    }

    /**
     * An out-of-range percent falls back to 50, so -5 and 120 both give "020432"; 75 gives
     * "02044B".
     */
    public static String devdata_ble_26_motor_percentage(int percent) {
        StringBuilder s = new StringBuilder();
        s.append("0204");
        if (percent < 0 || percent > 100) {
            s.append(String.format("%02X", 50));
        } else {
            s.append(String.format("%02X", percent));
        }
        return s.toString();
    }

    /**
     * Switching on a null key throws NullPointerException, and an unknown key returns an empty
     * string.
     */
    public static String devdata_ble_26_motor_other(String DevDataUtils, int[]... p) {
        switch (DevDataUtils) {
            case "speed"://设置马达速度
                // With no arrays passed, p is empty and the result is an empty string. Speed 200
                // gives "020FC8", and an empty first array throws.
                if (p != null && p.length > 0) {
                    // Only the first element of the first int[] is used as the speed value.
                    return "020F" + String.format("%02X", p[0][0]);
                } else {
                    return "";
                }
            case "motor set limit bottom": //设置马达电机下限位
                return "020601";
            case "motor delete limit bottom": //删除马达电机下限位
                return "020600";
            case "motor set limit top": //设置马达电机上限位
                return "020501";
            case "motor delete limit top": //删除马达电机上限位
                return "020500";
            case "motor set pull open": //设置马达拉绳开
                return "020A00";
            case "motor set pull close": //设置马达拉绳关
                return "020A01";
            case "motor set direction positive": //设置马达电机正转
                return "020901";
            case "motor set direction negative": //设置马达电机反转
                return "020900";
            case "motor set limit center": //设置马达电机中间限位
                return "020D01";
            case "motor delete limit center": //删除马达电机中间限位
                return "020D00";
            case "motor set mode linkage": //设置马达电机联动模式
                return "021200";
            case "motor set mode jog": //设置马达电机点动模式
                return "021201";
            default:
                return "";
        }
    }


}
