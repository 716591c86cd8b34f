/*
 * Sends a single-device modify command built from an SDK bean, after checking that the bean exists
 * and has a group id and a place. The first failing check is logged and ends the call.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * 修改设备
 */
public class ReceiveDeviceModify {

    public ReceiveDeviceModify() {
        super();
    }

    public void send(BaseBean base_bean) {
        if (base_bean == null) {
            Tool_Log4Trace.showInformation("baseBean null");
        } else if (("".equals(base_bean.getGroupid()) || base_bean.getGroupid() == null || "null".equals(base_bean.getGroupid()))) {
            Tool_Log4Trace.showInformation("baseBean groupid null");
        } else if (("".equals(base_bean.getPlace()) || base_bean.getPlace() == null || "null".equals(base_bean.getPlace()))) {
            Tool_Log4Trace.showInformation("baseBean place null");
        } else {
            // The four editable fields are copied after conversion, so they replace whatever
            // convertDevice set.
            Device device = PublicDeviceConvert.getInstance().convertDevice(base_bean);
            device.setName(base_bean.getName());
            device.setPlace(base_bean.getPlace());
            device.setGroupid(base_bean.getGroupid());
            device.setSortidx(base_bean.getSortidx());
            CMD12_ModifyDevice cmd = new CMD12_ModifyDevice(device);
            PublicConnectServer.getInstance().send(cmd);
        }
    }
}
