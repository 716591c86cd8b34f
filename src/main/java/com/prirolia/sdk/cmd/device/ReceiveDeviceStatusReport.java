/*
 * Uploads one device's data as a state report, wrapping the id and the data string as one
 * CMD8A_Object and sending it in a list. A null or empty id or data is logged, and nothing is
 * sent.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD8A_StateReporting;
import com.prirolia.protocol.object.other.CMD8A_Object;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Access数据上传
 */
public class ReceiveDeviceStatusReport {

    public ReceiveDeviceStatusReport() {
        super();
    }

    public void send(String device_id, String devdata) {
        if (device_id == null || "".equals(device_id)) {
            Tool_Log4Trace.showInformation("device_id  null");
        } else if (devdata == null || "".equals(devdata)) {
            Tool_Log4Trace.showInformation("devdata  null");
        } else {
            // The command takes a list, so a single report becomes a one-element list.
            List<CMD8A_Object> list = new ArrayList<>();
            list.add(new CMD8A_Object(device_id, devdata));

            CMD8A_StateReporting cmd = new CMD8A_StateReporting(list);
            PublicConnectServer.getInstance().send(cmd);
        }
    }
}
