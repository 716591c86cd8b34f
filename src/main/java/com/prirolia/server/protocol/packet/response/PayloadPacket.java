/*
 * Encodes a response as the code byte, a 7-byte serial number, a one-byte length and that many
 * payload bytes, and decodes the same layout back into this instance. toBytes checks the serial
 * number length before writing anything. fromBytes checks that the declared length fits in the
 * bytes received.
 */
package com.prirolia.server.protocol.packet.response;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.server.protocol.packet.ResponsePacket;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

public class PayloadPacket extends ResponsePacket {

	// 7-byte serial number
	public byte[] serialNumber;

	public byte[] payload;

	@SneakyThrows
	private void validateSerialNumber(byte[] serialNumber) {
		if (!ProtocolUtils.hasLength(serialNumber, 7)) {
			if (LogUtil.debug(1)) {
				LogUtil.log(String.format(
						"SN参数出错，长度应该为%d，实际长度为%d\n",
						new Object[] { Integer.valueOf(7),
								Integer.valueOf(serialNumber.length) }),
						1);
			}
			if (LogUtil.debug(1)) {
				LogUtil.log(ProtocolUtils.toHexString(serialNumber),
						1);
			}
			throw new ProtocolException2(-3,
					ErrorMessage.forCode(-3));
		}
	}

	public PayloadPacket() {
		this.code = 9;
	}

	@Override
	@SneakyThrows
	public byte[] toBytes() {
		validateSerialNumber(this.serialNumber);
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bos.write(this.code);
			bos.write(this.serialNumber);
			// The length field is a single byte, so it cannot describe payloads longer than 255
			// bytes.
			bos.write(this.payload.length);
			bos.write(this.payload);

			bos.flush();
			return bos.toByteArray();
		} finally {
			if (bos != null)
				try {
					bos.close();
				} catch (Exception ignored) {
				}
		}
	}

	@SneakyThrows
	public ResponsePacket fromBytes(byte[] packet) {
		// Nine bytes covers the code, the serial number and the length byte, which allows an empty
		// payload.
		if ((packet == null) || (packet.length < 9)) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.code = packet[0];
		this.serialNumber = ProtocolUtils.copyRange(packet, 1,
				7);
		// the length byte follows the serial number, the payload follows the length byte
		int length = ProtocolUtils
				.unsignedByteValue(packet[(1 + this.serialNumber.length)]);
		// With 9 bytes ahead of the payload, a 12-byte packet permits length values up to 3, and a
		// length of 4 throws error -4.
		if (length > packet.length - 1 - 1 - this.serialNumber.length) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.payload = ProtocolUtils.copyRange(packet, 1 + 1
				+ this.serialNumber.length, length);

		return this;
	}
}
