/*
 * Validates the details of a slave device and sends a CMD0E_AddSlaveDevice that carries a delay
 * value; if a check fails it logs the first failing check and sends nothing. Unlike the
 * 14-character sn used elsewhere, sn here must be 16, 18 or 20 characters, and pwd must be 3.
 * centerId, deviceName, roomId and roomName must all be non-empty.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceAddShunt {
    /**
     * @param sn       添加从设备的type
     * @param pwd      从设备密码
     * @param centerId 上级主设备的id
     * @param roomId   房间的ID
     * @param delay    延迟加载的时间 单位120秒
     */
    public void send(String sn, String pwd, String centerId, String deviceName, String roomId, String roomName, int delay) {
        if (sn != null && !"".equals(sn)) {
            if (pwd != null && !"".equals(pwd)) {
                if (3 != pwd.length()) {
                    Tool_Log4Trace.showInformation("pwd errer");
                    return;
                }
                // Any sn length other than 16, 18 or 20 is rejected, for example a 14-character sn
                // logs "sn errer".
                if (18 != sn.length() && 16 != sn.length() && 20 != sn.length()) {
                    Tool_Log4Trace.showInformation("sn errer");
                    return;
                }
                if (centerId != null && !"".equals(centerId)) {
                    if (deviceName != null && !"".equals(deviceName)) {
                        if (roomId != null && !"".equals(roomId)) {
                            if (roomName != null && !"".equals(roomName)) {
                                // Arguments go in the order pwd, sn, centerId, deviceName,
                                // roomName, roomId, then null and delay; delay is not checked.
                                CMD0E_AddSlaveDevice cmd0E_addSlaveDevice = new CMD0E_AddSlaveDevice(pwd, sn, centerId, deviceName, roomName, roomId, null, delay);
                                PublicConnectServer.getInstance().send(cmd0E_addSlaveDevice);
                            } else {
                                Tool_Log4Trace.showInformation("roomName null");
                            }
                        } else {
                            Tool_Log4Trace.showInformation("roomId null");
                        }

                    } else {
                        Tool_Log4Trace.showInformation("device_name null");
                    }
                } else {
                    Tool_Log4Trace.showInformation("center_id  null");
                }
            } else {
                Tool_Log4Trace.showInformation("pwd null");
            }
        } else {
            Tool_Log4Trace.showInformation("sn null");
        }
    }
}
