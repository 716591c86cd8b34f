/*
 * Records a command byte through ProtocolUtils.unsignedValue into the inherited CMDByte, plus a
 * list of SceneMode kept as the same list object.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.object.SceneMode;

import java.util.List;

public class CMD35_Object extends CommandObject {
    public List<SceneMode> sceneList;

    public CMD35_Object(byte cmd, List<SceneMode> sceneList) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
        this.sceneList = sceneList;
    }


}
