/*
 * Asks for all scenes without a payload: getBytes sends just the command byte, fromBytes records
 * the first byte and disregards anything after it, and toString gives an empty string.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;

/**
 * 获取所有场景 34 = 0x34
 */
public class CMD34_QuerySceneList extends ClientCommand {

    /** 0x34 = 52 */
    public static final byte Command = 0x34;

    public CMD34_QuerySceneList() {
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
