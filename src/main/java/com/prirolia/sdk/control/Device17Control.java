/*
 * Builds and sends a power on/off command for a Device17 or Device17_s2 bean. The two branches
 * differ only in the leading prefix ("0002" versus "0001") and the length of the trailing zero
 * padding. A bean of neither type is silently ignored: nothing is sent and nothing is logged.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device17;
import com.prirolia.sdk.bean.device.Device17_s2;
import com.prirolia.sdk.means.PublicUtil;

public class Device17Control
{

    public void setPower(BaseBean bean, Boolean isOpen)
    {
        // Device17_s2 is tested first, so a bean that is an instance of both types takes the
        // "0002" branch.
        if (bean instanceof Device17_s2)
        {
            Device device = PublicUtil.getInstance().setBasicInfo(bean);
            StringBuilder builder = new StringBuilder();
            builder.append("0002");
            builder.append("0001");//设备类型
            builder.append("67");
            builder.append("80");
            // isOpen is unboxed only after a branch matches; a null isOpen then throws
            // NullPointerException. "80" means open, "00" means closed.
            if (isOpen) builder.append("80");
            else builder.append("00");
            builder.append("000000000000000000000000000000");
            device.setDevdata(builder.toString());
            PublicUtil.getInstance().send(device);
        }
        else
        {
            if (bean instanceof Device17)
            {
                Device device = PublicUtil.getInstance().setBasicInfo(bean);
                StringBuilder builder = new StringBuilder();
                builder.append("0001");
                builder.append("0001");//设备类型
                builder.append("67");
                builder.append("80");
                if (isOpen) builder.append("80");
                else builder.append("00");
                builder.append("00000000000000000000000000");
                device.setDevdata(builder.toString());
                PublicUtil.getInstance().send(device);
            }
        }
    }
}
