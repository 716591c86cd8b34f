/*
 * Records a command byte through ProtocolUtils.unsignedValue into the inherited CMDByte, plus a
 * list of SceneDeviceInfo. The list is stored as the same object, not copied.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.object.SceneDeviceInfo;

import java.util.List;

public class CMD3D_Object extends CommandObject {
    public List<SceneDeviceInfo> sceneDeviceList;

    public CMD3D_Object(byte cmd, List<SceneDeviceInfo> sceneDeviceList) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
        this.sceneDeviceList = sceneDeviceList;
    }


}
