/*
 * STAND-IN for the IR-code cloud (the YKAN host of the app: https://<domain>/yrc/m2.php, called
 * through com.calvirio.sdk.ir.YkanIRInterfaceImpl and HttpUtil). The real one serves the codes of
 * many thousands of remotes; this one holds a small library made here (a few brands, two remotes
 * a brand for each device type, every key with a code of its own) and answers the calls the app
 * makes from it: registering a device, the brands of a type, the remotes of a brand to try, and a
 * remote with all its keys. It is not the maker's server and its codes drive no real appliance.
 *
 * Calls: POST /yrc/m2.php?c=<command>, body "key=value&..." with appid, f (device id, or the name
 * to register) and, for an IR blaster, mac. c=i registers f and answers the id to use; c=t types;
 * c=f brands of t; c=l remotes of bid and t; c=d the remote r (a bare array, as the client
 * expects). Anything else, an unknown device or too many downloads gets {"error","code","request"}.
 *
 * Start (after mvn compile): java -cp <classes, gson> com.prirolia.stub.StubYkanServer [port]
 * (default 22001, where HttpUtil looks unless the system property ykan.server says otherwise).
 */
package com.prirolia.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubYkanServer {

	public static final int PORT = 22001;

	/** Error codes the client tells apart (YkanIRInterfaceImpl.CODE_*), and the others. */
	static final String ERR_INVALID_APPID = "10001", ERR_NO_DEVICE = "10002", ERR_DOWNLOAD_LIMIT = "10003",
			ERR_NOT_FOUND = "10004", ERR_UNKNOWN_COMMAND = "10005";

	/** Remote downloads (c=d) a device may make. */
	static final int DOWNLOAD_LIMIT = 50;

	/** The device types the app offers (LittleAppleAddActivity, the gateway's child types). */
	static final Map<Integer, String> TYPES = new LinkedHashMap<>();
	static final String[] BRANDS = {"Acme", "Borealis", "Corvina"};

	static {
		TYPES.put(1, "Set-top box");
		TYPES.put(2, "TV");
		TYPES.put(3, "DVD");
		TYPES.put(5, "Projector");
		TYPES.put(6, "Fan");
		TYPES.put(7, "Air conditioner");
		TYPES.put(10, "Network box");
	}

	static class Remote {
		String rid;
		int type;
		int bid;
		String rmodel;
		int version;
		int zip = 1;
		Map<String, Map<String, String>> keys = new LinkedHashMap<>();
	}

	private final Gson gson = new Gson();
	private final Map<String, Remote> remotes = new LinkedHashMap<>();
	/** Registered devices: appid + "/" + name to the id given out. */
	private final Map<String, String> devices = new HashMap<>();
	private final Map<String, Integer> downloads = new HashMap<>();
	private HttpServer server;

	public StubYkanServer() {
		for (int b = 0; b < BRANDS.length; b++) {
			for (int type : TYPES.keySet()) {
				for (int n = 1; n <= 2; n++) {
					Remote r = new Remote();
					r.bid = b + 1;
					r.type = type;
					r.rid = "r" + r.bid + "-" + type + "-" + n;
					r.rmodel = BRANDS[b].substring(0, 1) + type + "0" + n;
					r.version = type == 7 ? 6 : 1;
					for (String key : keyNames(type)) {
						Map<String, String> code = new LinkedHashMap<>();
						code.put("kn", key);
						code.put("src", code(r.rid, key));
						r.keys.put(key, code);
					}
					remotes.put(r.rid, r);
				}
			}
		}
	}

	/** An air conditioner has power keys and a key for each state; the others their buttons. */
	static List<String> keyNames(int type) {
		List<String> keys = new ArrayList<>();
		if (type == 7) {
			keys.add("on");
			keys.add("off");
			for (String mode : new String[]{"r", "h"})
				for (String speed : new String[]{"s0", "s1", "s2", "s3"})
					for (int temp = 16; temp <= 30; temp++)
						for (String u : new String[]{"u0", "u1"})
							for (String l : new String[]{"l0", "l1"})
								keys.add(mode + "_" + speed + "_" + temp + "_" + u + "_" + l + "_p0");
			return keys;
		}
		keys.add("power");
		switch (type) {
			case 6:
				keys.add("fanspeed");
				keys.add("oscillation");
				keys.add("timer");
				keys.add("mode");
				return keys;
			case 3:
				for (String k : new String[]{"play", "pause", "stop", "previous", "next"}) keys.add(k);
				break;
			case 5:
				for (String k : new String[]{"signal", "poweroff", "pic+", "pic-", "lightness"}) keys.add(k);
				break;
			default:
				for (String k : new String[]{"ch+", "ch-", "signal", "home"}) keys.add(k);
				break;
		}
		for (String k : new String[]{"vol+", "vol-", "mute", "up", "down", "left", "right", "ok", "menu", "back"}) keys.add(k);
		return keys;
	}

	/**
	 * A key's code in the cloud's form: Base64 of the AES-encrypted pulse text ("01", a repeat
	 * byte, then the pulses as hex), with the key and IV that the app's NativeCrypt decrypts with.
	 * The pulses are derived from the remote and key, so each key has its own code.
	 */
	static String code(String rid, String key) {
		try {
			byte[] h = MessageDigest.getInstance("SHA-256").digest((rid + "/" + key).getBytes(StandardCharsets.UTF_8));
			StringBuilder plain = new StringBuilder("0101");
			for (int i = 0; i < 16; i++) plain.append(String.format("%02x", h[i] & 0xff));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_CHARS".getBytes(), "AES"),
					new IvParameterSpec("AES_IV__16_CHARS".getBytes()));
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		StubYkanServer server = new StubYkanServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Stand-in IR-code cloud on http://127.0.0.1:" + server.getPort() + "/yrc/m2.php");
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/yrc/m2.php", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
		for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		byte[] answer = answer(params).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	synchronized String answer(Map<String, String> p) {
		String c = p.getOrDefault("c", "");
		String f = p.getOrDefault("f", "");
		if ("i".equals(c)) {
			if (p.getOrDefault("appid", "").isEmpty()) return error("invalid appid", ERR_INVALID_APPID, c);
			if (f.isEmpty()) return error("no device name", ERR_NO_DEVICE, c);
			String id = devices.computeIfAbsent(p.get("appid") + "/" + f, k -> "yk" + (devices.size() + 1));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("f", id);
			return gson.toJson(r);
		}
		// An IR blaster is known by its mac; a gateway's remote by the id it registered.
		String device = p.containsKey("mac") ? "mac/" + p.get("mac") : devices.containsValue(f) ? f : null;
		if (device == null) return error("device not registered", ERR_NO_DEVICE, c);
		int type = toInt(p.get("t"));
		switch (c) {
			case "t": {
				List<Map<String, Object>> rs = new ArrayList<>();
				for (Map.Entry<Integer, String> e : TYPES.entrySet()) rs.add(map("tid", e.getKey(), "name", e.getValue()));
				return gson.toJson(map("sm", rs.size(), "rs", rs));
			}
			case "f": {
				List<Map<String, Object>> rs = new ArrayList<>();
				if (TYPES.containsKey(type))
					for (int i = 0; i < BRANDS.length; i++) rs.add(map("bid", i + 1, "name", BRANDS[i]));
				return gson.toJson(map("sm", rs.size(), "rs", rs));
			}
			case "l": {
				int bid = toInt(p.get("bid"));
				List<Map<String, Object>> rs = new ArrayList<>();
				for (Remote r : remotes.values())
					if (r.bid == bid && r.type == type) {
						Map<String, Object> m = describe(r);
						m.put("order_no", rs.size() + 1);
						rs.add(m);
					}
				return gson.toJson(map("sm", rs.size(), "rs", rs));
			}
			case "d": {
				Remote r = remotes.get(p.getOrDefault("r", ""));
				if (r == null) return error("no such remote", ERR_NOT_FOUND, c);
				int count = downloads.merge(device, 1, Integer::sum);
				if (count > DOWNLOAD_LIMIT) return error("download limit reached", ERR_DOWNLOAD_LIMIT, c);
				List<Map<String, Object>> list = new ArrayList<>();
				list.add(describe(r));
				return gson.toJson(list);
			}
			default:
				return error("unknown command", ERR_UNKNOWN_COMMAND, c);
		}
	}

	private Map<String, Object> describe(Remote r) {
		Map<String, Object> m = map("rid", r.rid, "rmodel", r.rmodel);
		m.put("version", r.version);
		m.put("zip", r.zip);
		m.put("rc_command", r.keys);
		return m;
	}

	private static Map<String, Object> map(String k1, Object v1, String k2, Object v2) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(k1, v1);
		m.put(k2, v2);
		return m;
	}

	private String error(String error, String code, String request) {
		Map<String, Object> m = map("error", error, "code", code);
		m.put("request", "c=" + request);
		return gson.toJson(m);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return -1;
		}
	}
}
