/*
 * Represents a response consisting only of its code, which the constructor sets to -1. toBytes
 * writes that single byte, and fromBytes reads byte 0 back, overwriting the default.
 */
package com.prirolia.server.protocol.packet.response;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.server.protocol.packet.ResponsePacket;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

public class EmptyPacket extends ResponsePacket {

	public EmptyPacket() {
		this.code = -1;
	}

	@Override
	@SneakyThrows
	public byte[] toBytes() {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			// write(int) keeps only the low eight bits, so the default code -1 goes out as the
			// byte 0xFF.
			bos.write(this.code);
			bos.flush();
			return bos.toByteArray();
		} finally {
			if (bos != null)
				try {
					bos.close();
				} catch (Exception closeException) {
					closeException.printStackTrace();
				}
		}
	}

	@SneakyThrows
	public ResponsePacket fromBytes(byte[] packet) {
		if ((packet == null) || (packet.length < 1)) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.code = packet[0];
		return this;
	}

}
