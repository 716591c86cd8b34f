package com.prirolia.sdk.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.CommandFactory;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.protocol.cmd.server.CMD03_ServerLoginRespond;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.ErrorBean;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * PublicCmd through the real protocol to a loopback peer that frames its replies with the
 * project's CommandFactory; the replies come back as ResultEvents on the default EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCmdTest {

	private final BlockingQueue<ResultEvent> events = new LinkedBlockingQueue<>();
	private ServerSocket server;
	private Socket peer;

	@Subscribe
	public void onEvent(ResultEvent event) {
		events.add(event);
	}

	@Before
	public void connect() throws Exception {
		EventBus.getDefault().register(this);
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// what the Application does at start: PublicConnectServer becomes the protocol's listener
		PublicServer.getInstance().initWlan(false);
		PublicServer.getInstance().connect("127.0.0.1", server.getLocalPort(), "");
		server.setSoTimeout(10000);
		peer = server.accept();
		reply(new CMD01_ServerLoginPermit("K-session", "127.0.0.1", true, new ArrayList<>()));
		awaitEvent(1);
	}

	@After
	public void close() throws Exception {
		EventBus.getDefault().unregister(this);
		PublicServer.getInstance().closeConnect();
		peer.close();
		server.close();
	}

	@Test(timeout = 30000)
	public void loginDeviceListAndControlArriveAsResultEvents() throws Exception {
		PublicCmd.getInstance().receiveLogin("alice", "secret", "20000", 1);
		CMD02_Login login = (CMD02_Login) readRequest();
		assertEquals("alice%20000", login.getUsername());
		reply(new CMD03_ServerLoginRespond(true, false,
				new UserInfo("alice%20000", null, null, "u1", "555", "a@example.com", null, 0), null));
		UserBean user = (UserBean) awaitEvent(3).getObj();
		assertEquals("alice", user.getUsername());
		assertEquals("20000", user.getSuffix());
		assertEquals("u1", user.getUserid());
		assertEquals(0, user.getLoginModel());

		PublicCmd.getInstance().receiveDeviceList();
		assertTrue(readRequest() instanceof CMD04_GetAllDeviceList);
		Device light = device("040000000001", 4, "8005");
		Device air = device("050000000001", 5, "1A05010208030001000000000121000000");
		reply(new CMD05_ServerRespondAllDeviceList(new ArrayList<>(Arrays.asList(light, air))));
		@SuppressWarnings("unchecked")
		List<BaseBean> beans = (List<BaseBean>) awaitEvent(5).getObj();
		assertEquals(2, beans.size());
		Device04 light04 = (Device04) find(beans, "040000000001");
		assertTrue(light04.isOn());
		assertEquals(5, light04.getBrightness());
		Device05 air05 = (Device05) find(beans, "050000000001");
		assertEquals(24, air05.getTemp());
		assertEquals(0x0105, air05.getGroup());
		assertTrue(air05.isOn());

		// control: the bean goes out as CMD08 with its devdata, the result comes back as event 9
		light04.setOn(false);
		light04.setBrightness(3);
		PublicControl.getInstance().control(light04);
		Device sent = ((CMD08_ControlDevice) readRequest()).getStatus();
		assertEquals("040000000001", sent.getId());
		assertEquals("0003", sent.getDevdata());
		reply(new CMD09_ServerControlResult(sent));
		Device04 controlled = (Device04) awaitEvent(9).getObj();
		assertFalse(controlled.isOn());
		assertEquals(3, controlled.getBrightness());
	}

	@Test(timeout = 30000)
	public void serverErrorArrivesAsErrorBean() throws Exception {
		reply(new CMDFF_ServerException(105, "device offline"));
		ErrorBean error = (ErrorBean) awaitEvent(255).getObj();
		assertEquals(105, error.getCode());
		assertEquals("device offline", error.getInfo());
		assertFalse(events.stream().anyMatch(e -> e.getType() == 256));
	}

	private static Device device(String id, int type, String devdata) {
		Device device = new Device(id, "", "Room device", "", true, devdata);
		device.setType(type);
		return device;
	}

	private static BaseBean find(List<BaseBean> beans, String sn) {
		return beans.stream().filter(b -> sn.equals(b.getSn())).findFirst().get();
	}

	private void reply(com.prirolia.protocol.cmd.Command cmd) throws Exception {
		OutputStream out = peer.getOutputStream();
		out.write(CommandFactory.getInstance().getCommandByte(cmd));
		out.flush();
	}

	private ClientCommand readRequest() throws Exception {
		DataInputStream in = new DataInputStream(peer.getInputStream());
		byte[] head = new byte[7];
		in.readFully(head);
		int length = ((head[3] & 0xFF) << 24) | ((head[4] & 0xFF) << 16) | ((head[5] & 0xFF) << 8) | (head[6] & 0xFF);
		byte[] frame = new byte[length];
		System.arraycopy(head, 0, frame, 0, 7);
		in.readFully(frame, 7, length - 7);
		return CommandFactory.getInstance().parseClientCMD(frame);
	}

	private ResultEvent awaitEvent(int type) throws InterruptedException {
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
