/*
 * Carries a list of FramedPacket frames after the code byte 0x02. toBytes writes the code, then
 * each frame's own encoding back to back with no separator or count. parse strips the code byte,
 * cuts the rest into frames with splitInfos and decodes each one with FramedPacket.fromBytes. A
 * frame is nine header bytes plus a body whose length is the unsigned value of the frame's ninth
 * byte.
 */
package com.prirolia.server.protocol.packet.command;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.server.protocol.packet.RequestPacket;
import com.prirolia.server.protocol.packet.info.FramedPacket;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * @类描述：TODO 客户端上报的实时状态列表。
 **/

public class InfoListPacket extends RequestPacket {

    public List<FramedPacket> infos;

    public InfoListPacket() {
        this.code = 0x02;
    }

    public InfoListPacket(final List<FramedPacket> infos) {
        this.code = 0x02;
        this.infos = infos;
    }

    /** 拆分 infos **/
    @SneakyThrows
    private List<byte[]> splitInfos(final byte[] infos) {
        List<byte[]> result = new ArrayList<byte[]>();
        int index = 0;

        for (int i = index; i <= infos.length; ) {
            // Data of fewer than nine bytes left is dropped without error, as it cannot hold a
            // frame header.
            if (infos.length - i < 9) {
                break;
            }

            // The byte at offset 8 of the frame gives the body length, so a frame is 9 to 264
            // bytes. For example, a value of 3 gives a 12-byte frame; in a 20-byte buffer the 8
            // bytes after it are then dropped.
            int frameSize = 9 + ProtocolUtils.unsignedByteValue(infos[i + 8]);

            // A frame that claims more bytes than remain ends the split, and the frames found
            // before it are kept.
            if ((i + frameSize) > infos.length) {
                break;
            }

            byte[] elementData = ProtocolUtils.copyRange(infos, i, frameSize);
            result.add(elementData);
            i += frameSize;
        }

        // Throws ProtocolException2 with code -4 when not even one complete frame was found.
        if (result.size() == 0) {
            if (LogUtil.debug(1)) {
                LogUtil.log("解析数据，出错!", 1);
            }
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));

        }
        return result;
    }

    @Override
    @SneakyThrows
    public byte[] toBytes() {
        // An empty or null list fails with code -3 here, so the output always holds at least one
        // frame after the code byte.
        this.validateInfos(this.infos);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(this.code);

        for (FramedPacket info : this.infos) {
            bos.write(info.toBytes());
        }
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
        // Ten bytes is the code byte plus one nine-byte frame header, the smallest input from
        // which splitInfos can cut a frame.
        if (bytes == null || bytes.length < 10) {
            throw new ProtocolException2(-4, ErrorMessage.getMessage(-4));
        }

        this.code = bytes[0];
        final byte[] infos = ProtocolUtils.copyRange(bytes, 1, bytes.length - 1);// 实际命令信息
        List<byte[]> infoElements = this.splitInfos(infos);

        this.infos = new ArrayList<FramedPacket>();
        for (byte[] element : infoElements) {
            FramedPacket info = new FramedPacket().fromBytes(element);
            this.infos.add(info);
        }
        return this;
    }

    /** 验证 infos **/
    @SneakyThrows
    private void validateInfos(final List<FramedPacket> infos) {
        if (infos == null || infos.size() == 0) {
            if (LogUtil.debug(1)) {
                LogUtil.log("infos参数没有数据，出错!", 1);
            }
            throw new ProtocolException2(-3, ErrorMessage.getMessage(-3));
        }
    }

}
