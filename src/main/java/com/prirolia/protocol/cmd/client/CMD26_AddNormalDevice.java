/*
 * Adds a normal device by sending the NormalDevice itself as JSON, with no wrapper object, after
 * the command byte; fromBytes parses the bytes after the first straight back into a NormalDevice.
 * CMD28_DelNormalDevice inherits both methods, so the two commands share one payload layout.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.NormalDevice;

/**
 * 添加普通设备 26 = 0x26
 */
public class CMD26_AddNormalDevice extends ClientCommand {

    /** 0x26 = 38 */
    public static final byte Command = 0x26;
    
    /** 设备信息 */
    private NormalDevice info;
    

    public CMD26_AddNormalDevice() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        // The JSON keys are those of NormalDevice as the shared Gson writes them.
        String json = ProtocolUtils.getGson().toJson(info);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public NormalDevice getInfo() {
        return info;
    }

    public void setInfo(NormalDevice info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "info:" + info;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        CMDByte = data[0];

        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        // The parsed object replaces info outright rather than updating the existing one.
        this.info = ProtocolUtils.getGson().fromJson(json, NormalDevice.class);
        return this;
    }

    public CMD26_AddNormalDevice(NormalDevice info) {
        super();
        CMDByte = Command;
        this.info = info;
    }

}
