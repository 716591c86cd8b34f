/*
 * Base for response packets; init3 runs the checked header init and returns this typed as a
 * ResponsePacket.
 */
package com.prirolia.server.protocol.packet;

/**
 * @类描述：TODO 响应的包。
 **/

public abstract class ResponsePacket extends Packet {

    public ResponsePacket init3(final byte flag, final byte[] serNo, final byte[] checkSum) {
        super.init(flag, serNo, checkSum);
        return this;
    }
}
