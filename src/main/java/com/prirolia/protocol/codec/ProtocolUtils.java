package com.prirolia.protocol.codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.history.object.RowData;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.DeviceTypeConst;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding helpers of the cloud protocol: numbers in big-endian order, the frame token, the gzip +
 * DES body and the Gson instances. A frame is AA AA, version, length(4), serial(2), time(4),
 * token(4), command, body; the token covers the whole frame except its own four bytes.
 */
public class ProtocolUtils {

	private static final int TOKEN_OFFSET = 13;
	private static final int TOKEN_LENGTH = 4;
	private static final String DES_MODE = "DES/ECB/PKCS5Padding";

	private static final Gson plainGson = new GsonBuilder().disableHtmlEscaping().create();
	private static final Gson gson = new GsonBuilder().disableHtmlEscaping()
			.registerTypeAdapter(RowData.class, new RowDataAdapter())
			.registerTypeAdapter(Device.class, new DeviceAdapter()).create();
	private static final Gson exposeGson = new GsonBuilder().disableHtmlEscaping()
			.excludeFieldsWithoutExposeAnnotation().create();

	public static Gson getGson() {
		return gson;
	}

	/** Serializes only the fields marked with @Expose. */
	public static Gson getExposeGson() {
		return exposeGson;
	}

	/** The command byte followed by the UTF-8 bytes of the JSON string. */
	public static byte[] encodeCommandString(byte cmd, String json) {
		return concat(new byte[] { cmd }, json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
	}

	/** The UTF-8 bytes of the string (null counts as "") followed by the bytes. */
	public static byte[] concat(String str, byte[] bytes) {
		return concat(str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8), bytes);
	}

	public static byte[] concat(byte[] first, byte[] second) {
		byte[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	public static byte[] copyRange(byte[] src, int offset, int length) {
		return Arrays.copyOfRange(src, offset, offset + length);
	}

	public static boolean hasLength(byte[] bytes, int length) {
		return bytes != null && bytes.length == length;
	}

	/**
	 * The 4-byte token of a frame: MD5 over the key and the frame without its token bytes 13..16,
	 * so the sender (token still zero) and the receiver (token filled) get the same value.
	 */
	public static byte[] deriveToken(byte[] frame, byte[] key) {
		MessageDigest md5 = md5();
		md5.update(key);
		int end = Math.min(frame.length, TOKEN_OFFSET);
		md5.update(frame, 0, end);
		if (frame.length > TOKEN_OFFSET + TOKEN_LENGTH) {
			md5.update(frame, TOKEN_OFFSET + TOKEN_LENGTH, frame.length - TOKEN_OFFSET - TOKEN_LENGTH);
		}
		return Arrays.copyOf(md5.digest(), TOKEN_LENGTH);
	}

	/** The 8-byte DES key made from the session key and the frame time: the first 8 bytes of their MD5. */
	public static byte[] extractPayload(byte[] material) {
		return Arrays.copyOf(md5().digest(material), 8);
	}

	public static byte[] desEncrypt(byte[] data, byte[] key) {
		return des(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] desDecrypt(byte[] data, byte[] key) {
		return des(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] des(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance(DES_MODE);
			cipher.init(mode, new SecretKeySpec(key, "DES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] gzip(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public static byte[] gunzip(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
			byte[] buf = new byte[1024];
			int n;
			while ((n = gz.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return out.toByteArray();
	}

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
	}

	public static byte[] shortToBytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static short bytesToShort(byte[] bytes) {
		return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
	}

	/**
	 * The frame's time field is 4 bytes: the low 32 bits of the value. The sender keys its cipher
	 * with these bytes and the receiver with the same bytes read from the frame.
	 */
	public static byte[] longToBytes(long value) {
		return intToBytes((int) value);
	}

	public static int unsignedValue(byte b) {
		return b & 0xFF;
	}

	public static int unsignedByteValue(byte b) {
		return b & 0xFF;
	}

	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}

	/** A log line for a command: its class name and its toString. */
	public static String describeObject(Object obj) {
		if (obj == null) {
			return "null";
		}
		return obj.getClass().getSimpleName() + " {" + obj + "}";
	}

	/**
	 * History rows (Row.data, declared RowData) are written with all fields of their own class and
	 * read as History, which their readers cast to.
	 */
	private static class RowDataAdapter implements JsonSerializer<RowData>, JsonDeserializer<RowData> {
		@Override
		public JsonElement serialize(RowData src, Type type, JsonSerializationContext context) {
			return src.getClass() == RowData.class ? new JsonObject() : context.serialize(src, src.getClass());
		}

		@Override
		public RowData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			return context.deserialize(json, History.class);
		}
	}

	/** A device of the camera type is read as the CameraDevice that the camera converters cast it to. */
	private static class DeviceAdapter implements JsonDeserializer<Device> {
		@Override
		public Device deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			JsonElement kind = json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
			boolean camera = kind != null && kind.isJsonPrimitive() && kind.getAsInt() == DeviceTypeConst.TYPE_CAMERA;
			return plainGson.fromJson(json, camera ? CameraDevice.class : Device.class);
		}
	}
}
