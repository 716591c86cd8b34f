package com.fenbefen.util;

import java.nio.charset.StandardCharsets;

/** Turns the text of a sound-wave message into the bytes PcmPlayer sends. */
public class MessageCodec {

	/** When set, PcmPlayer plays its tone sweep before the message. */
	public static boolean toneEnabled = true;

	public static byte[] encode(String text) {
		return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
	}
}
