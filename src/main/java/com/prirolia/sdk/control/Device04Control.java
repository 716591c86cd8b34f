/*
 * Sends power and brightness commands for a Device04 bean. Both public methods check the bean type
 * and then call combination, which joins a power byte and the hex-converted brightness into
 * devdata and sends it. A field the caller does not supply is read from the bean, and the bean is
 * not updated.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device04Control
{

    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device04)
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
        Device04 device04 = (Device04) bean;
        combination(device04, isPower, device04.getBrightness());
    }

    public void setBrightness(BaseBean bean, int brightness)
    {
        if (!isCheckBean(bean))
            return;
        // A brightness change always sends power on ("80"), whatever the bean's current power
        // state.
        combination((Device04) bean, true, brightness);
    }

    private void combination(BaseBean bean, Boolean power, int brightness)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuilder control = new StringBuilder();
        // Example: power off with brightness 30 gives "00" followed by decimal2hex(30, 2).
        if (power)
            control.append("80");
        else
            control.append("00");
        String brightne = Tool_TypeTranslated.decimal2hex(brightness, 2);
        control.append(brightne);
        device.setDevdata(control.toString());
        PublicUtil.getInstance().send(device);
    }
}
