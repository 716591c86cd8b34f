/*
 * Sends fixed devdata commands for a Device03_s2 bean. Each public method checks the bean type and
 * turns its request into an action code. It then calls combination, which builds a Device from the
 * bean through PublicUtil, sets one of seven fixed four-character devdata strings and sends it.
 * The bean is only read, and nothing is sent when the type check fails.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device03_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class Device03s2Control
{
    /**
     * Accepts only Device03_s2 instances. Anything else, including null (instanceof is false for
     * null), is logged as a BeanType error and rejected.
     */
    private Boolean isCheckBean(BaseBean bean)
    {
        if (bean instanceof Device03_s2) return true;
        else
        {
            Tool_Log4Trace.showError("BeanType Error");
            return false;

        }
    }

    public void doorbellControl(BaseBean bean)
    {
        if (!isCheckBean(bean))
            return;
        combination(bean, 1);
    }

    public void wait(BaseBean bean, Boolean isTrue)
    {
        if (!isCheckBean(bean))
            return;
        // A null isTrue throws NullPointerException on unboxing. true sends code 2 and false sends
        // code 3; notDisturb and clear follow the same on/off pairing with codes 4/5 and 6/7.
        if (isTrue)
            combination(bean, 2);
        else
            combination(bean, 3);
    }

    public void notDisturb(BaseBean bean, Boolean isTrue)
    {
        if (!isCheckBean(bean))
            return;
        if (isTrue)
            combination(bean, 4);
        else
            combination(bean, 5);
    }

    public void clear(BaseBean bean, Boolean isTrue)
    {
        if (!isCheckBean(bean))
            return;
        if (isTrue)
            combination(bean, 6);
        else
            combination(bean, 7);
    }

    private void combination(BaseBean bean, int code)
    {
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        // Codes 1 to 7 select the devdata strings in order. Any other code leaves devdata unset,
        // but the device is still sent.
        switch (code)
        {
            case 1:
                device.setDevdata("8080");
                break;
            case 2:
                device.setDevdata("2020");
                break;
            case 3:
                device.setDevdata("2000");
                break;
            case 4:
                device.setDevdata("4040");
                break;
            case 5:
                device.setDevdata("4000");
                break;
            case 6:
                device.setDevdata("1010");
                break;
            case 7:
                device.setDevdata("1000");
                break;
            default:
                break;
        }
        PublicUtil.getInstance().send(device);
    }
}
