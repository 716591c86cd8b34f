/*
 * Encodes a response as the code byte followed by data, and toBytes requires data to be exactly
 * seven bytes. fromBytes copies every byte after the code into data, so an 8-byte packet gives 7
 * bytes of data.
 */
package com.prirolia.server.protocol.packet.response;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.server.protocol.packet.ResponsePacket;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

public class SerialPacket extends ResponsePacket {

	public byte[] data;

	/**
	 * Whatever array is passed, here data, is checked against a length of 7, and error -3 is
	 * thrown otherwise.
	 */
	@SneakyThrows
	private void validateLength(byte[] serialNumber) {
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

	public SerialPacket() {
		this.code = 5;
	}

	@Override
	@SneakyThrows
	public byte[] toBytes() {
		validateLength(this.data);
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bos.write(this.code);
			bos.write(this.data);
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
		if ((packet == null) || (packet.length < 8)) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.code = packet[0];
		// Copies packet.length - 1 bytes starting at offset 1, so the whole remainder becomes
		// data.
		this.data = ProtocolUtils.copyRange(packet, 1, packet.length - 1);
		return this;
	}

}
