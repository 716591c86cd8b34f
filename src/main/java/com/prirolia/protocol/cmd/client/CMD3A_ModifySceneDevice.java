/*
 * Modifies a device's action in a scene using CMD36_AddSceneDevice's payload and codec unchanged;
 * each constructor overwrites the parent's 0x36 command byte with 0x3A, and the two-argument one
 * fills the fields through the inherited setters.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;

/**
 * 修改场景的某个设备的动作信息 3A = 0x3A
 */
public class CMD3A_ModifySceneDevice extends CMD36_AddSceneDevice {

    /** 0x3A = 58 */
    public static final byte Command = 0x3A;

    public CMD3A_ModifySceneDevice() {
        CMDByte = Command;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public CMD3A_ModifySceneDevice(SceneDevice scenedev, Device ctrlinfo) {
        super();
        CMDByte = Command;
        this.setScenedev(scenedev);
        this.setCtrlinfo(ctrlinfo);
    }

    
}
