/*
 * Sends a match-status command that pairs the given mode with the bean's serial number; a null
 * bean is logged, and nothing is sent.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD60_SetMatchStatus;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * 设置设备配对状态
 */
public class ReceiveDeviceMatch {

    public ReceiveDeviceMatch() {
        super();
    }

    public void send(BaseBean base_bean, int mode) {
        if (base_bean == null) {
            Tool_Log4Trace.showInformation("baseBean null");
        } else {
            // mode is passed on unchecked; the bean contributes only its SN.
            CMD60_SetMatchStatus cmd = new CMD60_SetMatchStatus(mode, base_bean.getSn());
            PublicConnectServer.getInstance().send(cmd);
        }
    }
}
