/*
 * Reassembles the byte stream of one Netty channel into whole packets and passes each one to a
 * SocketListener, along with connect and close events. A packet starts with the bytes 0xAA 0xAA
 * and carries a four-byte length at offsets 3 to 6 that counts the whole packet. At least seven
 * bytes are therefore needed before its size is known. Between reads, buffer holds unfinished
 * bytes, receivedLength their count and expectedLength the size of the packet being built; an
 * empty buffer means nothing is pending. receive picks a case for each read, and parsePackets
 * splits or stores the result, recursing when one read holds several packets.
 */
package com.prirolia.protocol;

import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class SocketHandler extends ChannelInboundHandlerAdapter {

    private SocketListener listener;

    /**
     * Set when the channel becomes active; write and close do nothing before that.
     */
    private ChannelHandlerContext context;
    /**
     * Length zero is the marker receive tests for no pending data; otherwise it is sized to
     * expectedLength or to the bytes received so far.
     */
    private byte[] buffer = new byte[0];
    /**
     * Total size of the packet being assembled, taken from its length field.
     */
    private int expectedLength;
    /**
     * Bytes held for the current packet; while packets are being split it can exceed
     * expectedLength because it also counts following packets.
     */
    private int receivedLength;

    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    public void write(byte[] bytes) {
        // Copies the array into a new heap buffer sized exactly to it; writeAndFlush queues and
        // sends it at once.
        ByteBuf encoded = Unpooled.buffer(bytes.length);
        encoded.writeBytes(bytes);
        if (context != null)
            context.writeAndFlush(encoded);
    }

    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        // Kept so write and close can reach the channel later.
        this.context = context;
        connected = true;
        listener.onSocketConnected();
        super.channelActive(context);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext context) throws Exception {
        connected = false;
        listener.onSocketClosed();
        if (LogUtil.debug(1)) {
            LogUtil.log("b" + "close!", 1);
        }
        super.channelUnregistered(context);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // Closing the channel leads to channelUnregistered, which reports the close to the
        // listener.
        context.close();
        cause.printStackTrace();
        super.exceptionCaught(context, cause);
    }

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object obj) throws Exception {
        receive(obj);
        super.channelRead(context, obj);
    }

    /**
     * Synchronized so reads never interleave while the shared reassembly state is being updated.
     */
    private synchronized void receive(Object obj) {
        synchronized (buffer) {
            try {
                ByteBuf buff = (ByteBuf) obj;
                byte[] bytes = new byte[buff.readableBytes()];
                buff.readBytes(bytes);
                // An 18-byte read whose first four bytes are zero is not parsed: any pending data
                // is discarded and an empty array is delivered instead.
                if (bytes.length == 18 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 0) {
                    buffer = new byte[0];
                    listener.onSocketReceiveData(buffer);
                } else {
                    if (buffer.length == 0) {
                        // 读到一个新数据
                        if (isValidHeader(bytes)) {
                            if (bytes.length < 7) {
                                // 因为无法获取数据长度，因此缓存整个数据
                                receivedLength = bytes.length;
                                buffer = new byte[receivedLength];
                                System.arraycopy(bytes, 0, buffer, 0, receivedLength);
                            } else {
                                // 得到数据长度
                                byte[] lenByte = new byte[4];
                                System.arraycopy(bytes, 3, lenByte, 0, 4);
                                expectedLength = ProtocolUtils.bytesToInt(lenByte);
                                checkLength(expectedLength);
                                // A read holding exactly one packet is delivered straight from the
                                // read array and leaves buffer empty.
                                if (bytes.length == expectedLength) {
                                    listener.onSocketReceiveData(bytes);
                                } else {
                                    // Example: a 10-byte read announcing 25 gets a 25-byte buffer
                                    // and receivedLength 10, and parsePackets stores it and waits;
                                    // a 30-byte read holding packets of 20 and 10 takes the split
                                    // path instead.
                                    buffer = new byte[expectedLength];
                                    receivedLength = bytes.length;
                                    parsePackets(bytes);
                                }
                            }
                        } else {
                            if (LogUtil.debug(1)) {
                                LogUtil.log(getClass().getSimpleName()
                                        + "Header is illegal, ignore!",
                                        1);
                            }
                            // When nothing is pending, a read that does not begin with a valid
                            // header is dropped whole.
                            return;
                        }
                    } else {
                        // 之前有残留数据，获取残留数据长度
                        int preReceived = receivedLength;
                        int nowReceived = preReceived + bytes.length;

                        if (preReceived < 7) {
                            // 上一次还不是可计算每一包数据长度的，现在新来的和之前的拼一块
                            byte[] preResult = new byte[preReceived];
                            System.arraycopy(buffer, 0, preResult, 0, preReceived);
                            if (nowReceived < 7) {
                                // 新来的依然不够7（无法计算数据包长度），先缓存起来
                                buffer = new byte[nowReceived];
                                System.arraycopy(preResult, 0, buffer, 0, preReceived);
                                System.arraycopy(bytes, 0, buffer, preReceived, bytes.length);
                                receivedLength = nowReceived;
                            } else {
                                // 此时新数据可以获取
                                // 长度字段可能跨越两段数据，从拼接后的数据中读取
                                byte[] joined = new byte[nowReceived];
                                System.arraycopy(preResult, 0, joined, 0, preReceived);
                                System.arraycopy(bytes, 0, joined, preReceived, bytes.length);
                                byte[] lenByte = new byte[4];
                                // Example: 4 cached bytes plus a 10-byte read give 14 joined
                                // bytes, and positions 3 to 6 mix bytes from both reads.
                                System.arraycopy(joined, 3, lenByte, 0, 4);
                                expectedLength = ProtocolUtils.bytesToInt(lenByte);
                                checkLength(expectedLength);
                                if (nowReceived <= expectedLength) {
                                    // 合并后不超过一包数据长度
                                    buffer = new byte[expectedLength];
                                    // receivedLength still equals preReceived here, so the old
                                    // bytes go first and the new read follows right after them.
                                    System.arraycopy(preResult, 0, buffer, 0, receivedLength);
                                    System.arraycopy(bytes, 0, buffer, receivedLength, bytes.length);
                                    receivedLength = nowReceived;
                                    // A complete packet is delivered and buffer emptied;
                                    // receivedLength is left alone because the empty buffer
                                    // already routes the next read to the new-data path.
                                    if (receivedLength == expectedLength) {
                                        listener.onSocketReceiveData(buffer);
                                        buffer = new byte[0];
                                    }
                                } else {
                                    // 合并后超过一包数据长度，按多包解析
                                    buffer = new byte[nowReceived];
                                    System.arraycopy(preResult, 0, buffer, 0, receivedLength);
                                    System.arraycopy(bytes, 0, buffer, receivedLength, bytes.length);
                                    receivedLength = nowReceived;
                                    // buffer now holds more than one packet; parsePackets replaces
                                    // it with whatever remains after the first packet.
                                    parsePackets(buffer);
                                }
                            }
                        } else {
                            // 此时之前可以计算数据包长度，当前收到的是新的数据包或者是完整的数据包
                            byte[] preResult = new byte[nowReceived];
                            System.arraycopy(buffer, 0, preResult,  0, preReceived);

                            // 复制结果，解析数据包
                            System.arraycopy(bytes, 0, preResult, receivedLength, bytes.length);
                            receivedLength = nowReceived;
                            parsePackets(preResult);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                close();
            }
        }
    }

    /**
     * When receivedLength exceeds expectedLength, delivers the first packet of pRawBytes and
     * measures the remainder. Otherwise it stores the partial packet in buffer, which must already
     * be at least receivedLength long, and delivers it once complete. Callers set both counters
     * for pRawBytes before calling.
     */
    private void parsePackets(byte[] pRawBytes) {
        try {
            if (receivedLength > expectedLength) {
                // 报文中有两包正常数据，应该是同时来的，处理第一包数据
                byte[] result = new byte[expectedLength];
                System.arraycopy(pRawBytes, 0, result, 0, expectedLength);
                listener.onSocketReceiveData(result);
                // 剩余数据属于下一包
                int offset = expectedLength;
                receivedLength = receivedLength - expectedLength;
                if (receivedLength >= 7) {
                    byte[] lenByte = new byte[4];
                    lenByte[0] = pRawBytes[3 + offset];
                    lenByte[1] = pRawBytes[4 + offset];
                    lenByte[2] = pRawBytes[5 + offset];
                    lenByte[3] = pRawBytes[6 + offset];
                    expectedLength = ProtocolUtils.bytesToInt(lenByte);
                    checkLength(expectedLength);
                    if (receivedLength > expectedLength) {
                        // 如果当前又是三包数据,除去第一包数据之外继续解析
                        byte[] nexResult = new byte[receivedLength];
                        System.arraycopy(pRawBytes, offset, nexResult, 0, receivedLength);
                        // The recursive call sees the remainder at offset zero, with
                        // receivedLength and expectedLength already set for it.
                        parsePackets(nexResult);
                    } else {
                        // 得到第二包数据的长度，没有收完数据，存起来
                        buffer = new byte[expectedLength];
                        System.arraycopy(pRawBytes, offset, buffer, 0, receivedLength);
                        if (isValidHeader(buffer)) {
                            if (receivedLength == expectedLength) {
                                listener.onSocketReceiveData(buffer);
                                buffer = new byte[0];
                                receivedLength = 0;
                            }
                        } else {
                            if (LogUtil.debug(1)) {
                                LogUtil.log(getClass().getSimpleName()
                                        + "Header is illegal, ignore!",
                                        1);
                            }

                            return;
                        }

                    }
                } else {
                    // 第二包数据的长度不足以获取长度，存起来
                    buffer = new byte[receivedLength];
                    // With fewer than seven bytes left, the next receive joins them with new data
                    // before reading the length.
                    System.arraycopy(pRawBytes, offset, buffer, 0, receivedLength);
                }
            } else {
                // 截取有效数据，存到buffer
                System.arraycopy(pRawBytes, 0, buffer,  0, receivedLength);

                if (isValidHeader(buffer)) {
                    if (receivedLength == expectedLength) {
                        listener.onSocketReceiveData(buffer);
                        // 清理当前记录结果
                        buffer = new byte[0];
                        // Resetting both fields returns the handler to waiting for a new packet.
                        receivedLength = 0;
                    }
                } else {
                    if (LogUtil.debug(1)) {
                        LogUtil.log(getClass().getSimpleName()
                                + "Header is illegal, ignore!", 1);
                    }

                    return;
                }
            }
        } catch (Exception e) {
            // Any failure here, including a too-small length rejected by checkLength, ends in
            // closing the channel.
            e.printStackTrace();
            close();
        }
    }

    /**
     * A smaller value throws, and the catch in receive or parsePackets then closes the channel.
     */
    private void checkLength(int length) {
        // 数据包至少包含包头和长度字段（7字节）
        if (length < 7) {
            throw new IllegalStateException("Packet length is illegal: " + length);
        }
    }

    /**
     * Needs at least two bytes; a shorter array throws, and the callers' catch turns that into
     * closing the channel.
     */
    private boolean isValidHeader(byte[] bytes) {
        if (bytes[0] == -86 && bytes[1] == -86) { // 0xAA 0xAA
            return true;
        } else {
            if (LogUtil.debug(1)) {
                LogUtil.log("Packet header is illegal for :"
                        + ProtocolUtils.toHexString(new byte[]{bytes[0], bytes[1]}),
                        1);
            }
            return false;
        }
    }

    public void close() {
        if (context != null) {
            context.close();
        }
    }

    /**
     * Implemented by the owner of the connection; onSocketReceiveData gets one whole packet per
     * call, or an empty array in the zero-prefixed 18-byte case.
     */
    public interface SocketListener {
        void onSocketConnected();

        void onSocketClosed();

        void onSocketReceiveData(byte[] bytes);
    }

}
