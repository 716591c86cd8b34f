/*
 * Adds a scene by sending the SceneMode object directly as JSON after the command byte; fromBytes
 * parses everything after the first byte back into a SceneMode. CMD32_ModifyScene inherits this
 * codec and changes only the command byte, so the add and modify payloads stay identical.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneMode;

/**
 * 添加场景 2E = 0x2E
 */
public class CMD2E_AddScene extends ClientCommand {

    /** 0x2E = 46 */
    public static final byte Command = 0x2E;
    
    /** 添加的场景 */
    private SceneMode scene;
    

    public CMD2E_AddScene() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(scene);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public SceneMode getScene() {
        return scene;
    }

    public void setScene(SceneMode scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "scene:" + scene;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The first byte is stored without checking that it matches 0x2E; an empty array fails on
        // this index.
        CMDByte = data[0];

        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        // The parsed scene replaces any earlier one.
        this.scene = ProtocolUtils.getGson().fromJson(json, SceneMode.class);
        return this;
    }

    public CMD2E_AddScene(SceneMode scene) {
        super();
        CMDByte = Command;
        this.scene = scene;
    }

}
