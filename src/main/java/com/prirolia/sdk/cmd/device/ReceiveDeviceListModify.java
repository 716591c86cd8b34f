/*
 * Converts a list of SDK beans into protocol Device objects and sends them together in one
 * modify-list command. A null or empty list is only logged, and nothing is sent.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD8C_ModifyDeviceList;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改设备列表
 */
public class ReceiveDeviceListModify {

    public ReceiveDeviceListModify() {
        super();
    }

    public void send(List<BaseBean> list) {
        if (list == null || list.size() == 0) {
            Tool_Log4Trace.showInformation("list null");
        } else {
            List<Device> devices = new ArrayList<>();
            for (BaseBean base_bean : list) {
                // convertDevice builds the device, and then name, place, group id and sort index
                // are copied from the bean, so the command carries the bean's values for these
                // four fields whatever the conversion set.
                Device device = PublicDeviceConvert.getInstance().convertDevice(base_bean);
                device.setName(base_bean.getName());
                device.setPlace(base_bean.getPlace());
                device.setGroupid(base_bean.getGroupid());
                device.setSortidx(base_bean.getSortidx());
                devices.add(device);
            }
            CMD8C_ModifyDeviceList cmd = new CMD8C_ModifyDeviceList(devices);
            PublicConnectServer.getInstance().send(cmd);
        }
    }
}
