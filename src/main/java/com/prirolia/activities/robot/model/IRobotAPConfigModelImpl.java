/*
 * Implements the model by passing work to the shared PublicCmdHelper. connectSocket and
 * closeSocket set its close-socket tag (1 before connecting, 0 before closing) and then open or
 * close its connection. addDevice sends a CMD0C_AddMasterDevice command.
 */
package com.prirolia.activities.robot.model;

import com.prirolia.activities.robot.model.m.IRobotAPConfigModel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;

public class IRobotAPConfigModelImpl implements IRobotAPConfigModel {
    @Override
    public void connectSocket() {
        // The connection is opened on a new thread, so the caller does not wait while it is set
        // up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PublicCmdHelper.getInstance().setCloseSocketTag(1);
                PublicCmdHelper.getInstance().initConnected();
            }
        }).start();
    }

    @Override
    public void closeSocket() {
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        PublicCmdHelper.getInstance().closeSocket();
    }

    @Override
    public void addDevice(final String sn, final String devicename, final String roomId, final String roomName) {
        if (PublicCmdHelper.getInstance().isConnected()) {
            // The device name gets "-" plus the last three SN characters in upper case, so sn
            // "0ab12cd" gives "<name>-2CD". sn must have at least three characters.
            PublicCmdHelper.getInstance().sendCmd(new CMD0C_AddMasterDevice("123", sn, devicename + "-" + sn.toUpperCase().substring(sn.length() - 3, sn.length()), roomName, roomId));
        } else {
            // When not connected, a new thread waits five seconds. It then drops the request if
            // sn, roomName or roomId is null, and otherwise sends without checking the connection
            // again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                        if (sn == null) {
                            System.out.println("sn =null");
                            return;
                        }
                        if (roomName == null) {
                            System.out.println("roomName =null");
                            return;
                        }
                        if (roomId == null) {
                            System.out.println("roomId =null");
                            return;
                        }
                        PublicCmdHelper.getInstance().sendCmd(new CMD0C_AddMasterDevice("123", sn, devicename + "-" + sn.toUpperCase().substring(sn.length() - 3, sn.length()), roomName, roomId));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
