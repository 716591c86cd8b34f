package com.prirolia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For screen tests: the stand-in cloud server at the address the screens read from ConfigPlatfrom,
 * the main looper run while the server answers, and the verification codes it "sends".
 */
public final class ScreenServer {

	private static StubCloudServer server;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static PrintStream original;

	private ScreenServer() {
	}

	public static void start() throws Exception {
		original = System.out;
		printed.reset();
		System.setOut(new PrintStream(printed, true, "UTF-8") {
			@Override
			public void println(String line) {
				super.println(line);
				original.println(line);
			}
		});
		server = new StubCloudServer();
		server.addDemoAccount(ConfigPlatfrom.getSuffix());
		server.start(ConfigPlatfrom.getPort());
	}

	public static void stop() throws Exception {
		PublicServer.getInstance().closeConnect();
		server.stop();
		System.setOut(original);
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

	/** Connects and logs the demo user in, as the login screen does, for screens that need a session. */
	public static void logIn() throws Exception {
		Tool_SharePreference.setUserName(StubCloudServer.DEMO_USER);
		Replies replies = new Replies();
		EventBus.getDefault().register(replies);
		try {
			PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "");
			replies.await(1);
			PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1);
			replies.await(3);
		} finally {
			EventBus.getDefault().unregister(replies);
		}
	}

	/** The server's replies as the screens hear them (ResultEvent), for a test to wait on. */
	public static class Replies {
		private final BlockingQueue<ResultEvent> events = new LinkedBlockingQueue<>();

		@Subscribe
		public void onEvent(ResultEvent event) {
			events.add(event);
		}

		public ResultEvent await(int type) throws InterruptedException {
			while (true) {
				ResultEvent event = events.poll(15, TimeUnit.SECONDS);
				if (event == null) {
					throw new AssertionError("no ResultEvent of type " + type);
				}
				if (event.getType() == type) {
					return event;
				}
			}
		}
	}

	/** Ends a screen of a test, so that it no longer hears the server's replies in later tests. */
	public static void close(Object screen) {
		if (EventBus.getDefault().isRegistered(screen)) {
			EventBus.getDefault().unregister(screen);
		}
		PublicServer.getInstance().closeConnect();
	}

	/** Forgets the codes sent so far, before a screen asks for a new one. */
	public static void forgetCodes() {
		printed.reset();
	}

	/** The last verification code the server "sent" to this phone or e-mail address. */
	public static String codeSentTo(String to) throws Exception {
		Pattern pattern = Pattern.compile("verification code for " + Pattern.quote(to) + " is (\\w+)");
		String[] code = new String[1];
		runUntil(() -> {
			Matcher matcher = pattern.matcher(printed.toString("UTF-8"));
			while (matcher.find()) {
				code[0] = matcher.group(1);
			}
			return code[0] != null;
		});
		return code[0];
	}
}
