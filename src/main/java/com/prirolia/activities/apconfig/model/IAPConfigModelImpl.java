/*
 * Wraps the shared PublicCmdHelper socket for the AP configuration flow. connectSocket and
 * closeSocket set a close tag on the helper before connecting or closing. addDevice sends a
 * CMD0C_AddMasterDevice command. If the socket is not yet connected, it first connects and then
 * waits before sending.
 */
package com.prirolia.activities.apconfig.model;

import com.prirolia.activities.apconfig.model.m.IAPConfigModel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;

public class IAPConfigModelImpl implements IAPConfigModel {
    @Override
    public void connectSocket() {
        // Connecting runs on a new thread so the caller is not blocked, which also means this
        // returns before the connection exists.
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
        // The tag is set to 0 here, mirroring the 1 set in connectSocket, before the helper closes
        // the socket.
        PublicCmdHelper.getInstance().setCloseSocketTag(0);
        PublicCmdHelper.getInstance().closeSocket();
    }

    @Override
    public void addDevice(final String mac, final String devicename, final String roomId, final String roomName) {
        final String MAC = mac.replace(":", "");
        if (PublicCmdHelper.getInstance().isConnected()) {
            // The display name is devicename, a dash and the last three characters of the
            // upper-cased colon-free MAC. For example, "aa:bb:cc:dd:ee:ff" with name "X" gives
            // "X-EFF", while the lower-case "aabbccddeeff" is sent as the MAC. The MAC needs at
            // least three characters or substring throws.
            PublicCmdHelper.getInstance().sendCmd(new CMD0C_AddMasterDevice("123", MAC, devicename + "-" + MAC.toUpperCase().substring(MAC.length() - 3, MAC.length()), roomName, roomId));
        } else {
            // connectSocket starts its own thread, so this thread sleeps and then sends. It sends
            // without checking isConnected again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        connectSocket();
                        // give the socket time to connect before sending
                        Thread.sleep(8000);
                        if (mac == null) {
                            System.out.println("mac =null");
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
                        PublicCmdHelper.getInstance().sendCmd(new CMD0C_AddMasterDevice("123", MAC, devicename + "-" + MAC.toUpperCase().substring(MAC.length() - 3, MAC.length()), roomName, roomId));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
