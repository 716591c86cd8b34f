/*
 * Validates the details of a new slave device and, if every check passes, sends a
 * CMD0E_AddSlaveDevice through the shared PublicConnectServer instance. If a check fails it logs
 * one message for the first failing check and sends nothing. The checks run in this order: sn
 * non-empty, pwd non-empty, pwd exactly 3 characters, sn exactly 14 characters, then centerId,
 * deviceName, roomId and roomName non-empty. The two overloads share these checks and differ only
 * in the command constructor they call.
 */
package com.prirolia.sdk.cmd.device;

import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class ReceiveDeviceAdd24G {
    /**
     * The command is built with arguments in the order pwd, sn, centerId, deviceName, roomName,
     * roomId.
     */
    public void send(String sn, String pwd, String centerId, String deviceName, String roomId, String roomName) {
        if (sn != null && !"".equals(sn)) {
            if (pwd != null && !"".equals(pwd)) {
                // Length checks run only after both values are known non-empty, and pwd is checked
                // before sn, so when both lengths are off only "pwd errer" is logged.
                if (3 != pwd.length()) {
                    Tool_Log4Trace.showInformation("pwd errer");
                    return;
                }
                if (14 != sn.length()) {
                    Tool_Log4Trace.showInformation("sn errer");
                    return;
                }
                if (centerId != null && !"".equals(centerId)) {
                    if (deviceName != null && !"".equals(deviceName)) {
                        if (roomId != null && !"".equals(roomId)) {
                            if (roomName != null && !"".equals(roomName)) {
                                PublicConnectServer.getInstance().send(new CMD0E_AddSlaveDevice(pwd, sn, centerId, deviceName, roomName, roomId));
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

    /**
     * @param sn       添加从设备的sn
     * @param pwd      从设备密码
     * @param centerId 上级主设备的id
     * @param roomId   房间的ID
     * @param delay    延迟加载的时间 单位120秒
     * @param lock     加载锁定功能
     * @param ext0     表示ext0的掩码,默认0xff
     * @param ext1     表示ext1的掩码,默认0xff
     */
    public void send(String sn, String pwd, String centerId, String deviceName, String roomId, String roomName, int delay, int lock, int ext0, int ext1) {
        // Same checks as the short overload; delay, lock, ext0 and ext1 are not checked and go
        // straight into the command.
        if (sn != null && !"".equals(sn)) {
            if (pwd != null && !"".equals(pwd)) {
                if (3 != pwd.length()) {
                    Tool_Log4Trace.showInformation("pwd errer");
                    return;
                }
                if (14 != sn.length()) {
                    Tool_Log4Trace.showInformation("sn errer");
                    return;
                }
                if (centerId != null && !"".equals(centerId)) {
                    if (deviceName != null && !"".equals(deviceName)) {
                        if (roomId != null && !"".equals(roomId)) {
                            if (roomName != null && !"".equals(roomName)) {
                                // Arguments go in the order pwd, sn, centerId, deviceName, roomId,
                                // roomName, then null and the four integers.
                                PublicConnectServer.getInstance().send(new CMD0E_AddSlaveDevice(pwd, sn, centerId, deviceName, roomId, roomName, null, delay, lock, ext0, ext1));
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
