/*
 * Sends a status query for a single device id; a null or empty id is logged, and nothing is sent.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD06_QueryDeviceStatus;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * 查询设备状态
 */
public class ReceiveDeviceStatus {

    public ReceiveDeviceStatus() {
        super();
    }

    /**
     * 获取设备状态
     */
    public void send(String device_id) {
        if (device_id == null || "".equals(device_id)) {
            Tool_Log4Trace.showInformation("device_id  null");
        } else {
            // The id is passed unchanged, and its format is not checked here.
            CMD06_QueryDeviceStatus cmd = new CMD06_QueryDeviceStatus(device_id);
            PublicConnectServer.getInstance().send(cmd);
        }
    }
}
