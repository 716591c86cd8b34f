/*
 * Starts one local cloud server for the class with a demo account. Before each test it registers
 * on the EventBus, connects PublicServer and waits for the connect event. Requests go out through
 * PublicCmd and PublicControl, and each answer arrives as a ResultEvent whose type number says
 * what it is. awaitEvent hands back the next event of a given type and holds the others for later
 * calls. The tests cover login and a lamp control, a wrong password, an email code request, and
 * controls sent while the link is down.
 */
package com.prirolia.sdk.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.activities.ScreenServer;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.ErrorBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.stub.StubCloudServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's cloud jobs through PublicServer/PublicCmd/PublicControl against the stand-in cloud
 * server at the address ConfigPlatfrom gives (the build points it at 127.0.0.1 and a free port).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServerJobsTest {

	/**
	 * Static so that one server runs for every test in the class until stopServer.
	 */
	private static StubCloudServer server;
	private final BlockingQueue<ResultEvent> events = new LinkedBlockingQueue<>();
	/**
	 * Holds events read past while waiting for another type; awaitEvent checks this list first.
	 */
	private final List<ResultEvent> skipped = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubCloudServer();
		server.addDemoAccount(ConfigPlatfrom.getSuffix());
		server.start(ConfigPlatfrom.getPort());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Subscribe
	public void onEvent(ResultEvent event) {
		events.add(event);
	}

	@Before
	public void connect() throws Exception {
		// Registered before connecting so the type 1 event from connect is not posted before this
		// subscriber is listening.
		EventBus.getDefault().register(this);
		PublicServer.getInstance().initWlan(false);
		PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "");
		// Type 1 follows a connect, and the offline test waits for it again once the link reopens.
		awaitEvent(1);
	}

	@After
	public void close() {
		EventBus.getDefault().unregister(this);
		PublicServer.getInstance().closeConnect();
	}

	@Test(timeout = 600000)
	public void logInSeeRoomsAndDevicesAndSwitchTheLamp() throws Exception {
		PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1);
		// A successful login is type 3 and carries the UserBean.
		UserBean user = (UserBean) awaitEvent(3).getObj();
		assertEquals(StubCloudServer.DEMO_USER, user.getUsername());
		assertEquals(ConfigPlatfrom.getSuffix(), user.getSuffix());

		PublicCmd.getInstance().receiveRoomGet();
		@SuppressWarnings("unchecked")
		List<RoomBean> rooms = (List<RoomBean>) awaitEvent(105).getObj();
		assertEquals("Living room", rooms.get(0).getRoomName());

		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		BaseBean lamp = ((List<BaseBean>) awaitEvent(5).getObj()).get(0);
		assertEquals(StubCloudServer.DEMO_LAMP, lamp.getSn());
		assertEquals(rooms.get(0).getId(), lamp.getGroupid());
		assertFalse(lamp.getPower().get(0).isOn());

		// what a tile's on/off does for a one-way switch (DevicePowerUtil.controlRoad)
		List<PowerBean> power = new ArrayList<>();
		power.add(new PowerBean(0, true));
		lamp.setPower(power);
		PublicControl.getInstance().control(lamp);
		// Type 9 and type 252 each carry the lamp with output 0 on.
		assertTrue(((BaseBean) awaitEvent(9).getObj()).getPower().get(0).isOn());
		assertTrue(((BaseBean) awaitEvent(252).getObj()).getPower().get(0).isOn());

		// the server keeps the new state: a fresh device list shows the lamp on
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		BaseBean again = ((List<BaseBean>) awaitEvent(5).getObj()).get(0);
		assertTrue(again.getPower().get(0).isOn());
	}

	@Test(timeout = 600000)
	public void wrongPasswordComesBackAsErrorCode7() throws Exception {
		PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, "wrong", ConfigPlatfrom.getSuffix(), 1);
		// A wrong password gives a type 255 ErrorBean with code 7.
		ErrorBean error = (ErrorBean) awaitEvent(255).getObj();
		assertEquals(7, error.getCode());
	}

	@Test(timeout = 600000)
	public void aCodeAskedByEmailComesBackWithThatEmail() throws Exception {
		PublicCmd.getInstance().receiveCodeGetToEmail(StubCloudServer.DEMO_USER, "demo@example.com", 0, ConfigPlatfrom.getSuffix(), 3);
		// The type 77 reply carries the email address the code was requested for.
		assertEquals("demo@example.com", ((UserBean) awaitEvent(77).getObj()).getEmail());
	}

	@Test(timeout = 600000)
	@SuppressWarnings("unchecked")
	public void everyControlSentWhileOfflineGoesOutAfterTheNextLogin() throws Exception {
		server.addDemoDevice(ConfigPlatfrom.getSuffix(), "010000000000B1", 1, "Hall lamp");
		server.addDemoDevice(ConfigPlatfrom.getSuffix(), "010000000000B2", 1, "Porch lamp");
		PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1);
		awaitEvent(3);
		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> lamps = new ArrayList<>();
		for (BaseBean bean : (List<BaseBean>) awaitEvent(5).getObj()) {
			// The list also holds the demo lamp added in startServer, so only the two devices
			// added here are kept.
			if (bean.getSn().endsWith("B1") || bean.getSn().endsWith("B2")) {
				lamps.add(bean);
			}
		}
		assertEquals(2, lamps.size());

		PublicServer.getInstance().closeConnect();
		while (PublicConnectServer.getInstance().isConnected()) Thread.sleep(20);
		for (BaseBean lamp : lamps) {
			List<PowerBean> power = new ArrayList<>();
			power.add(new PowerBean(0, true));
			lamp.setPower(power);
			PublicControl.getInstance().control(lamp);
		}
		// the sends reconnect; once the link has settled, the app logs in again
		awaitEvent(1);
		// Together with the loop below, this gives the reconnect time to settle before the login
		// is sent.
		Thread.sleep(1500);
		while (!PublicConnectServer.getInstance().isConnected()) Thread.sleep(20);
		PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1);
		awaitEvent(3);
		// A type 9 after the login shows that a control sent offline has gone out; the two-second
		// sleep lets the other one follow before the list is read.
		awaitEvent(9);
		Thread.sleep(2000);

		PublicCmd.getInstance().receiveDeviceList();
		for (BaseBean bean : (List<BaseBean>) awaitEvent(5).getObj()) {
			if (bean.getSn().endsWith("B1") || bean.getSn().endsWith("B2")) {
				assertTrue(bean.getSn() + " is on", bean.getPower().get(0).isOn());
			}
		}
	}

	/** The next event of this type; events of other types stay for later calls (9 and 252 come from different threads). */
	private ResultEvent awaitEvent(int type) throws InterruptedException {
		// The method returns right after remove, so the loop does not go on over the list it just
		// changed.
		for (ResultEvent event : skipped) {
			if (event.getType() == type) {
				skipped.remove(event);
				return event;
			}
		}
		while (true) {
			// Waits up to ScreenServer.WAIT milliseconds for each event; null means nothing came,
			// and the test fails, naming the type it wanted.
			ResultEvent event = events.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS);
			if (event == null) {
				throw new AssertionError("no ResultEvent of type " + type);
			}
			if (event.getType() == type) {
				return event;
			}
			// Kept for a later call that asks for this type.
			skipped.add(event);
		}
	}
}
