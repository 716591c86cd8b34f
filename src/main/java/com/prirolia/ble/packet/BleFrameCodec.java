/*
 * Turns a 16-byte payload into an encoded radio frame. buildFrame lays out a preamble byte, a
 * five-byte address, two copies of its last byte, the payload and a two-byte CRC. encodeFrame then
 * mirrors the bit order of every byte and whitens the result for a channel. Whitening runs a
 * seven-bit shift register seeded from the channel number. whitenData first moves that register
 * forward across 13 zero bytes, so the frame is whitened from that later register state.
 */
package com.prirolia.ble.packet;

public final class BleFrameCodec {
    /**
     * frameLength 26 is 1 preamble + 5 address + 2 repeated + 16 payload + 2 CRC bytes; crcLength
     * is the payload byte count fed to the CRC.
     */
    private static int frameLength = 26, crcOffset = 24, crcLength = 16;

    public static byte[] buildFrame(final byte[] address, final byte[] payload){
        final byte[] frame = new byte[frameLength];
        // The preamble is 0xAA when address[0] has its top bit set and 0x55 otherwise, so
        // address[0] 0x59 gives 0x55.
        frame[0] = (address[0] & 0x80) == 0x80 ? (byte) 0xAA : (byte) 0x55;
        for(int frameIndex = 0; frameIndex < 5; frameIndex++)
            frame[frameIndex + 1] = address[frameIndex];
        // frame[5] holds address[4], which is copied into bytes 6 and 7.
        frame[6] = frame[5];
        frame[7] = frame[5];
        // A 16-byte payload fills bytes 8 to 23. Bytes beyond 16 land in the CRC slots and are
        // overwritten, and more than 18 throws.
        for(int frameIndex = 0; frameIndex < payload.length; frameIndex++)
            frame[frameIndex + 8] = payload[frameIndex];
        // The header CRC over the five address bytes is passed as the starting value of the
        // payload CRC. The final value therefore covers both parts but skips bytes 0, 6 and 7.
        final int headerCrc = Crc16.compute(frame, 1, 5, 0xFFFF),
                payloadCrc = Crc16.compute(frame, 8, crcLength, headerCrc);
        // The CRC is stored high byte first.
        frame[crcOffset] = (byte) ((payloadCrc >>> 8) & 0xFF);
        frame[crcOffset + 1] = (byte) (payloadCrc & 0xFF);
        return frame;
    }
    //白化通道
    public static byte[] whitenData(final byte[] data, final int channel){
        // The 13 leading zero bytes only advance the register and are stripped afterwards, so the
        // output has the same length as data.
        final int offset = 13;
        final byte[] buffer = new byte[data.length + offset];
        for(int index = 0; index < buffer.length; index++)
            if(index < offset)
                buffer[index] = 0;
            else buffer[index] = data[index - offset];
        final byte[] result = whiten(buffer, channel);
        final byte[] output = new byte[data.length];
        for(int index = offset; index < result.length; index++)
            output[index - offset] = result[index];
        return output;
    }

    public static byte[] encodeFrame(final byte[] address, final byte[] payload, final int channel){
        final byte[] frame = buildFrame(address, payload);
        final byte[] reversed = reverseBits(frame, 0, frame.length);
        return whitenData(reversed, channel);
    }


    //反转bits
    public static byte[] reverseBits(final byte[] data, final int offset, final int length){
        // Each byte is mirrored, so 0x01 becomes 0x80 and 0x59 becomes 0x9A.
        final byte[] output = new byte[data.length];
        for(int index = 0; index < data.length; index++){
            int result = 0;
            for(int bitIndex = 0; bitIndex < 8; bitIndex++)
                result += ((data[index] & 0xFF) >>> (7 - bitIndex) & 0b1) << bitIndex;
            output[index] = (byte) result;
        }
        return output;
    }

    //白化数据
    private static byte[] whiten(final byte[] data, final int channel){
        // The channel's six low bits are placed in reverse order into register bits 6 to 1, and
        // bit 0 is always set. Channel 38 (100110) gives 0x33.
        int channelMapped = 0;
        channelMapped |= 0x01;
        channelMapped |= (channel & 0b100000) >>> 4;
        channelMapped |= (channel & 0b010000) >>> 2;
        channelMapped |= (channel & 0b001000) >>> 0;
        channelMapped |= (channel & 0b000100) << 2;
        channelMapped |= (channel & 0b000010) << 4;
        channelMapped |= ((channel & 0b000001) << 6);
        channelMapped = (channelMapped & 0xFF);
        final byte[] output = new byte[data.length];
        for(int byteIndex = 0; byteIndex < data.length; byteIndex++){
            int result = 0;
            for(int bitIndex = 0; bitIndex < 8; bitIndex++){
                channelMapped = channelMapped & 0xFF;
                // Each data bit, lowest first, is XORed with register bit 6.
                result |= (((data[byteIndex] & 0xFF) ^ (((channelMapped & 0b01000000) >>> 6) << bitIndex)) & (0b1 << bitIndex));
                channelMapped <<= 1;
                // The register shifts left. The bit leaving bit 7 is fed back into bit 0 and XORed
                // into bit 4.
                final int bitToBeCopied = (channelMapped >>> 7) & 0b1;
                channelMapped &= ~(0b1);
                channelMapped |= bitToBeCopied;
                channelMapped = (((channelMapped & 0b00010000) >>> 4 ^ bitToBeCopied) << 4) & 0b00010000 | (channelMapped & ~(0b00010000));
            }
            output[byteIndex] = (byte)result;
        }
        return output;
    }

    /**
     * data[0] is the low byte and data[1] the high byte, so {0x34, 0x12} gives 0x1234.
     */
    public static int readLittleEndianShort(final byte[] data){
        return ((data[1]  & 0xFF) << 8) + (data[0] & 0xFF);
    }
}
