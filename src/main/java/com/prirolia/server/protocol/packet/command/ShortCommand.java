/*
 * Encodes and decodes a two-byte request. toBytes writes the code byte and then value; fromBytes
 * reads them back from offsets 0 and 1 into this same instance and returns it.
 */
package com.prirolia.server.protocol.packet.command;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.server.protocol.packet.RequestPacket;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

public class ShortCommand extends RequestPacket {
	public byte value;

	public ShortCommand() {
		this.code = 16;
	}

	@Override
	@SneakyThrows
	public byte[] toBytes() {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bos.write(this.code);
			bos.write(this.value);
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
	public RequestPacket fromBytes(byte[] packet) {
		// Fewer than two bytes cannot hold both fields, and any bytes after the second are
		// ignored.
		if ((packet == null) || (packet.length < 2)) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.code = packet[0];
		this.value = packet[1];
		return this;
	}
}
