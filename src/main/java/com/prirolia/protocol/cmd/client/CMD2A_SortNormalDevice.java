/*
 * Sends a reordered list of normal devices: getBytes serializes the list as a bare JSON array
 * after the command byte, and fromBytes parses the bytes after the first back into a list of
 * NormalDevice.
 */
package com.prirolia.protocol.cmd.client;

import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.NormalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备排序 2A = 0x2A
 */
public class CMD2A_SortNormalDevice extends ClientCommand {

    /** 0x2A = 42 */
    public static final byte Command = 0x2A;
    
    /** 普通设备列表 */
    private List<NormalDevice> devices;
    

    public CMD2A_SortNormalDevice() {
        CMDByte = Command;
        // Starts with an empty list, so getBytes writes an empty JSON array and getDevices returns
        // a list rather than null.
        devices = new ArrayList<NormalDevice>();
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(devices);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public List<NormalDevice> getDevices() {
        return devices;
    }

    /**
     * The given list is stored as is, so later changes by the caller show up in the next getBytes.
     */
    public void setDevices(List<NormalDevice> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "devices:" + devices;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        CMDByte = data[0];

        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        // The TypeToken keeps the element type that erasure would otherwise lose, so Gson builds
        // NormalDevice elements instead of generic maps.
        this.devices = ProtocolUtils.getGson().fromJson(json, new TypeToken<List<NormalDevice>>() {}.getType());
        return this;
    }

    public CMD2A_SortNormalDevice(List<NormalDevice> devices) {
        super();
        CMDByte = Command;
        this.devices = devices;
    }

}
