/*
 * Deletes a scene by id by serializing this command object itself with the Gson returned by
 * getExposeGson, where sceneid is the only field marked @Expose; fromBytes parses the bytes after
 * the first into a fresh CMD30_DelScene and copies its sceneid. CMD3C_QuerySceneModeDevices
 * inherits this codec.
 */
package com.prirolia.protocol.cmd.client;

import com.google.gson.annotations.Expose;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

/**
 * 删除一个场景 30 = 0x30
 */
public class CMD30_DelScene extends ClientCommand {

    /** 0x30 = 48 */
    public static final byte Command = 0x30;
    
    /** 场景 id */
    @Expose private String sceneid;
    

    public CMD30_DelScene() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        // toJson uses the runtime class, so a subclass instance is written with its own fields as
        // that Gson selects them.
        String json = ProtocolUtils.getExposeGson().toJson(this);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public String getSceneid() {
        return sceneid;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    @Override
    public String toString() {
        return "sceneid:" + sceneid;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        CMDByte = data[0];

        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        // A temporary instance is built only to carry the parsed id, even when this object is a
        // subclass.
        this.sceneid = ProtocolUtils.getExposeGson().fromJson(json, CMD30_DelScene.class).sceneid;
        return this;
    }

    public CMD30_DelScene(String sceneid) {
        super();
        CMDByte = Command;
        this.sceneid = sceneid;
    }

}
