/*
 * Records a command byte through ProtocolUtils.unsignedValue into the inherited CMDByte, plus one
 * sceneid string kept as given.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;

public class CMD3C_Object extends CommandObject {
    public String sceneid;

    public CMD3C_Object(byte cmd, String sceneid) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
        this.sceneid = sceneid;
    }


}
