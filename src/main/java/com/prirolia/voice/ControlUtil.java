/*
 * Routes recognized voice text to a device-category handler chosen by the device's numeric type,
 * and passes the device that handler returns to the listener tagged "Device". Handlers are created
 * lazily and kept in fields, so later calls on the same ControlUtil reuse the cached instances.
 * Types 1 to 3 are split by the size of the power list: one entry goes to the single-road handler
 * and any other size to the multi-road handler. A null power list reports the device unchanged.
 * Types without a case produce an "Errer" callback with a null device. Every path calls the
 * listener once, before getDevice returns.
 */
package com.prirolia.voice;

import com.prirolia.activities.voice.VoiceCallBackListener;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.voice.categoryControlCmd.Air2AUtil;
import com.prirolia.voice.categoryControlCmd.AirCentralUtil;
import com.prirolia.voice.categoryControlCmd.AirUtil;
import com.prirolia.voice.categoryControlCmd.AirerUtil;
import com.prirolia.voice.categoryControlCmd.BathHeaterUtil;
import com.prirolia.voice.categoryControlCmd.CUtil;
import com.prirolia.voice.categoryControlCmd.CWUtil;
import com.prirolia.voice.categoryControlCmd.CurtainPercentUtil;
import com.prirolia.voice.categoryControlCmd.CurtainUtil;
import com.prirolia.voice.categoryControlCmd.HeaterUtil;
import com.prirolia.voice.categoryControlCmd.ManyRoadUtil;
import com.prirolia.voice.categoryControlCmd.RGBCUtil;
import com.prirolia.voice.categoryControlCmd.RGBCWUtil;
import com.prirolia.voice.categoryControlCmd.RGBUtil;
import com.prirolia.voice.categoryControlCmd.SingleRoadUtil;
import com.prirolia.voice.categoryControlCmd.TimerPlugUtil;

/**
 * 语音识别结果控制
 */

public class ControlUtil {

    /**
     * Each handler field stays null until the first device of its type is handled, and is reused
     * afterwards.
     */
    private SingleRoadUtil singleRoadUtil;// 单路控制
    private ManyRoadUtil manyRoadUtil;// 多路控制
    private CUtil cUtil;// 冷暖灯泡单灯控制
    private RGBCUtil rgbcUtil;// RGB + C 模式 灯泡单灯控制
    private RGBUtil rgbUtil;// RGB 模式 灯泡单灯控制
    private CWUtil cwUtil;// 冷暖模式 灯泡单灯控制
    private RGBCWUtil rgbcwUtil;// RGBCW 模式 灯泡单灯控制
    private CurtainUtil curtainUtil;//窗帘控制
    private HeaterUtil heaterUtil;//电热控制
    private BathHeaterUtil bathHeaterUtil;//浴霸控制
    private AirCentralUtil airCentralUtil;//中央空调控制
    private Air2AUtil air2AUtil;//二代空调控制
    private AirerUtil airerUtil;//风暖机控制
    private CurtainPercentUtil curtainPercentUtil;//百分比窗帘控制
    private AirUtil airUtil;//老款空调控制
    private TimerPlugUtil timerPlugUtil;//计时插座控制

    /**
     * device must be non-null because getType is called on it directly; the local variable is
     * replaced by the handler's return value, and that value is what the listener receives.
     */
    public void getDevice(String text, Device device, VoiceCallBackListener callBackListener) {

        // Each case follows the same three steps: create the handler if absent, replace device
        // with the handler's result, then report it.
        switch (device.getType()) {

            case 1:
            case 2:
            case 3:// 开关类设备，按路数区分
                // With a null power list no handler runs and the original device is reported as
                // is.
                if (device.getPower() != null) {
                    // Exactly one road selects the single-road handler; sizes 0, 2 or more go to
                    // the multi-road branch.
                    if (device.getPower().size() == 1) {
                        if (singleRoadUtil == null) {
                            singleRoadUtil = new SingleRoadUtil();
                        }
                        device = singleRoadUtil.getDevice(text, device);
                    } else {
                        if (manyRoadUtil == null) {
                            manyRoadUtil = new ManyRoadUtil();
                        }
                        device = new ManyRoadUtil().getDevice(text, device);
                    }
                }
                // This callback is reached for types 1 to 3 whether or not a handler ran.
                callBackListener.CallBack("Device", device);
                break;

            // Type 4 uses the cold/warm bulb handler, not the CW handler used for type 13.
            case 4:// 冷暖
                if (cUtil == null) {
                    cUtil = new CUtil();
                }
                device = cUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            // Types 5 and 10 share the older air-conditioner handler.
            case 5:
            case 10:// 老款空调
                if (airUtil == null) {
                    airUtil = new AirUtil();
                }
                device = airUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 11:// rgbcw
                if (rgbcwUtil == null) {
                    rgbcwUtil = new RGBCWUtil();
                }
                device = rgbcwUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 12:// rgb+c
                if (rgbcUtil == null) {
                    rgbcUtil = new RGBCUtil();
                }
                device = rgbcUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 13:// cw
                if (cwUtil == null) {
                    cwUtil = new CWUtil();
                }
                device = cwUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 15:// rgb
                if (rgbUtil == null) {
                    rgbUtil = new RGBUtil();
                }
                device = rgbUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 16:// 窗帘
                if (curtainUtil == null) {
                    curtainUtil = new CurtainUtil();
                }
                device = curtainUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 20:// 中央空调
                if (airCentralUtil == null) {
                    airCentralUtil = new AirCentralUtil();
                }
                device = airCentralUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 23:// 电热
                if (heaterUtil == null) {
                    heaterUtil = new HeaterUtil();
                }
                device = heaterUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 28:// 风暖机
                if (airerUtil == null) {
                    airerUtil = new AirerUtil();
                }
                device = airerUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            // Type 30 uses a separate handler from the type 16 curtain, matching the
            // percentage-curtain comment.
            case 30:// 百分比窗帘
                if (curtainPercentUtil == null) {
                    curtainPercentUtil = new CurtainPercentUtil();
                }
                device = curtainPercentUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 35:// 计时插座
                if (timerPlugUtil == null) {
                    timerPlugUtil = new TimerPlugUtil();
                }
                device = timerPlugUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 39:// 浴霸
                if (bathHeaterUtil == null) {
                    bathHeaterUtil = new BathHeaterUtil();
                }
                device = bathHeaterUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            case 42:// 二代空调
                if (air2AUtil == null) {
                    air2AUtil = new Air2AUtil();
                }
                device = air2AUtil.getDevice(text, device);
                callBackListener.CallBack("Device", device);
                break;

            // Unlisted types, for example 6 to 9 or 14, land here; the tag is the literal "Errer",
            // so listeners comparing tags must use that spelling.
            default:
                callBackListener.CallBack("Errer", null);
                break;
        }
    }

}
