/*
 * Encodes and decodes a 19-byte route report: code 0x01, a six-byte mac, a mode byte, a four-byte
 * deviceIp, a six-byte routeMac and a tail byte. toBytes validates the three array lengths through
 * validateFields, then writes the fields in that order. parse reads them from fixed offsets 1, 7,
 * 8, 12 and 18 and does not compare the code byte with 0x01.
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
 * @类描述：TODO 路由信息包。
 **/

public class RouteInfoPacket extends RequestPacket {

    public byte[] mac;
    public byte mode;
    public byte[] deviceIp;
    public byte[] routeMac;
    /**
     * Defaults to 0x01 and is written as is by toBytes; parse overwrites it, with 0x00 when the
     * input has no byte at offset 18.
     */
    public byte tail = 0x01;

    public RouteInfoPacket() {
        this.code = 0x01;
    }

    /**
     * Stores the arrays as given without checking them; their lengths are checked only when
     * toBytes runs.
     */
    public RouteInfoPacket(final byte[] mac, final byte mode, final byte[] deviceIp, final byte[] routeMac) {
        super();
        this.code = 0x01;
        this.mac = mac;
        this.mode = mode;
        this.deviceIp = deviceIp;
        this.routeMac = routeMac;
    }

    /** 各字段验证 **/
    @SneakyThrows
    private void validateFields(final byte[] mac, final byte mode, final byte[] deviceIp,
                                final byte[] routeMac) {

        // mode is passed in but no check is made on it. Only the lengths of mac (6), deviceIp (4)
        // and routeMac (6) are enforced, and each failure logs and throws code -3.
        if (!ProtocolUtils.hasLength(mac, 6)) {
            Integer MAC_LEGNTH = 6;
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("MAC参数出错，长度应该为%d，实际长度为%d\n", MAC_LEGNTH, mac.length),
                        1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(mac), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));

        }


        if (!ProtocolUtils.hasLength(deviceIp, 4)) {
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("deviceIP参数出错，长度应该为%d，实际长度为%d\n", 4, deviceIp.length), 1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(deviceIp), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));
        }

        if (!ProtocolUtils.hasLength(routeMac, 6)) {
            Integer MAC_LEGNTH = 6;
            if (LogUtil.debug(1)) {
                LogUtil.log(String.format("routeMAC参数出错，长度应该为%d，实际长度为%d\n", MAC_LEGNTH, routeMac.length),
                        1);
            }
            if (LogUtil.debug(1)) {
                LogUtil.log(ProtocolUtils.toHexString(routeMac), 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));

        }

    }

    @Override
    @SneakyThrows
    public byte[] toBytes() {
        // Validation comes before any write, so a wrong-length field yields an exception rather
        // than a packet with shifted offsets.
        this.validateFields(mac, mode, deviceIp, routeMac);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bos.write(this.code);
        bos.write(mac);
        bos.write(mode);
        bos.write(deviceIp);
        bos.write(routeMac);
        bos.write(tail);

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

        // Eighteen bytes covers everything up to the end of routeMac, so the tail byte is optional
        // on input.
        if (bytes == null || bytes.length < 18) {
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));
        }

        this.code = bytes[0];
        this.mac = ProtocolUtils.copyRange(bytes, 1, 6);
        // Each offset is built from the previous field's length: mode at 1 + 6 = 7, deviceIp at 8,
        // and routeMac at 8 + 4 = 12.
        this.mode = bytes[1 + this.mac.length];
        this.deviceIp = ProtocolUtils.copyRange(bytes, 1 + this.mac.length + 1, 4);
        this.routeMac =
                ProtocolUtils.copyRange(bytes, 1 + this.mac.length + 1 + this.deviceIp.length, 6);

        // Tail is read from offset 18; any extra trailing bytes are ignored.
        if (bytes.length >= 19) {
            this.tail = bytes[18];
        } else {
            this.tail = 0x00;
        }

        return this;
    }

}
