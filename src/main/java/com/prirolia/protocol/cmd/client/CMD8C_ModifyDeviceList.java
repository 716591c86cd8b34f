/*
 * Carries a device list whose JSON body, after the command code byte, is a bare array rather than
 * an object. getBytes passes the list itself to the shared Gson and then to encodeCommandString.
 * fromBytes parses everything after the first byte with a TypeToken for List<Device> and replaces
 * the held list.
 */
package com.prirolia.protocol.cmd.client;

import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

import java.util.ArrayList;
import java.util.List;

public class CMD8C_ModifyDeviceList extends ClientCommand {

    public static final byte Command = (byte) 0x8C;

    private List<Device> deviceList;

    public CMD8C_ModifyDeviceList() {
        CMDByte = Command;
        // Starts with an empty list, so a freshly made instance encodes its body as [].
        deviceList = new ArrayList<>();
    }


    public CMD8C_ModifyDeviceList(List<Device> deviceList) {
        CMDByte = Command;
        this.deviceList = deviceList;
    }

    public List<Device> getDeviceList() {
        return this.deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "deviceList:" + this.deviceList;
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        CMDByte = bytes[0];

        String message = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
        }

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Device
        // entries instead of untyped maps. A body of null gives a null list.
        deviceList = ProtocolUtils.getGson().fromJson(message, new TypeToken<List<Device>>() {
        }.getType());

        return this;
    }

    @Override
    public byte[] getBytes() {
        String message = ProtocolUtils.getGson().toJson(this.deviceList);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
        }

        return ProtocolUtils.encodeCommandString(CMDByte, message);
    }
}
