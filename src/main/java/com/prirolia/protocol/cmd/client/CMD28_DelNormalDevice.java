/*
 * Deletes a normal device using the add command's payload and codec; its constructors only swap
 * the command byte to 0x28 after the parent has set 0x26.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.object.device.NormalDevice;

/**
 * 删除普通设备 28 = 0x28，用 26 的内容
 */
public class CMD28_DelNormalDevice extends CMD26_AddNormalDevice {

    /** 0x28 = 40 */
    public static final byte Command = 0x28;

    public CMD28_DelNormalDevice() {
        CMDByte = Command;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public CMD28_DelNormalDevice(NormalDevice info) {
        super();
        CMDByte = Command;
        this.setInfo(info);
    }

}
