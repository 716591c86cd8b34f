/*
 * Asks the server for all timers of the given ID by sending a query command over the shared
 * connection; a null or empty ID is only logged.
 */
package com.prirolia.sdk.cmd.timer;

import com.prirolia.protocol.cmd.client.CMD24_QueryTimer;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (获取全部定时器)
 */
public class ReceiveTimerListGet {
    public void send(String id) {
        if (id == null || "".equals(id)) {
            Tool_Log4Trace.showInformation("id null");
            return;
        }

        PublicConnectServer.getInstance().send(new CMD24_QueryTimer(id));
    }
}
