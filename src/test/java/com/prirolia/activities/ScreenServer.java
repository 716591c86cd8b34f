package com.prirolia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.ble.BleBroadcastService;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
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

	static {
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
	}

	/** The longest a test waits for the app, the server or a thread, in ms: a busy or slow machine only makes a wait longer. */
	public static final long WAIT = 300_000;

	private ScreenServer() {
	}

	public static void start() throws Exception {
		server = new StubCloudServer();
		server.addDemoAccount(ConfigPlatfrom.getSuffix());
		server.start(ConfigPlatfrom.getPort());
	}

	public static void stop() throws Exception {
		PublicServer.getInstance().closeConnect();
		server.stop();
	}

	/** Another account on the running server. */
	public static void addAccount(String user, String password) {
		server.addAccount(user, password, ConfigPlatfrom.getSuffix());
	}

	/** One more device in the demo home's room on the running server, under its gateway. */
	public static void addDemoDevice(String id, int type, String name) {
		server.addDemoDevice(ConfigPlatfrom.getSuffix(), id, type, name);
	}

	/** A rule: the server runs for each test (Robolectric runs no class rules). */
	public static final class Running implements TestRule {
		@Override
		public Statement apply(Statement test, Description description) {
			return new Statement() {
				@Override
				public void evaluate() throws Throwable {
					start();
					try {
						test.evaluate();
					} finally {
						stop();
					}
				}
			};
		}
	}

	/** Runs the main looper, its clock following real time, until done holds (at most WAIT). */
	public static void runUntil(Callable<Boolean> done) throws Exception {
		until(done, Duration.ofMillis(50));
	}

	/** Runs the main looper until done holds (at most WAIT), its clock standing still: no delayed task falls due meanwhile. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		until(done, Duration.ZERO);
	}

	private static void until(Callable<Boolean> done, Duration step) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(step);
		}
	}

	/** Runs the main looper until the activity starts another one, and returns that intent. */
	public static Intent nextStarted(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** A finger's tap at the view's centre, through its window: what lies over that point takes it. */
	public static void tapAtCentre(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = view.getRootView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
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
		CloudEvents events = new CloudEvents();
		try {
			UserBean user = events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD);
			Tool_SharePreference.setPassWord(StubCloudServer.DEMO_PASSWORD);
			Tool_SharePreference.setSuffix(ConfigPlatfrom.getSuffix());
			Tool_SharePreference.setUserId(user.getUserid());
			Tool_SharePreference.setLogin(true);
		} finally {
			events.close();
		}
	}

	/**
	 * Opens the app as the demo user who logged in before: the welcome screen logs in and stores the demo home.
	 * The looper clock stands still until the home is stored or a screen is opened, so the screen's 5 s fallback
	 * (looper time) cannot open the main screen first, with an empty database, however slow the replies come.
	 */
	public static void welcome() throws Exception {
		Tool_SharePreference.setUserName(StubCloudServer.DEMO_USER);
		Tool_SharePreference.setPassWord(StubCloudServer.DEMO_PASSWORD);
		Tool_SharePreference.setRemember(true);
		Tool_SharePreference.setLogin(true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		idleUntil(() -> !PriroliaDBOperation.getInstance().queryBaseList(StubCloudServer.DEMO_USER).isEmpty()
				|| shadowOf(welcome).peekNextStartedActivity() != null);
		nextStarted(welcome);
	}

	/** The server's replies as the app's screens hear them (EventBus calls only public classes' methods). */
	public static final class Events {
		final BlockingQueue<ResultEvent> queue = new LinkedBlockingQueue<>();

		@Subscribe
		public void onEvent(ResultEvent event) {
			queue.add(event);
		}

		/** The next event of this type (at most WAIT). */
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

	/** The next event of this type in the queue (at most WAIT); events of other types before it are dropped. */
	static ResultEvent await(BlockingQueue<ResultEvent> events, int type) throws InterruptedException {
		while (true) {
			ResultEvent event = events.poll(WAIT, TimeUnit.MILLISECONDS);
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

	/** The main screen showing the tab of this button. */
	public static Main2Activity startMain2(int tab) {
		Main2Activity main = startMain2();
		main.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Pulls the main screen's room tab down, as a finger does. */
	public static void pullDown(Main2Activity main) throws Exception {
		SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
	}

	/** Long-presses the view and returns entry i of the menu that it opens. */
	public static TextView menuEntry(View pressed, int entry) {
		pressed.performLongClick();
		RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
		menu.measure(0, 0);
		menu.layout(0, 0, 1000, 1000);
		return menu.getChildAt(entry).findViewById(R.id.tv_content);
	}

	/** The row of the scene tab's list that shows this scene, or null. */
	public static View sceneRow(Main2Activity main, String name) {
		View label = findText(main.findViewById(R.id.rv_scene_list), R.id.tv_scene_name, name);
		return label == null ? null : ((View) label.getParent()).findViewById(R.id.cl);
	}
}
