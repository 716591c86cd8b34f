/*
 * Base for request packets; init2 runs the checked header init and returns this typed as a
 * RequestPacket.
 */
package com.prirolia.server.protocol.packet;

/**
 * @类描述：TODO 请求的包。
 **/

public abstract class RequestPacket extends Packet {

    public RequestPacket init2(final byte flag, final byte[] serNo, final byte[] checkSum) {
        super.init(flag, serNo, checkSum);
        return this;
    }

}
