/*
 * Removes one device's action from a scene: the two ids are the only @Expose fields, and getBytes
 * serializes this command object itself with the Gson from getExposeGson and frames the JSON with
 * the command byte. fromBytes parses the bytes after the first into a fresh CMD38_DelSceneDevice
 * and copies both ids across.
 */
package com.prirolia.protocol.cmd.client;

import com.google.gson.annotations.Expose;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

/**
 * 删除场景的某个设备的动作信息 38 = 0x38
 */
public class CMD38_DelSceneDevice extends ClientCommand {

    /** 0x38 = 56 */
    public static final byte Command = 0x38;
    
    /** 场景 id */
    @Expose private String sceneid;
    
    /** 设备 id */
    @Expose private String devid;
    

    public CMD38_DelSceneDevice() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getExposeGson().toJson(this);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public String getDevid() {
        return devid;
    }

    public String getSceneid() {
        return sceneid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    @Override
    public String toString() {
        return "sceneid:" + sceneid + ", devid:" + devid;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The first byte is stored as the command byte unchecked; an empty array fails here.
        CMDByte = data[0];

        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        // The temporary instance only carries the parsed ids; its own command byte is not used.
        CMD38_DelSceneDevice info = ProtocolUtils.getExposeGson().fromJson(json, CMD38_DelSceneDevice.class);

        // Both ids are overwritten, so a reused instance keeps no earlier values.
        this.sceneid = info.sceneid;
        this.devid = info.devid;
        return this;
    }

    public CMD38_DelSceneDevice(String sceneid, String devid) {
        super();
        CMDByte = Command;
        this.sceneid = sceneid;
        this.devid = devid;
    }

}
