/*
 * Sends a combined state command for a Device14_s4 bean. The four setters check the bean type,
 * override one value and take room temperature plus the remaining values from the bean. They then
 * call combination, which encodes everything behind a "0004" prefix and sends the Device. Unlike
 * the A/B-coded variants, power, mode and speed are written as plain two-digit codes here.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s4;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14s4Control
{
    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device14_s4) return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void setPower(BaseBean bean, Boolean isPower)
    {
        if (!isCheckBean(bean)) return;
        Device14_s4 device14_S4 = (Device14_s4) bean;
        // Only this setter can send power off; the other three always pass true.
        combination(bean, device14_S4.getRoomTemp(), isPower, device14_S4.getTemp(), device14_S4.getMode(), device14_S4.getSpeed());
    }

    public void setTemp(BaseBean bean, int temp)
    {
        if (!isCheckBean(bean)) return;
        Device14_s4 device14_S4 = (Device14_s4) bean;
        combination(bean, device14_S4.getRoomTemp(), true, temp, device14_S4.getMode(), device14_S4.getSpeed());
    }

    public void setModel(BaseBean bean, int model)
    {
        if (!isCheckBean(bean)) return;
        Device14_s4 device14_S4 = (Device14_s4) bean;
        combination(bean, device14_S4.getRoomTemp(), true, device14_S4.getTemp(), model, device14_S4.getSpeed());
    }

    public void setSpeed(BaseBean bean, int speed)
    {
        if (!isCheckBean(bean)) return;
        Device14_s4 device14_S4 = (Device14_s4) bean;
        combination(bean, device14_S4.getRoomTemp(), true, device14_S4.getTemp(), device14_S4.getMode(), speed);
    }

    private void combination(BaseBean bean, int roomTemp, Boolean power, int temp, int model, int speed)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder builder = new StringBuilder();
        builder.append("0004");
        builder.append("0001");//设备类型
        builder.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
        // Power on is "01" and off is "02".
        if (power) builder.append("01");
        else
            builder.append("02");
        // Modes 2, 3 and 4 give "02", "04" and "08". Mode 1 and any other value default to "01".
        switch (model)
        {
            case 2:
                builder.append("02");
                break;
            case 3:
                builder.append("04");
                break;
            case 4:
                builder.append("08");
                break;
            default:
                builder.append("01");
                break;
        }
        // Speeds 1, 2 and 3 give "04", "02" and "01". Speed 0 and any other value default to "02",
        // the same as speed 2.
        switch (speed)
        {
            case 1:
                builder.append("04");
                break;
            case 2:
                builder.append("02");
                break;
            case 3:
                builder.append("01");
                break;
            default:
                builder.append("02");
                break;
        }
        // Example: setSpeed(bean, 3) with stored mode 4 and temp 25 gives "00040001" +
        // decimal2hex(roomTemp, 2) + "010801" + decimal2hex(25, 2).
        builder.append(Tool_TypeTranslated.decimal2hex(temp, 2));
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }
}
