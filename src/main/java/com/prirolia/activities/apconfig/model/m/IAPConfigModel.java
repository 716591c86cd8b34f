/*
 * Contract for the socket and add-device calls that APConfigPresenter makes.
 */
package com.prirolia.activities.apconfig.model.m;

public interface IAPConfigModel {
    /***
     * 连接Socket
     */
    void connectSocket();

    /***
     * 断开Socket
     */
    void closeSocket();

    /***
     * 添加设备
     */
    void addDevice(String mac, String devicename, String roomId, String roomName);
}
