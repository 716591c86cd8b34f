package com.prirolia.ble.packet;

/**
 * CRC-16/CCITT (polynomial 0x1021, most significant bit first) over part of an array, starting
 * from a given register value so that a second run can continue the first.
 */
public final class Crc16 {

    public static int compute(final byte[] data, final int offset, final int length, final int seed) {
        int crc = seed & 0xFFFF;
        for (int index = offset; index < offset + length; index++) {
            crc ^= (data[index] & 0xFF) << 8;
            for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }
}
