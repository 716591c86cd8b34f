/*
 * Frames a command byte and payload into a packet with an 11-byte header and four checksum bytes
 * mixed with the per-instance secret, and converts between byte arrays and uppercase hex strings.
 * buildPacket fills the whole packet before summing, because the checksum covers every byte.
 */
package com.prirolia.protocol.lan.codec;

import java.io.Serializable;

public class PacketCodec implements Serializable {
	/*******************************************************************************
	 * packet encoder
	 */
	public byte[] secret = new byte[] { 0, 0, 0, 0 };


	public PacketCodec() {
	}

	public byte[] buildPacket(int cmd, byte[] data) {
		int len = 11 + data.length;
		byte[] packet = new byte[len];

		packet[0] = (byte) 0xff;
		packet[1] = (byte) 0xff;
		packet[2] = (byte) 0x00;
		// Only the low eight bits of the total length survive the cast.
		packet[3] = (byte) len;
		packet[4] = (byte) 0x00;
		packet[5] = (byte) 0x00;
		packet[10] = (byte) cmd;


		for (int i = 0; i < data.length; i++) {
			packet[i + 11] = data[i];
		}

		// The checksum fields fall inside the sums below, so they must be zero first.
		packet[6] = packet[7] = packet[8] = packet[9] = 0;

		byte[] checksumCode = { 0, 0, 0, 0 };

		// Code byte i sums packet bytes i, i+4, i+8 and so on with wrapping byte addition; with an
		// empty payload and cmd 1, code[2] is bytes 2, 6 and 10, which gives 1.
		for (int i = 0; i < 4; i++) {
			for (int j = i; j < len; j += 4) {
				checksumCode[i] += packet[j];
			}
		}

		// Each field adds the one before it, so these four lines must run in this order.
		packet[6] = (byte) (checksumCode[0] + packet[5] + secret[0]);
		packet[7] = (byte) (checksumCode[1] + packet[5] + secret[1] + packet[6]);
		packet[8] = (byte) (checksumCode[2] + packet[5] + secret[2] + packet[7]);
		packet[9] = (byte) (checksumCode[3] + packet[5] + secret[3] + packet[8]);

		return packet;
	}

	/*******************************************************************************
	 * byte data tools, from byte array to hex string and wise versa
	 */
	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder("");
		if (data == null || data.length <= 0) {
			// Null or empty input gives null, not an empty string.
			return null;
		}
		int v = 0;
		String s = "";
		for (int i = 0; i < data.length; i++) {
			// The mask stops negative bytes from sign-extending: -1 becomes 255 and prints FF, and
			// 5 prints 05 after padding.
			v = data[i] & 0xFF;
			s = Integer.toHexString(v);

			if (s.length() < 2) {
				sb.append(0);
			}
			sb.append(s);
		}
		s = sb.toString();
		return s.toUpperCase();
	}

	public static byte[] fromHexString(String src) {
		if (src == null || src.equals("")) {
			return null;
		}
		src = src.toLowerCase();
		// Two characters make one byte and an odd last character is dropped, so "0A1f" and "0A1f3"
		// both give {0x0A, 0x1F}; lowercasing first lets the lowercase digit table match.
		byte[] b = new byte[src.length() / 2];
		char[] cs = src.toCharArray();

		for (int i = 0; i < b.length; i++) {
			int index = i * 2;
			b[i] = (byte) (hexValue(cs[index]) << 4 | hexValue(cs[index + 1]));
		}
		return b;
	}

	private static byte hexValue(char c) {
		return (byte) "0123456789abcdef".indexOf(c);
	}

}
