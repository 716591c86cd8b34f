/*
 * Sends a combined state command for a Device14 bean, covering room temperature, power, mode,
 * speed and set temperature. Every setter checks the bean type, replaces one field and fills the
 * rest from the bean's getters. It then calls combination, which encodes every field into one
 * devdata string and sends it. Every setter except setPower forces power on, and the bean itself
 * is never updated here.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14Control
{
    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device14) return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void setPower(BaseBean bean, Boolean isPower)
    {
        if (!isCheckBean(bean)) return;
        Device14 device14 = (Device14) bean;
        // setPower is the only path that can encode power off ("A0"); the other setters pass true.
        combination(bean, device14.getRoomTemp(), isPower, device14.getTemp(), device14.getMode(), device14.getSpeed());
    }

    public void setTemp(BaseBean bean, int temp)
    {
        if (!isCheckBean(bean)) return;
        Device14 device14 = (Device14) bean;
        combination(bean, device14.getRoomTemp(), true, temp, device14.getMode(), device14.getSpeed());
    }

    public void setModel(BaseBean bean, int model)
    {
        if (!isCheckBean(bean)) return;
        Device14 device14 = (Device14) bean;
        combination(bean, device14.getRoomTemp(), true, device14.getTemp(), model, device14.getSpeed());
    }

    public void setSpeed(BaseBean bean, int speed)
    {
        if (!isCheckBean(bean)) return;
        Device14 device14 = (Device14) bean;
        combination(bean, device14.getRoomTemp(), true, device14.getTemp(), device14.getMode(), speed);
    }

    private void combination(BaseBean bean, int roomTemp, Boolean power, int temp, int model, int speed)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder builder = new StringBuilder();
        // The fields are appended left to right: the "0001" prefix, the commented type field, room
        // temperature, power, mode, speed and finally set temperature. Reordering these appends
        // changes the command layout.
        builder.append("0001");
        builder.append("0001");//设备类型
        builder.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
        if (power) builder.append("A1");
        else
            builder.append("A0");
        // Modes 0 to 2 map to B0 to B2, while 3 and 4 map to B4 and B3. Any other mode falls back
        // to B1.
        switch (model)
        {
            case 0:
                builder.append("B0");
                break;
            case 1:
                builder.append("B1");
                break;
            case 2:
                builder.append("B2");
                break;
            case 3:
                builder.append("B4");
                break;
            case 4:
                builder.append("B3");
                break;
            default:
                builder.append("B1");
                break;
        }
        // Speed 0 gives A0, and levels 1, 2 and 3 map to A3, A2 and A1. Unknown values fall back
        // to A2.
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
        // Example: setTemp(bean, 24) with stored mode 1 and speed 2 gives "00010001" +
        // decimal2hex(roomTemp, 2) + "A1" + "B1" + "A2" + decimal2hex(24, 2).
        builder.append(Tool_TypeTranslated.decimal2hex(temp, 2));
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }
}
