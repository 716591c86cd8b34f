/*
 * Drives a device described by a Device1C bean by editing fields on the caller's own bean and
 * sending PublicUtil's conversion of it. Each public method first checks the bean type. It then
 * sets an operate code of 3, 4 or 5, plus any switch it changes, and zeroes the three timer fields
 * so they always go out as 0. Because the same bean object is edited in place, switches set by
 * earlier calls stay in it and are sent again with every later command.
 */
package com.prirolia.sdk.control;

import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1C;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class Device1CControl {


    /**
     * Logs an error and returns false for any other bean type, and also for null, since instanceof
     * is false for null. Callers then return without sending.
     */
    private Boolean isCheckBean(BaseBean baseBean) {
        if (baseBean instanceof Device1C) {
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
        Device1C device1C = (Device1C) baseBean;
        // Operate is 3 here, 4 in down, and 5 in stop and in every switch method.
        device1C.setOperate(3);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 停止
     */
    public void stop(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;
        Device1C device1C = (Device1C) baseBean;
        device1C.setOperate(5);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 向下
     */
    public void down(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) return;
        Device1C device1C = (Device1C) baseBean;
        device1C.setOperate(4);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 风干开关
     */
    public void winddryMode(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;
        Device1C device1C = (Device1C) baseBean;
        device1C.setOperate(5);
        // Winddry and bakedry are kept exclusive: this call always clears bakedry, and bakedryMode
        // clears winddry in the same way.
        device1C.setBakedry(false);
        device1C.setWinddry(isOpen);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 烘干开关
     */
    public void bakedryMode(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;

        Device1C device1C = (Device1C) baseBean;
        device1C.setOperate(5);
        device1C.setBakedry(isOpen);
        device1C.setWinddry(false);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 杀菌开关
     */
    public void disinfectionSwitch(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;

        Device1C device1C = (Device1C) baseBean;
        device1C.setOperate(5);
        // Only disinfection changes here; winddry, bakedry and light keep whatever the bean
        // already holds.
        device1C.setDisinfection(isOpen);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }

    /**
     * 灯光
     */
    public void lightSwitch(BaseBean baseBean, Boolean isOpen) {
        if (!isCheckBean(baseBean)) return;

        Device1C device1C = (Device1C) baseBean;
        device1C.setOperate(5);
        device1C.setLight(isOpen);
        device1C.setWinddryTime(0);
        device1C.setBakedryTime(0);
        device1C.setDisinfectionTime(0);

        PublicUtil.getInstance().send(PublicUtil.getInstance().convert(device1C));
    }
}
