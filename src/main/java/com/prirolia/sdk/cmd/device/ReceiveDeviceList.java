/*
 * Sends a request for the full device list through the shared PublicConnectServer instance; the
 * command takes no arguments and nothing is checked.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.sdk.means.PublicConnectServer;

/**
 * 获取全部序列
 */
public class ReceiveDeviceList {

    public ReceiveDeviceList() {
        super();

    }

    public void send() {
        CMD04_GetAllDeviceList cmd = new CMD04_GetAllDeviceList();
        PublicConnectServer.getInstance().send(cmd);
    }
}
