/*
 * Asks for all normal devices with a bare request: getBytes returns a one-byte array holding the
 * command, and fromBytes keeps only the first byte of what it gets.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;

/**
 * 获取所有普通设备 2C = 0x2C
 */
public class CMD2C_QueryNormalDevice extends ClientCommand {

    /** 0x2C = 44 */
    public static final byte Command = 0x2C;

    public CMD2C_QueryNormalDevice() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        return new byte[]{CMDByte};
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        CMDByte = data[0];
        return this;
    }

    @Override
    public String toString() {
        return "";
    }

}
