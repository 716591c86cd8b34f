/*
 * Records a command byte through ProtocolUtils.unsignedValue into the inherited CMDByte, plus a
 * list of TimerInfo kept as the same list object.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.object.TimerInfo;

import java.util.List;

public class CMD25_Object extends CommandObject {
    public List<TimerInfo> timerList;

    public CMD25_Object(byte cmd, List<TimerInfo> timerList) {
        CMDByte = ProtocolUtils.unsignedValue(cmd);
        this.timerList = timerList;
    }


}
