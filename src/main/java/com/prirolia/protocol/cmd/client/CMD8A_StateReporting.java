/*
 * Reports device states as a list of CMD8A_Object entries, sent as a code byte and a JSON body.
 * getBytes wraps the current list in a new instance and serializes it with the shared Gson before
 * encodeCommandString adds CMDByte. fromBytes removes the first byte, parses the remainder as a
 * CMD8A_StateReporting and takes over its list.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD8A_Object;

import java.util.List;

public class CMD8A_StateReporting extends ClientCommand {

    public static final byte Command = (byte) 0x8A;

    public static byte getCommand() {
        return Command;
    }

    /**
     * There is no setter, so only the constructor or fromBytes sets the list. The getter returns
     * this same list, not a copy.
     */
    private List<CMD8A_Object> devices;

    public CMD8A_StateReporting() {
        CMDByte = Command;
    }

    public CMD8A_StateReporting(List<CMD8A_Object> devices) {
        this.CMDByte = Command;
        this.devices = devices;
    }

    public List<CMD8A_Object> getDevices() {
        return devices;
    }


    @Override
    public ClientCommand fromBytes(byte[] bytes) {

        if (bytes == null) return null;
        CMDByte = bytes[0];

        String message = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
        }

        // A body with no devices key yields a null list here.
        CMD8A_StateReporting object = ProtocolUtils.getGson().fromJson(message, CMD8A_StateReporting.class);
        devices = object.getDevices();

        return this;
    }

    @Override
    public byte[] getBytes() {
        CMD8A_StateReporting stateReporting = new CMD8A_StateReporting(devices);
        String message = ProtocolUtils.getGson().toJson(stateReporting);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
        }

        return ProtocolUtils.encodeCommandString(CMDByte, message);
    }
}
