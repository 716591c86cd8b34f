/*
 * An idle frame made of the code byte alone, with no body. fromBytes keeps only the first byte and
 * ignores any that follow, and getBytes returns a one-element array.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;

public class CMDFE_Idle extends ClientCommand {

    public static final byte Command = (byte) 0xFE;

    public CMDFE_Idle() {
        CMDByte = Command;
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        CMDByte = bytes[0];
        return this;
    }

    @Override
    public byte[] getBytes() {
        return new byte[]{CMDByte};
    }

    @Override
    public String toString() {
        return "";
    }
}
