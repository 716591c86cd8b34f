/*
 * Sends an 'adddev' command that places one device and channel under a gateway mode, via the
 * shared PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in add remote user device to gateway server
 *
 * @功能说明 远程网关模式设备添加
 */
public class ReceiveRemoteGatewayModeDeviceAdd {

    public void send(String gatewayid, String modeid, String devid, String channelid) {
        if (TextUtils.isEmpty(gatewayid)) {
            Tool_Log4Trace.showError("gatewayId null");
            return;
        }
        // Only the gateway and mode ids are checked; devid and channelid go out unchecked, and no
        // 14-character rule applies to the mode id.
        if (TextUtils.isEmpty(modeid)) {
            Tool_Log4Trace.showError("modeid null");
            return;
        }

        PublicConnectServer.getInstance().send(new CMD80_RemoteGateway("adddev", gatewayid, modeid, devid, channelid));
    }
}
