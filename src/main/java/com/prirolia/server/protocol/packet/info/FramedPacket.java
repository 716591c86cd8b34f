/*
 * Wraps a payload in a frame made of a 7-byte header, a type byte, a one-byte payload length and
 * the payload, so a frame with 3 payload bytes encodes to 12 bytes. The three-argument constructor
 * and toBytes both check the header length first. fromBytes fills this instance from a received
 * frame and returns it.
 */
package com.prirolia.server.protocol.packet.info;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

/**
 * 
 * 传输的时候都是需要加上帧头/帧校验的 这里先不加校验
 * 
 */
public class FramedPacket {

	// 7-byte serial number
	public byte[] header;
	public byte type;
	// payload that contain protocol contents
	public byte[] payload;

	public FramedPacket() {
	}

	@SneakyThrows
	public byte[] toBytes() {
		validateHeader(this.header);
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bos.write(this.header);
			bos.write(this.type);
			// Only the low eight bits of the int are written, so this length byte describes the
			// payload correctly only up to 255 bytes.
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
	public FramedPacket fromBytes(byte[] packet) {
		this.header = ProtocolUtils.copyRange(packet, 0, 7);
		this.type = packet[7];
		int length = ProtocolUtils.unsignedByteValue(packet[8]);
		// The bytes after offset 9 must cover the declared length. A 12-byte frame allows lengths
		// up to 3, and a length byte of 4 throws error -4.
		if (length > packet.length - 9) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.payload = ProtocolUtils.copyRange(packet, 9, length);
		return this;
	}

	public FramedPacket(byte[] header, byte type, byte[] payload) {
		super();
		validateHeader(header);
		this.header = header;
		this.type = type;
		this.payload = payload;
	}

	@SneakyThrows
	private void validateHeader(byte[] header) {
		if (!ProtocolUtils.hasLength(header, 7)) {
			if (LogUtil.debug(1)) {
				LogUtil.log(String.format("SN参数出错，长度应该为%d，实际长度为%d",
						new Object[] { Integer.valueOf(7),
								Integer.valueOf(header.length) }),
						1);
			}
			if (LogUtil.debug(1)) {
				LogUtil.log(ProtocolUtils.toHexString(header), 1);
			}
			throw new ProtocolException2(-3,
					ErrorMessage.forCode(-3));
		}
	}
}
