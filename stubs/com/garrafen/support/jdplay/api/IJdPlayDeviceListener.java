// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.IJdPlayDeviceListener (a device vendor's
// SDK that no registry serves): what a registered listener is told about the speakers on the LAN.
package com.garrafen.support.jdplay.api;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

import java.util.List;

public interface IJdPlayDeviceListener {

    void onDevicesStateChange(List<JdDeviceInfo> deviceList);

    String onJoinGroup(int code, int subCode, String message, String data);

    void onLeaveGroup(int code, int subCode, String message, String data);

    void onCreateGroup(int code, String message, String data);
}
