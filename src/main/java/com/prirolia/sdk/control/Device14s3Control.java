/*
 * Sends a combined state command for a Device14_s3 bean. Each setter validates the bean type,
 * replaces one of power, set temperature, mode or speed, and reuses the bean's stored room
 * temperature and remaining values. It then calls combination, which encodes them behind a "0003"
 * prefix and sends the resulting Device. Setters other than setPower force power on, and the bean
 * is not modified.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s3;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14s3Control
{

    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device14_s3) return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void setPower(BaseBean bean, Boolean isPower)
    {
        if (!isCheckBean(bean)) return;
        Device14_s3 device14s3 = (Device14_s3) bean;
        // setPower alone forwards the caller's flag, so it is the only way to encode "A0".
        combination(bean, device14s3.getRoomTemp(), isPower, device14s3.getTemp(), device14s3.getMode(), device14s3.getSpeed());
    }

    public void setTemp(BaseBean bean, int temp)
    {
        if (!isCheckBean(bean)) return;
        Device14_s3 device14s3 = (Device14_s3) bean;
        combination(bean, device14s3.getRoomTemp(), true, temp, device14s3.getMode(), device14s3.getSpeed());
    }

    public void setModel(BaseBean bean, int model)
    {
        if (!isCheckBean(bean)) return;
        Device14_s3 device14s3 = (Device14_s3) bean;
        combination(bean, device14s3.getRoomTemp(), true, device14s3.getTemp(), model, device14s3.getSpeed());
    }

    public void setSpeed(BaseBean bean, int speed)
    {
        if (!isCheckBean(bean)) return;
        Device14_s3 device14s3 = (Device14_s3) bean;
        combination(bean, device14s3.getRoomTemp(), true, device14s3.getTemp(), device14s3.getMode(), speed);
    }

    private void combination(BaseBean bean, int roomTemp, Boolean power, int temp, int model, int speed)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder builder = new StringBuilder();
        // Layout: prefix, commented type field, room temperature, power, mode, speed, a constant
        // "00", then set temperature.
        builder.append("0003");
        builder.append("0001");//设备类型
        builder.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
        if (power) builder.append("A1");
        else
            builder.append("A0");
        // Modes 1, 3 and 4 map to B1, B2 and B0. Any other mode, including 0 and 2, encodes as B1.
        switch (model)
        {
            case 1:
                builder.append("B1");
                break;
            case 3:
                builder.append("B2");
                break;
            case 4:
                builder.append("B0");
                break;
            default:
                builder.append("B1");
                break;
        }
        // Speed 0 gives A0, and levels 1 to 3 give A3, A2, A1. Other values default to A2.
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
        // A fixed "00" sits between speed and set temperature in this layout. Example: temp 26
        // ends the string with "00" + decimal2hex(26, 2).
        builder.append("00");
        builder.append(Tool_TypeTranslated.decimal2hex(temp, 2));
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }
}
