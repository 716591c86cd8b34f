/*
 * Sends a 'deldev' command that removes one device, with its channel, from a gateway mode over the
 * shared PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in delete remote user device to gateway server
 *
 * @功能说明 远程网关模式设备删除
 */
public class ReceiveRemoteGatewayModeDeviceDelete {

    public void send(String gatewayid, String modeid, String devid, String channelid) {
        if (TextUtils.isEmpty(gatewayid)) {
            Tool_Log4Trace.showError("gatewayId null");
            return;
        }
        if (TextUtils.isEmpty(modeid)) {
            Tool_Log4Trace.showError("modeid null");
            return;
        }
        // Unlike the single add, this path requires the device id; channelid is still passed
        // without a check.
        if (TextUtils.isEmpty(devid)) {
            Tool_Log4Trace.showError("deviceId null");
            return;
        }

        // Uses the same constructor as the single add; only the action string differs.
        PublicConnectServer.getInstance().send(new CMD80_RemoteGateway("deldev", gatewayid, modeid, devid, channelid));
    }
}
