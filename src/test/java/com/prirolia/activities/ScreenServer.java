package com.prirolia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubCloudServer;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For screen tests: the stand-in cloud server at the address the screens read from ConfigPlatfrom,
 * and the main looper run while the server answers.
 */
public final class ScreenServer {

	private static StubCloudServer server;
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	private ScreenServer() {
	}

	public static void start() throws Exception {
		PrintStream out = System.out;
		System.setOut(new PrintStream(out) {
			@Override
			public void write(byte[] buf, int off, int len) {
				super.write(buf, off, len);
				synchronized (console) {
					console.write(buf, off, len);
				}
			}
		});
		server = new StubCloudServer();
		server.addDemoAccount(ConfigPlatfrom.getSuffix());
		server.start(ConfigPlatfrom.getPort());
	}

	public static void stop() throws Exception {
		PublicServer.getInstance().closeConnect();
		server.stop();
	}

	/** Runs the main looper, its clock following real time, until done holds (at most 20 s). */
	public static void runUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs the main looper until the activity starts another one, and returns that intent. */
	public static Intent nextStarted(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Ends a screen of a test, so that it no longer hears the server's replies in later tests. */
	public static void close(Object screen) {
		if (EventBus.getDefault().isRegistered(screen)) {
			EventBus.getDefault().unregister(screen);
		}
		PublicServer.getInstance().closeConnect();
	}

	/** The last code (or new password) the stand-in server "sent" to a phone or mailbox: it prints it on its console. */
	public static String lastSentCode() {
		synchronized (console) {
			Matcher m = Pattern.compile("(?:code|password) for \\S+ is (\\w+)").matcher(console.toString());
			String code = null;
			while (m.find()) {
				code = m.group(1);
			}
			return code;
		}
	}
}
