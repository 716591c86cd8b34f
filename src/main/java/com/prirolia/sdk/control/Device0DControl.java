/*
 * Sends power, brightness and colour-temperature commands for a Device0D bean. Each setter checks
 * the bean type, replaces one value and takes the others from the bean's getters. It then calls
 * combination, which concatenates them into devdata and sends the Device built by PublicUtil. The
 * bean is not written back, so a follow-up call reads the bean's old values.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device0D;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device0DControl
{
    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device0D)
            return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void setPower(BaseBean bean, Boolean isPower)
    {
        if (!isCheckBean(bean))
            return;
        Device0D device0D = (Device0D) bean;
        combination(device0D, isPower, device0D.getBrightness(), device0D.getColortemp());
    }

    public void setBrightness(BaseBean bean, int brightness)
    {
        if (!isCheckBean(bean))
            return;
        Device0D device0D = (Device0D) bean;
        // A brightness or colour-temperature change forces power on. Only setPower can send "00".
        combination(device0D, true, brightness, device0D.getColortemp());
    }

    public void setColorTemp(BaseBean bean, int colorTemp)
    {
        if (!isCheckBean(bean))
            return;
        Device0D device0D = (Device0D) bean;
        combination(device0D, true, device0D.getBrightness(), colorTemp);
    }

    private void combination(BaseBean bean, Boolean power, int brightness, int colorTemp)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder control = new StringBuilder();
        if (power)
            control.append("80");
        else
            control.append("00");
        String brightne = Tool_TypeTranslated.decimal2hex(brightness, 2);
        String colortemp = Tool_TypeTranslated.decimal2hex(colorTemp, 2);
        // devdata order is power, brightness, colour temperature, then a constant "00". For
        // example, on with 60 and 20 gives "80" + decimal2hex(60, 2) + decimal2hex(20, 2) + "00".
        control.append(brightne).append(colortemp).append("00");
        device.setDevdata(control.toString());
        PublicUtil.getInstance().send(device);
    }
}
