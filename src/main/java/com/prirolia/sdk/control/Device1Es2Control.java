/*
 * Builds and sends fixed commands for a Device1E_s2 bean. Every public method follows the same
 * path. isCheckBean rejects other bean types, and PublicUtil.setBasicInfo turns the bean into a
 * Device. Devdata is then built from the bean's child type and version plus a four-character
 * command code, and PublicUtil.send transmits it. Only that command suffix differs between the
 * methods, and proportion also appends a two-digit hex value after its code.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1E_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class Device1Es2Control {

    /**
     * Every public method calls this check first. A null bean, or any BaseBean that is not a
     * Device1E_s2, fails instanceof, so an error is logged and the caller returns without sending
     * anything.
     */
    private Boolean isCheckBean(BaseBean baseBean) {
        if (!(baseBean instanceof Device1E_s2)) {
            Tool_Log4Trace.showError("BeanType Error");
            return false;
        }
        return true;
    }

    /**
     * @Description : 遥控器：打开
     */
    public void open(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) {
            return;
        }

        // The Device carries the bean's basic fields. Only its devdata is filled in below.
        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder devdata = new StringBuilder();
        // The header is child type followed by version. If either getter throws, the stack trace
        // is printed and the fixed values "0002" and "0001" are appended instead, so the command
        // is still sent.
        try {
            Device1E_s2 device1E_s2_1 = (Device1E_s2) baseBean;
            devdata.append(device1E_s2_1.getChildType());
            devdata.append(device1E_s2_1.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
            devdata.append("0002");
            devdata.append("0001");
        }

        // This is the command code for open. close, stop, proportion, motorTurn and motorFactory
        // build the same header and differ only in this suffix: 4040, 2020, 0101, A101 and A201.
        devdata.append("8080");

        device.setDevdata(devdata.toString());

        // Nothing is returned, so from the caller's side a bean rejected by isCheckBean and a
        // command that was sent look the same.
        PublicUtil.getInstance().send(device);
    }

    /**
     * @Description : 遥控器：关闭
     */
    public void close(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) {
            return;
        }

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder devdata = new StringBuilder();
        try {
            Device1E_s2 device1E_s2_1 = (Device1E_s2) baseBean;
            devdata.append(device1E_s2_1.getChildType());
            devdata.append(device1E_s2_1.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
            devdata.append("0002");
            devdata.append("0001");
        }

        devdata.append("4040");

        device.setDevdata(devdata.toString());

        PublicUtil.getInstance().send(device);
    }

    /**
     * @Description : 遥控器：停止
     */
    public void stop(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) {
            return;
        }

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder devdata = new StringBuilder();
        try {
            Device1E_s2 device1E_s2_1 = (Device1E_s2) baseBean;
            devdata.append(device1E_s2_1.getChildType());
            devdata.append(device1E_s2_1.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
            devdata.append("0002");
            devdata.append("0001");
        }

        devdata.append("2020");

        device.setDevdata(devdata.toString());

        PublicUtil.getInstance().send(device);
    }

    /**
     * @Description : 遥控器：比例
     */
    public void proportion(BaseBean baseBean, int proportion) {
        if (!isCheckBean(baseBean)) {
            return;
        }

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder devdata = new StringBuilder();
        try {
            Device1E_s2 device1E_s2_1 = (Device1E_s2) baseBean;
            devdata.append(device1E_s2_1.getChildType());
            devdata.append(device1E_s2_1.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
            devdata.append("0002");
            devdata.append("0001");
        }

        devdata.append("0101");

        // Values 0 to 15 get a leading zero so they fill two hex digits. For example, 10 gives
        // "0a" and 200 gives "c8". Integer.toHexString emits lowercase letters, while the fixed
        // command codes use uppercase.
        if (proportion < 16) {
            devdata.append("0");
        }
        devdata.append(Integer.toHexString(proportion));

        device.setDevdata(devdata.toString());

        PublicUtil.getInstance().send(device);
    }

    /**
     * @Description : 遥控器：电机点动
     */
    public void motorTurn(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) {
            return;
        }

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder devdata = new StringBuilder();
        try {
            Device1E_s2 device1E_s2_1 = (Device1E_s2) baseBean;
            devdata.append(device1E_s2_1.getChildType());
            devdata.append(device1E_s2_1.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
            devdata.append("0002");
            devdata.append("0001");
        }

        devdata.append("A101");

        device.setDevdata(devdata.toString());

        PublicUtil.getInstance().send(device);
    }

    /**
     * @Description : 遥控器：工厂模式
     */
    public void motorFactory(BaseBean baseBean) {
        if (!isCheckBean(baseBean)) {
            return;
        }

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
        StringBuilder devdata = new StringBuilder();
        try {
            Device1E_s2 device1E_s2_1 = (Device1E_s2) baseBean;
            devdata.append(device1E_s2_1.getChildType());
            devdata.append(device1E_s2_1.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
            devdata.append("0002");
            devdata.append("0001");
        }

        devdata.append("A201");

        device.setDevdata(devdata.toString());

        PublicUtil.getInstance().send(device);
    }
}
