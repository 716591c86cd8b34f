/*
 * Offers the same command set as Device1CControl for a Device1C_s5 bean. Each method checks the
 * type, edits the caller's bean in place and sends PublicUtil's conversion of it. It sets only the
 * operate code and the switch concerned, so every other field goes out as the bean already holds
 * it, including values left by earlier calls.
 */
package com.prirolia.sdk.control;

import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1C_s5;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class Device1Cs5Control {


    /**
     * Returns false and logs "BeanType Error" for null or any bean that is not a Device1C_s5, so
     * nothing is sent.
     */
    private Boolean isCheckBean(BaseBean baseBean) {
        if (baseBean instanceof Device1C_s5) {
            return true;
        }
        Tool_Log4Trace.showError("BeanType Error");
        return false;
    }

    /**
     * 向上
     */
    public void up(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;
        Device1C_s5 device1C = (Device1C_s5) baseBean;
        // Operate is 3 for up, 4 for down, and 5 for stop and for each switch command.
        device1C.setOperate(3);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 停止
     */
    public void stop(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;
        Device1C_s5 device1C = (Device1C_s5) baseBean;
        device1C.setOperate(5);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 向下
     */
    public void down(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;
        Device1C_s5 device1C = (Device1C_s5) baseBean;
        device1C.setOperate(4);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 风干开关
     */
    public void winddryMode(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;
        Device1C_s5 device1C = (Device1C_s5) baseBean;
        device1C.setOperate(5);
        // Setting winddry always clears bakedry, and bakedryMode clears winddry, so at most one of
        // the two is on after either call.
        device1C.setBakedry(false);
        device1C.setWinddry(isOpen);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 烘干开关
     */
    public void bakedryMode(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;

        Device1C_s5 device1C = (Device1C_s5) baseBean;
        device1C.setOperate(5);
        device1C.setBakedry(isOpen);
        device1C.setWinddry(false);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 杀菌开关
     */
    public void disinfectionSwitch(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;

        Device1C_s5 device1C = (Device1C_s5) baseBean;
        device1C.setOperate(5);
        // Disinfection changes alone here, as light does in lightSwitch; the drying flags are left
        // as they were.
        device1C.setDisinfection(isOpen);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 灯光
     */
    public void lightSwitch(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;

        Device1C_s5 device1C = (Device1C_s5) baseBean;
        device1C.setOperate(5);
        device1C.setLight(isOpen);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }
}
