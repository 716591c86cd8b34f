package com.prirolia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prirolia.activities.login.LoginActivity;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.ErrorBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The launcher screen logs a remembered user in by itself, anyone else goes to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test(timeout = 600000)
	public void rememberedUserIsLoggedInAndItsHomeStoredBeforeTheMainScreen() throws Exception {
		Tool_SharePreference.setUserName(StubCloudServer.DEMO_USER);
		Tool_SharePreference.setPassWord(StubCloudServer.DEMO_PASSWORD);
		Tool_SharePreference.setRemember(true);
		Tool_SharePreference.setLogin(true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		// The looper clock stands still until the home is stored or a screen is opened, so the 5 s fallback to the
		// main screen (looper time) cannot come first however slow the replies are.
		ScreenServer.idleUntil(() -> !PriroliaDBOperation.getInstance().queryBaseList(StubCloudServer.DEMO_USER).isEmpty()
				|| shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = ScreenServer.nextStarted(welcome);
		ScreenServer.close(welcome);
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
		List<BaseBean> devices = PriroliaDBOperation.getInstance().queryBaseList(StubCloudServer.DEMO_USER);
		assertEquals(StubCloudServer.DEMO_LAMP, devices.get(0).getSn());
		assertTrue(welcome.isFinishing());
	}

	/** A server error other than a wrong login (here 400) leaves the 5 s fallback to the main screen in place. */
	@Test
	public void anotherServerErrorStillOpensTheMainScreen() {
		Tool_SharePreference.setUserName(StubCloudServer.DEMO_USER);
		Tool_SharePreference.setPassWord(StubCloudServer.DEMO_PASSWORD);
		Tool_SharePreference.setRemember(true);
		Tool_SharePreference.setLogin(true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		EventBus.getDefault().post(new ResultEvent(255, new ErrorBean(400, "Unknown command", null)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		ScreenServer.close(welcome);
		assertEquals(Main2Activity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutARememberedLoginTheLoginScreenFollowsAfterTwoSeconds() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ScreenServer.close(welcome);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
