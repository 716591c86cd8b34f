/*
 * Encodes and decodes an SN reply with code 0x0A: a seven-byte sn, a subType byte, a one-byte
 * payload length and the payload. toBytes validates the sn length and writes the fields in that
 * order. parse requires the ten header bytes, refuses a stated payload longer than the remaining
 * input with code -4, and copies exactly the stated number of bytes. SnReplyAckPacket inherits all
 * of this and changes only the code.
 */
package com.prirolia.server.protocol.packet.command;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.server.protocol.packet.RequestPacket;

import java.io.ByteArrayOutputStream;

import lombok.SneakyThrows;

/**
 * @类描述：TODO SN回复包。
 **/

public class SnReplyPacket extends RequestPacket {

    public byte subType;
    public byte[] sn;
    public byte[] payload;


    public SnReplyPacket() {
        this.code = 0x0A;
    }

    /** 验证 sn **/
    @SneakyThrows
    private void validateSn(final byte[] sn) {
        if (!ProtocolUtils.hasLength(sn, 7)) {
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("SN参数出错，长度应该为%d，实际长度为%d\n", 7, sn.length),
                        1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(sn), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));

        }
    }

    @Override
    @SneakyThrows
    public byte[] toBytes() {
        this.validateSn(this.sn);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bos.write(this.code);
        bos.write(this.sn);
        bos.write(this.subType);
        // Written through write(int), which keeps the low eight bits, matching the one unsigned
        // length byte parse reads for payloads up to 255 bytes.
        bos.write(this.payload.length);
        bos.write(this.payload);

        bos.flush();

        byte[] pkt = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
        }
        return pkt;

    }

    @SneakyThrows
    public RequestPacket parse(final byte[] bytes) {

        if (bytes == null || bytes.length < 10) {
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));
        }

        this.code = bytes[0];
        this.sn = ProtocolUtils.copyRange(bytes, 1, 7);
        this.subType = bytes[1 + this.sn.length];
        int payloadLength =
                ProtocolUtils.unsignedByteValue(bytes[1 + this.sn.length + 1]);

        // The payload must fit in the bytes left after the 10-byte header.
        if (payloadLength > (bytes.length - 3 - this.sn.length)) {
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));
        }
        // For a 12-byte input whose length byte is 5, the check fails because 5 > 12 - 10, and
        // code -4 is thrown before any copy.
        this.payload =
                ProtocolUtils.copyRange(bytes, 1 + this.sn.length + 1 + 1, payloadLength);

        return this;
    }

}
