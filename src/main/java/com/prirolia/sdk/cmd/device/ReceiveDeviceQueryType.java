/*
 * Checks a serial number and a password, then sends a device type query with them; a failed check
 * is logged, and nothing is sent.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD7E_QueryDeviceType;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * 查询设备类型（密码，SN）
 */
public class ReceiveDeviceQueryType {

    public ReceiveDeviceQueryType() {
        super();
    }

    public void send(String sn, String pwd) {
        if (sn == null || "".equals(sn)) {
            Tool_Log4Trace.showInformation("sn null");
        } else if (pwd == null || "".equals(pwd)) {
            Tool_Log4Trace.showInformation("pwd null");
        } else if (3 != pwd.length()) {
            Tool_Log4Trace.showInformation("pwd errer");
        } else if (14 != sn.length()) {
            Tool_Log4Trace.showInformation("sn errer");
        } else {
            CMD7E_QueryDeviceType cmd = new CMD7E_QueryDeviceType(pwd, sn);
            PublicConnectServer.getInstance().send(cmd);
        }
    }

}
