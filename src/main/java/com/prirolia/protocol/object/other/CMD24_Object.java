/*
 * Records a command byte through ProtocolUtils.unsignedValue into the inherited CMDByte, plus one
 * devid string kept as given.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;

public class CMD24_Object extends CommandObject {
    public String devid;

    public CMD24_Object(byte cmd, String devid) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
        this.devid = devid;
    }
}
