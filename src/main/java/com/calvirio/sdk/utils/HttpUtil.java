package com.calvirio.sdk.utils;

import android.content.Context;

import com.calvirio.sdk.api.YkanSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts one command to the IR-code cloud and returns the answer's body, or null when the server
 * can't be reached or doesn't answer in time.
 *
 * The body is the "key=value" params, then appid and f (the app id, and the device id that
 * YkanSDKManager holds, or before registering the name to register) and, for an IR blaster,
 * mac (its pcode). The server is a setting: the
 * system property ykan.server (default http://127.0.0.1:22001, the stand-in StubYkanServer on
 * this machine) takes the place of the scheme and host of the fixed address the caller builds.
 */
public class HttpUtil {

	private static final String TAG = HttpUtil.class.getSimpleName();
	private static final int TIMEOUT = 10 * 1000;

	private Context ctx;

	public HttpUtil(Context ctx) {
		this.ctx = ctx;
	}

	public String postMethod(String url, List<String> params, String pcode) {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (String p : params) {
				int eq = p.indexOf('=');
				append(body, p.substring(0, eq), p.substring(eq + 1));
			}
		}
		YkanSDKManager sdk = YkanSDKManager.getInstance();
		append(body, "appid", YkanSDKManager.getYKAppID(ctx));
		append(body, "f", sdk == null ? "" : sdk.getDeviceId().isEmpty() ? sdk.getDeviceName() : sdk.getDeviceId());
		if (pcode != null) {
			append(body, "mac", pcode);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(System.getProperty("ykan.server", "http://127.0.0.1:22001") + url.substring(url.indexOf('/', url.indexOf("//") + 2))).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; in != null && (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			Logger.d(TAG, "postMethod: " + url + " -> " + buf);
			return buf.toString("UTF-8");
		} catch (Exception e) {
			Logger.d(TAG, "postMethod: e is " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void append(StringBuilder body, String key, String value) {
		try {
			body.append(body.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
