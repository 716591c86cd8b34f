/*
 * Records a command byte through ProtocolUtils.unsignedValue into the inherited CMDByte, together
 * with a list of Device records.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class CMD05_Object extends CommandObject {
    public List<Device> deviceList;

    public CMD05_Object(byte cmd, List<Device> deviceList) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
        // Keeps the caller's list object itself, so later changes to that list show through here.
        this.deviceList = deviceList;
    }


}
