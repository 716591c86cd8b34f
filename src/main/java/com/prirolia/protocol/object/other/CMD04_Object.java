/*
 * Records only a command byte, storing ProtocolUtils.unsignedValue of it in the inherited CMDByte
 * field.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;

public class CMD04_Object extends CommandObject {
    public CMD04_Object(byte cmd) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
    }


}
