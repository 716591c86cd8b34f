package com.fenbefen.util;

/** The 16-bit check sum that ends a sound-wave message (CRC-16/CCITT: polynomial 0x1021, start 0xFFFF). */
public class CrcCalculator {

	public static int compute(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}
