/*
 * Asks for the device list of one gateway mode by sending a 'listdev' command over the shared
 * PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.remote;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * Use in query remote user device to gateway server
 *
 * @功能说明 远程模式设备列表
 */
public class ReceiveRemoteGatewayModeDeviceList {

    public void send(String gatewayid, String modeid, String devid) {
        if (TextUtils.isEmpty(gatewayid)) {
            Tool_Log4Trace.showError("gatewayId null");
            return;
        }
        if (TextUtils.isEmpty(modeid)) {
            Tool_Log4Trace.showError("modeid null");
            return;
        }
        // The command is filled through setters rather than a constructor; devid is unchecked,
        // goes into the channel id field and may be null.
        CMD80_RemoteGateway cmd80RemoteGateway = new CMD80_RemoteGateway();
        cmd80RemoteGateway.setAct("listdev");
        cmd80RemoteGateway.setModeid(modeid);
        cmd80RemoteGateway.setGatewayid(gatewayid);
        cmd80RemoteGateway.setChannelid(devid);
        PublicConnectServer.getInstance().send(cmd80RemoteGateway);
    }
}
