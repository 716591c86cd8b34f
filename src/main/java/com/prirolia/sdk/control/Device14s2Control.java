/*
 * Sends a combined state command for a Device14_s2 bean, covering room temperature, power, mode,
 * speed and set temperature. Each setter checks the bean type and swaps in one new value, taking
 * the rest from the bean. It then calls combination, which encodes them into devdata behind a
 * "0002" prefix and sends the Device. The setters other than setPower always encode power on, and
 * the bean is left unchanged.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14s2Control
{

    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device14_s2) return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void setPower(BaseBean bean, Boolean isPower)
    {
        if (!isCheckBean(bean)) return;
        Device14_s2 device14s2 = (Device14_s2) bean;
        // Only setPower passes the caller's power flag; a null isPower throws NullPointerException
        // when combination unboxes it.
        combination(bean, device14s2.getRoomTemp(), isPower, device14s2.getTemp(), device14s2.getMode(), device14s2.getSpeed());
    }

    public void setTemp(BaseBean bean, int temp)
    {
        if (!isCheckBean(bean)) return;
        Device14_s2 device14s2 = (Device14_s2) bean;
        combination(bean, device14s2.getRoomTemp(), true, temp, device14s2.getMode(), device14s2.getSpeed());
    }

    public void setModel(BaseBean bean, int model)
    {
        if (!isCheckBean(bean)) return;
        Device14_s2 device14s2 = (Device14_s2) bean;
        combination(bean, device14s2.getRoomTemp(), true, device14s2.getTemp(), model, device14s2.getSpeed());
    }

    public void setSpeed(BaseBean bean, int speed)
    {
        if (!isCheckBean(bean)) return;
        Device14_s2 device14s2 = (Device14_s2) bean;
        combination(bean, device14s2.getRoomTemp(), true, device14s2.getTemp(), device14s2.getMode(), speed);
    }

    private void combination(BaseBean bean, int roomTemp, Boolean power, int temp, int model, int speed)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder builder = new StringBuilder();
        // Layout: prefix, commented type field, room temperature, power (A1/A0), mode, speed, set
        // temperature.
        builder.append("0002");
        builder.append("0001");//设备类型
        builder.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
        if (power) builder.append("A1");
        else
            builder.append("A0");
        // Only modes 1, 3 and 4 have their own codes (B2, B3, B1). Mode 0, mode 2 and any other
        // value all encode as B2, the same as mode 1.
        switch (model)
        {
            case 1:
                builder.append("B2");
                break;
            case 3:
                builder.append("B3");
                break;
            case 4:
                builder.append("B1");
                break;
            default:
                builder.append("B2");
                break;
        }
        // Speed 0 gives A0, and levels 1 to 3 give A3, A2, A1. Unknown values fall back to A2.
        switch (speed)
        {
            case 0:
                builder.append("A0");
                break;
            case 1:
                builder.append("A3");
                break;
            case 2:
                builder.append("A2");
                break;
            case 3:
                builder.append("A1");
                break;
            default:
                builder.append("A2");
                break;
        }
        // Example: setModel(bean, 3) with stored speed 1 and temp 22 gives "00020001" +
        // decimal2hex(roomTemp, 2) + "A1B3A3" + decimal2hex(22, 2).
        builder.append(Tool_TypeTranslated.decimal2hex(temp, 2));
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }
}
