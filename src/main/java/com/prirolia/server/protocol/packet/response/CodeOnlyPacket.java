/*
 * Represents a response made of the code byte alone. toBytes writes the code as one byte, and
 * fromBytes reads byte 0 back into this instance and ignores any later bytes.
 */
package com.prirolia.server.protocol.packet.response;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.server.protocol.packet.ResponsePacket;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

public class CodeOnlyPacket extends ResponsePacket {

	public CodeOnlyPacket() {
		this.code = 3;
	}

	@Override
	@SneakyThrows
	public byte[] toBytes() {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bos.write(this.code);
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
		// A null or empty array has no code byte and is rejected with error -4.
		if ((packet == null) || (packet.length < 1)) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.code = packet[0];
		return this;
	}

}
