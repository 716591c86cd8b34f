/*
 * Encodes a heartbeat as the single code byte 0x04, and decodes one by taking the first byte of
 * the input and ignoring the rest.
 */
package com.prirolia.server.protocol.packet.command;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.server.protocol.packet.RequestPacket;

import java.io.ByteArrayOutputStream;

import lombok.SneakyThrows;

/**
 * @类描述：TODO 心跳包。
 **/
public class HeartbeatPacket extends RequestPacket {

    public HeartbeatPacket() {
        this.code = 0x04;
    }

    @Override
    @SneakyThrows
    public byte[] toBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bos.write(this.code);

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
        // Only a null or empty input is rejected, with code -4; otherwise byte 0 becomes code
        // whatever its value, even if it is not 0x04.
        if (bytes == null || bytes.length < 1) {
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));
        }

        this.code = bytes[0];
        return this;
    }

}
