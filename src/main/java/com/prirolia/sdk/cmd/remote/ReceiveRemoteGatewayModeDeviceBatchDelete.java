/*
 * Builds one 'deldev' command that removes many devices from a gateway mode. Each bean passes
 * through the shared PublicDeviceConvert instance to become a protocol Device, and the results
 * keep the order of the list. The command goes out over the shared PublicConnectServer instance. A
 * missing gateway or mode id, or a null or empty bean list, stops the send after a log line.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Use in delete remote user device to gateway server
 *
 * @功能说明 远程网关模式设备批量删除
 */
public class ReceiveRemoteGatewayModeDeviceBatchDelete {

    public void send(String gatewayid, String modeid, String devid, List<BaseBean> beans) {
        if (TextUtils.isEmpty(gatewayid)) {
            Tool_Log4Trace.showError("gatewayId null");
            return;
        }
        if (TextUtils.isEmpty(modeid)) {
            Tool_Log4Trace.showError("modeid null");
            return;
        }

        if (null == beans || beans.isEmpty()) {
            Tool_Log4Trace.showError("list isEmpty");
            return;
        }
        CMD80_RemoteGateway cmd80RemoteGateway = new CMD80_RemoteGateway();
        cmd80RemoteGateway.setAct("deldev");
        cmd80RemoteGateway.setGatewayid(gatewayid);
        cmd80RemoteGateway.setModeid(modeid);
        // As in the batch add, devid fills the command's channel id field.
        cmd80RemoteGateway.setChannelid(devid);
        List<Device> devices = new ArrayList<>();
        for (BaseBean baseBean : beans) {
            devices.add(PublicDeviceConvert.getInstance().convertDevice(baseBean));
        }
        cmd80RemoteGateway.setDevices(devices);
        PublicConnectServer.getInstance().send(cmd80RemoteGateway);
    }
}
