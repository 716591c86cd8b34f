/*
 * Reuses the SN reply layout, validation and parsing unchanged, only setting the code to 0x0B.
 */
package com.prirolia.server.protocol.packet.command;

/**
 * @类描述：TODO sn回执包。
 **/

public class SnReplyAckPacket extends SnReplyPacket {


    public SnReplyAckPacket() {
        this.code = 0x0B;
    }

}
