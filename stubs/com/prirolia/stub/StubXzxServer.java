/*
 * STAND-IN for the Wi-Fi door lock maker's HTTP API (the XZX host that XzxApiManager calls). The real
 * service talks to the locks; this one only keeps, per lock serial number, the visitors waiting at the
 * door (each with a uniqueId and a picture) and the remote-unlock records, and applies what the app
 * sends: opening for a waiting visitor opens once and is recorded, a uniqueId that is unknown or used
 * gets status/code 900. It talks to no lock. A visitor arrives by ring(sn), which returns the uniqueId
 * that the lock would report through the gateway.
 *
 * API (JSON): GET /token -> {"code":0,"token":..}; the others need "Authorization: Bearer <token>",
 * else 401. POST /lock/bind {sn} -> {"code":0} (the lock joins the account); POST /lock/picture {sn,uniqueId} -> {"status":0,"url":..} or {"status":900};
 * POST /lock/open {sn,uniqueId} -> {"code":0} or {"code":900}; GET /lock/records?sn= ->
 * {"code":0,"data":[{"message","createdAt","imgUrl","avatar"}]}, newest first. GET /pictures/<uniqueId>.jpg
 * (no token, as an image loader asks) -> the visitor's picture, a plain JPEG made here in a colour of its own.
 *
 * Start (after mvn compile): java -cp <classes, gson> com.prirolia.stub.StubXzxServer [port]
 * (default 22080). It listens on 127.0.0.1 only; the app finds it through the system property
 * prirolia.xzx.url (default http://127.0.0.1:22080).
 */
package com.prirolia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StubXzxServer {

	public static final int DEFAULT_PORT = 22080;
	/** Answer for a visitor that is unknown, gone, or already let in. */
	public static final int GONE = 900;

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	/** sn -> (uniqueId -> picture address) of the visitors waiting at that lock */
	private final Map<String, Map<String, String>> waiting = new HashMap<>();
	/** sn -> unlock records, newest first */
	private final Map<String, List<Map<String, String>>> records = new HashMap<>();
	/** serial numbers of the locks bound to the account */
	private final Set<String> bound = new java.util.HashSet<>();
	private HttpServer server;

	public synchronized int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	/** Not synchronized: stop waits for a request in hand, which may be waiting for this server's lock. */
	public void stop() {
		if (server != null) server.stop(0);
	}

	/** Someone rings at lock sn: returns the visitor's uniqueId (as long as the lock's, 32 characters). */
	public synchronized String ring(String sn) {
		String uniqueId = hex(16);
		waiting.computeIfAbsent(sn, k -> new LinkedHashMap<>())
				.put(uniqueId, "http://127.0.0.1:" + server.getAddress().getPort() + "/pictures/" + uniqueId + ".jpg");
		return uniqueId;
	}

	public synchronized boolean isBound(String sn) {
		return bound.contains(sn);
	}

	public synchronized List<Map<String, String>> records(String sn) {
		return new ArrayList<>(records.getOrDefault(sn, new ArrayList<>()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonObject answer = new JsonObject();
		if (path.equals("/token")) {
			String token = hex(16);
			tokens.add(token);
			answer.addProperty("code", 0);
			answer.addProperty("token", token);
			send(exchange, 200, answer);
			return;
		}
		if (path.startsWith("/pictures/")) {
			BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(new Color(path.hashCode() & 0xFFFFFF));
			graphics.fillRect(0, 0, 320, 240);
			graphics.dispose();
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", jpeg);
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, jpeg.size());
			try (OutputStream out = exchange.getResponseBody()) {
				jpeg.writeTo(out);
			}
			return;
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !tokens.contains(auth.replace("Bearer ", ""))) {
			send(exchange, 401, answer);
			return;
		}
		synchronized (this) {
			if (path.equals("/lock/records")) {
				String query = exchange.getRequestURI().getRawQuery();
				String sn = query != null && query.startsWith("sn=") ? URLDecoder.decode(query.substring(3), "UTF-8") : "";
				answer.addProperty("code", 0);
				answer.add("data", gson.toJsonTree(records.getOrDefault(sn, new ArrayList<>())));
				send(exchange, 200, answer);
				return;
			}
			JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
			String sn = body != null && body.has("sn") ? body.get("sn").getAsString() : "";
			String uniqueId = body != null && body.has("uniqueId") ? body.get("uniqueId").getAsString() : "";
			Map<String, String> visitors = waiting.getOrDefault(sn, new HashMap<>());
			String picture = visitors.get(uniqueId);
			if (path.equals("/lock/bind")) {
				bound.add(sn);
				answer.addProperty("code", 0);
			} else if (path.equals("/lock/picture")) {
				answer.addProperty("status", picture == null ? GONE : 0);
				if (picture != null) answer.addProperty("url", picture);
			} else if (path.equals("/lock/open")) {
				answer.addProperty("code", picture == null ? GONE : 0);
				if (picture != null) {
					visitors.remove(uniqueId);
					Map<String, String> record = new LinkedHashMap<>();
					record.put("message", "Remote unlock");
					record.put("createdAt", utcNow());
					record.put("imgUrl", picture);
					records.computeIfAbsent(sn, k -> new ArrayList<>()).add(0, record);
				}
			} else {
				send(exchange, 404, answer);
				return;
			}
		}
		send(exchange, 200, answer);
	}

	private void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	private static String utcNow() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	public static void main(String[] args) throws IOException {
		int port = new StubXzxServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Stand-in Wi-Fi lock API on 127.0.0.1:" + port);
	}
}
