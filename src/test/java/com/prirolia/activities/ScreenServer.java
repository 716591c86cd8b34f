package com.prirolia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.ble.BleBroadcastService;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

	/** Logs the demo user in over the app's connection and keeps what the login screen keeps of it. */
	public static void logIn() throws Exception {
		Events listener = new Events();
		BlockingQueue<ResultEvent> events = listener.queue;
		EventBus.getDefault().register(listener);
		try {
			PublicServer.getInstance().initWlan(false);
			PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "");
			await(events, 1);
			PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1);
			UserBean user = (UserBean) await(events, 3).getObj();
			Tool_SharePreference.setUserName(user.getUsername());
			Tool_SharePreference.setPassWord(StubCloudServer.DEMO_PASSWORD);
			Tool_SharePreference.setSuffix(ConfigPlatfrom.getSuffix());
			Tool_SharePreference.setUserId(user.getUserid());
			Tool_SharePreference.setLogin(true);
		} finally {
			EventBus.getDefault().unregister(listener);
		}
	}

	/** The server's replies as the app's screens hear them (EventBus calls only public classes' methods). */
	public static final class Events {
		final BlockingQueue<ResultEvent> queue = new LinkedBlockingQueue<>();

		@Subscribe
		public void onEvent(ResultEvent event) {
			queue.add(event);
		}

		/** The next event of this type (at most 15 s). */
		public ResultEvent await(int type) throws InterruptedException {
			return ScreenServer.await(queue, type);
		}
	}

	/** The first view under root with this id whose text is text, or null. */
	public static android.view.View findText(android.view.View root, int id, String text) {
		if (root.getId() == id && root instanceof android.widget.TextView
				&& text.equals(((android.widget.TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = findText(group.getChildAt(i), id, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static ResultEvent await(BlockingQueue<ResultEvent> events, int type) throws InterruptedException {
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

	/** The main screen as the login leaves it, its BLE advertising service bound. */
	public static Main2Activity startMain2() {
		Application app = RuntimeEnvironment.getApplication();
		BleBroadcastService ble = Robolectric.buildService(BleBroadcastService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleBroadcastService.class), ble.onBind(new Intent()));
		return Robolectric.buildActivity(Main2Activity.class).setup().get();
	}
}
