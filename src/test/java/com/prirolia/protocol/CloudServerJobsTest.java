package com.prirolia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.protocol.cmd.server.CMD03_ServerLoginRespond;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.listener.CommandListener;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.stub.StubCloudServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's cloud client (ClientCMDHelper over Netty) against the stand-in cloud server at the
 * address ConfigPlatfrom gives: log in, list rooms and devices, switch the lamp, wrong password.
 */
public class CloudServerJobsTest {

	private static StubCloudServer server;
	private final BlockingQueue<ServerCommand> received = new LinkedBlockingQueue<>();
	private final ClientCMDHelper helper = ClientCMDHelper.getInstance();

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

	@After
	public void disconnect() {
		helper.closeServer();
	}

	private void connect() throws InterruptedException {
		helper.setCommandListener(new CommandListener() {
			@Override
			public void onSocketConnected() {
			}

			@Override
			public void onSocketClosed() {
			}

			@Override
			public void onReceiveCommand(ServerCommand cmd) {
				received.add(cmd);
			}
		});
		Thread client = new Thread(() -> helper.connectToServer(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort()));
		client.setDaemon(true);
		client.start();
		assertTrue(next() instanceof CMD01_ServerLoginPermit);
	}

	private ServerCommand next() throws InterruptedException {
		return received.poll(10, TimeUnit.SECONDS);
	}

	private ServerCommand ask(com.prirolia.protocol.cmd.ClientCommand command) throws InterruptedException {
		helper.sendCMD(command);
		return next();
	}

	@Test(timeout = 60000)
	public void logInListRoomsAndDevicesAndSwitchTheLamp() throws Exception {
		connect();
		CMD03_ServerLoginRespond login = (CMD03_ServerLoginRespond) ask(new CMD02_Login(
				StubCloudServer.DEMO_USER + "%" + ConfigPlatfrom.getSuffix(), StubCloudServer.DEMO_PASSWORD, 0, null));
		assertTrue(login.isResult());
		assertEquals(StubCloudServer.DEMO_USER + "%" + ConfigPlatfrom.getSuffix(), login.getInfo().getName());

		CMD69_ServerEditGroup rooms = (CMD69_ServerEditGroup) ask(new CMD68_EditGroup("list", null));
		assertEquals("Living room", rooms.getGroups().get(0).getName());

		Device lamp = ((CMD05_ServerRespondAllDeviceList) ask(new CMD04_GetAllDeviceList())).getDeviceList().get(0);
		assertEquals(StubCloudServer.DEMO_LAMP, lamp.getId());
		assertEquals(rooms.getGroups().get(0).getGroupid(), lamp.getGroupid());
		assertEquals("8000", lamp.getDevdata());

		Device on = new Device(lamp.getId(), lamp.getPid(), lamp.getName(), lamp.getPlace(), true, "8080");
		on.setType(1);
		assertEquals("8080", ((CMD09_ServerControlResult) ask(new CMD08_ControlDevice(on))).getStatus().getDevdata());
		assertEquals("8080", ((CMDFC_ServerNotifiOnline) next()).getDeviceList().get(0).getDevdata());
		Device after = ((CMD05_ServerRespondAllDeviceList) ask(new CMD04_GetAllDeviceList())).getDeviceList().get(0);
		assertEquals("8080", after.getDevdata());
	}

	@Test(timeout = 60000)
	public void wrongPasswordIsRefusedWithCode7() throws Exception {
		connect();
		CMDFF_ServerException refused = (CMDFF_ServerException) ask(new CMD02_Login(
				StubCloudServer.DEMO_USER + "%" + ConfigPlatfrom.getSuffix(), "wrong", 0, null));
		assertEquals(7, refused.getCode());
		// without a login the home is closed to this connection
		assertEquals(8, ((CMDFF_ServerException) ask(new CMD04_GetAllDeviceList())).getCode());
	}
}
