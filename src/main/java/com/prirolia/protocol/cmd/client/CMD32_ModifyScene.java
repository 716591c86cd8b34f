/*
 * Modifies a scene's basic info with the same SceneMode payload as CMD2E_AddScene; the
 * constructors set the command byte to 0x32 after the parent has set 0x2E.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.object.SceneMode;

/**
 * 修改场景的基本信息 32 = 0x32
 */
public class CMD32_ModifyScene extends CMD2E_AddScene {

    /** 0x32 = 50 */
    public static final byte Command = 0x32;

    public CMD32_ModifyScene() {
        CMDByte = Command;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public CMD32_ModifyScene(SceneMode scene) {
        super();
        CMDByte = Command;
        this.setScene(scene);
    }

    
}
