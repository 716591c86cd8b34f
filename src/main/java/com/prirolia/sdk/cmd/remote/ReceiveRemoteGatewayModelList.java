/*
 * Requests the list of modes for one gateway by sending a 'listmode' command over the shared
 * PublicConnectServer instance; an empty gateway id is only logged.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in query remote gateway modes to gateway server
 *
 * @功能说明 远程模式列表
 */
public class ReceiveRemoteGatewayModelList {

    public void send(String gatewayid) {
        if (TextUtils.isEmpty(gatewayid)) {
            Tool_Log4Trace.showError("gatewayId null");
            return;
        }
        PublicConnectServer.getInstance().send(new CMD80_RemoteGateway("listmode", gatewayid));
    }
}
