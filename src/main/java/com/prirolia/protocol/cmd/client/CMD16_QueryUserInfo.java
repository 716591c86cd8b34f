/*
 * Queries the user info with a request that carries no payload: getBytes sends only the command
 * byte, and fromBytes keeps the first byte and ignores the rest.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;

/**
 * 获取用户信息 16
 *
 */
public class CMD16_QueryUserInfo extends ClientCommand {

    /** 0x16 = 22 */
    public static final byte Command = 0x16;

    public CMD16_QueryUserInfo() {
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
