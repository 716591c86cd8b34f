package com.prirolia.activities.robot.model.m;

/**
 * Socket control and device adding for the robot AP configuration presenter.
 */
public interface IRobotAPConfigModel {
    void connectSocket();

    void closeSocket();
    void addDevice(String sn,String devicename,String roomId,String roomName);
}
