/*
 * Sends a power, speed, light and clean command for a Device14_s5 bean. Each setter checks the
 * bean type, takes one new value and reads the other three from the bean. It then calls
 * combination, which writes a "0005" prefix followed by four two-digit fields and sends the
 * Device. Setters other than setPower force power on, and the bean's own fields are left
 * untouched.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s5;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class Device14s5Control
{

    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device14_s5) return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void setPower(BaseBean bean, Boolean isPower)
    {
        if (!isCheckBean(bean)) return;
        Device14_s5 device14S5 = (Device14_s5) bean;
        // A null isPower, or a null from isLight or isClean, throws NullPointerException when
        // combination unboxes it.
        combination(bean, isPower, device14S5.getSpeed(), device14S5.isLight(), device14S5.isClean());
    }

    public void setLight(BaseBean bean, Boolean isLight)
    {
        if (!isCheckBean(bean)) return;
        Device14_s5 device14S5 = (Device14_s5) bean;
        combination(bean, true, device14S5.getSpeed(), isLight, device14S5.isClean());
    }

    public void setClean(BaseBean bean, Boolean isClean)
    {
        if (!isCheckBean(bean)) return;
        Device14_s5 device14S5 = (Device14_s5) bean;
        combination(bean, true, device14S5.getSpeed(), device14S5.isLight(), isClean);
    }

    public void setSpeed(BaseBean bean, int speed)
    {
        if (!isCheckBean(bean)) return;
        Device14_s5 device14S5 = (Device14_s5) bean;
        combination(bean, true, speed, device14S5.isLight(), device14S5.isClean());
    }

    private void combination(BaseBean bean, Boolean isPower, int speed, Boolean isLight, Boolean isClean)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder builder = new StringBuilder();
        builder.append("0005");
        // Unlike the other Device14 variants, no room-temperature or set-temperature field is
        // written.
        if (isPower) builder.append("01");
        else
            builder.append("00");
        // Speeds 1 to 4 become the single-bit codes "01", "02", "04" and "08". Anything else,
        // including 0, writes "00".
        switch (speed)
        {
            case 1:
                builder.append("01");
                break;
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
                builder.append("00");
                break;
        }
        if (isLight) builder.append("01");
        else
            builder.append("00");
        if (isClean) builder.append("01");
        else
            builder.append("00");
        // Example: setLight(bean, true) with stored speed 3 and clean off gives "0005" + "01" +
        // "04" + "01" + "00" = "000501040100".
        device.setDevdata(builder.toString());
        PublicUtil.getInstance().send(device);
    }
}
