/*
 * STAND-IN for the Ezviz open platform's REST API (the EZVIZ host of the app, https://open.ys7.com/api/lapp/...:
 * token, device add/delete, mirror, indicator light), which commands the cameras of an Ezviz account and can't be had.
 * It keeps one account in memory: it issues tokens to any app key, binds and unbinds cameras, and keeps each camera's
 * light switch and mirror count. It talks to no camera. Answers are the platform's JSON form:
 * {"code": "200", "msg": ..., "data": ...}; 10002 an unknown token, 20017 a camera already bound, 20018 a camera not
 * bound to the account.
 *
 * The app reaches it when the system property prirolia.ys7 holds its address (the okhttputils stand-in then sends
 * https://open.ys7.com requests there), e.g. -Dprirolia.ys7=http://127.0.0.1:22001 with the server started by
 * java -cp <classes> com.prirolia.stub.StubEzvizOpenServer 22001. It listens on 127.0.0.1 only.
 */
package com.prirolia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubEzvizOpenServer {

    /** A camera bound to the account. */
    public static class Camera {
        public final String validateCode;
        public boolean light = true;
        public int mirrors;

        Camera(String validateCode) {
            this.validateCode = validateCode;
        }
    }

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Camera> cameras = new HashMap<>();
    private HttpServer server;

    public synchronized Camera camera(String deviceSerial) {
        return cameras.get(deviceSerial);
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one); returns the address to put in prirolia.ys7. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/lapp/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath().substring("/api/lapp/".length());
        byte[] out = answer(path, form(body)).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject result(String code, String msg, String key, Object value) {
        JsonObject o = result(code, msg);
        JsonObject data = new JsonObject();
        if (value instanceof Number) data.addProperty(key, (Number) value); else data.addProperty(key, (String) value);
        o.add("data", data);
        return o;
    }

    synchronized JsonObject answer(String path, Map<String, String> p) {
        if (path.equals("token/get")) {
            if (p.get("appKey") == null || p.get("appSecret") == null) return result("10001", "Parameter error");
            String token = "at." + UUID.randomUUID();
            tokens.add(token);
            return result("200", "Operate success!", "accessToken", token);
        }
        if (!tokens.contains(p.get("accessToken"))) return result("10002", "accessToken expired");
        String serial = p.get("deviceSerial");
        Camera camera = cameras.get(serial);
        switch (path) {
            case "device/add":
                if (camera != null) return result("20017", "The device has been added by yourself");
                cameras.put(serial, new Camera(p.get("validateCode")));
                return result("200", "Operate success!");
            case "device/delete":
                if (cameras.remove(serial) == null) return result("20018", "The device does not belong to you");
                return result("200", "Operate success!");
            default:
                break;
        }
        if (camera == null) return result("20018", "The device does not belong to you");
        switch (path) {
            case "device/ptz/mirror":
                camera.mirrors++;
                return result("200", "Operate success!");
            case "device/light/switch/status":
                return result("200", "Operate success!", "enable", camera.light ? 1 : 0);
            case "device/light/switch/set":
                camera.light = "1".equals(p.get("enable"));
                return result("200", "Operate success!");
            default:
                return result("10031", "Unknown API");
        }
    }

    public static void main(String[] args) throws Exception {
        StubEzvizOpenServer server = new StubEzvizOpenServer();
        System.out.println("Ezviz open platform stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 22001));
    }
}
