/*
 * Validates the details of a master device (mac non-empty and exactly 12 characters, deviceName,
 * roomName and roomID non-empty) and sends a CMD0C_AddMasterDevice with a fixed "123" as first
 * argument. If a check fails it logs and sends nothing.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceAddCenter {
    /**
     * 添加一个设备
     *
     * @param mac        设备的mac
     * @param deviceName 设备名字
     * @param roomName   设备的房间号Name
     * @param roomID     设备的房间号ID
     */

    public void send(String mac, String deviceName, String roomName, String roomID) {
        if (mac != null && !"".equals(mac)) {
            // A non-empty mac of the wrong length logs the same "mac null" text as a missing one.
            if (12 == mac.length()) {
                if (deviceName != null && !"".equals(deviceName)) {
                    if (roomName != null && !"".equals(roomName)) {
                        if (roomID != null && !"".equals(roomID)) {
                            PublicConnectServer.getInstance().send(new CMD0C_AddMasterDevice("123", mac, deviceName, roomName, roomID));
                        } else {
                            // Only this check logs through showError; the others use
                            // showInformation.
                            Tool_Log4Trace.showError("roomID null");
                        }
                    } else {
                        Tool_Log4Trace.showInformation("roomName null");
                    }

                } else {
                    Tool_Log4Trace.showInformation("device_name null");
                }
            } else {
                Tool_Log4Trace.showInformation("mac null");
            }
        } else {
            Tool_Log4Trace.showInformation("mac null");
        }
    }
}
