/*
 * Encodes and decodes an eight-byte message: the code 0x0D, a status byte, a four-byte ip and a
 * two-byte port. toBytes checks the ip and port lengths, then writes the fields in that order.
 * parse reads them back from fixed offsets 0, 1, 2 and 6 and ignores any bytes after the eighth.
 * Only code, status, ip and port are written; the inherited flag, serNo and checkSum take no part
 * in the output.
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
 * @类描述：TODO 客户端查询服务器命令。
 **/

public class DeviceAddressPacket extends RequestPacket {// 客户端请求包

    public byte status;
    public byte[] ip;
    public byte[] port;


    public DeviceAddressPacket() {
        super();
        this.code = 0x0D;
    }

    @Override
    @SneakyThrows
    public byte[] toBytes() {
        // Calls this class's own private check of ip (4 bytes) and port (2 bytes), not the base
        // method of the same name, which is private to Packet; a wrong length throws code -3
        // before anything is written.
        this.validateSerNoAndCheckSum(this.ip, this.port);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bos.write(this.code); // 会话code

        bos.write(this.status); // 会话status
        bos.write(this.ip); // ip
        bos.write(this.port); // port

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

        if (bytes == null || bytes.length < 8) {// 8=1+1+4+2
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));
        }

        // The code byte is stored as received and is not compared with 0x0D.
        this.code = bytes[0];
        this.status = bytes[1];
        this.ip = ProtocolUtils.copyRange(bytes, 2, 4);
        // port starts right after ip, at offset 2 + 4 = 6, so an input of exactly eight bytes
        // fills both fields.
        this.port =
                ProtocolUtils.copyRange(bytes, 2 + this.ip.length, 2);

        return this;
    }

    /** 验证 ip, port **/
    @SneakyThrows
    private void validateSerNoAndCheckSum(byte[] ip, byte[] port) {

        if (!ProtocolUtils.hasLength(ip, 4)) {
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("ip参数出错，长度应该为%d，实际长度为%d\n", 4, ip.length),
                        1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(ip), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));
        }

        if (!ProtocolUtils.hasLength(port, 2)) {
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("port参数出错，长度应该为%d，实际长度为%d\n", 2, port.length),
                        1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(port), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));
        }
    }

}
