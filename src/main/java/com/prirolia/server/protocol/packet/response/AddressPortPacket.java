/*
 * Converts a response carrying a 4-byte ip and a 2-byte port to and from seven bytes: the code at
 * offset 0, the ip at offsets 1 to 4 and the port at 5 and 6. toBytes refuses to encode unless
 * both arrays have exactly those lengths. fromBytes copies the fields out of a received array into
 * this instance.
 */
package com.prirolia.server.protocol.packet.response;

import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.server.protocol.packet.ResponsePacket;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;

/**
 * 地址和端口
 * 
 */
public class AddressPortPacket extends ResponsePacket {

	public byte[] ip;
	public byte[] port;

	/**
	 * Checks ip before port, so when both are wrong only the ip error is logged and thrown, with
	 * code -3.
	 */
	@SneakyThrows
	private void validateSerNoAndCheckSum(byte[] ip, byte[] port) {
		if (!ProtocolUtils.hasLength(ip, 4)) {
			if (LogUtil.debug(1)) {
				LogUtil.log(String.format(
						"ip参数出错，长度应该为%d，实际长度为%d\n",
						new Object[] { Integer.valueOf(4),
								Integer.valueOf(ip.length) }),
						1);
			}
			if (LogUtil.debug(1)) {
				LogUtil.log(ProtocolUtils.toHexString(ip), 1);
			}
			throw new ProtocolException2(-3,
					ErrorMessage.forCode(-3));
		}

		if (!ProtocolUtils.hasLength(port, 2)) {
			if (LogUtil.debug(1)) {
				LogUtil.log(String.format(
						"port参数出错，长度应该为%d，实际长度为%d\n",
						new Object[] { Integer.valueOf(2),
								Integer.valueOf(port.length) }),
						1);
			}
			if (LogUtil.debug(1)) {
				LogUtil.log(ProtocolUtils.toHexString(port), 1);
			}
			throw new ProtocolException2(-3,
					ErrorMessage.forCode(-3));
		}
	}

	public AddressPortPacket() {
		this.code = 14;
	}

	@Override
	@SneakyThrows
	public byte[] toBytes() {
		validateSerNoAndCheckSum(this.ip, this.port);
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			bos.write(this.code);
			bos.write(this.ip);
			bos.write(this.port);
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
		// Seven bytes covers the code, ip and port; bytes past offset 6 are ignored.
		if ((packet == null) || (packet.length < 7)) {
			throw new ProtocolException2(-4,
					ErrorMessage.forCode(-4));
		}
		this.code = packet[0];
		this.ip = ProtocolUtils.copyRange(packet, 1, 4);
		// The port starts right after the ip, at offset 1 + 4 = 5.
		this.port = ProtocolUtils.copyRange(packet, 1 + this.ip.length, 2);
		return this;
	}

}
