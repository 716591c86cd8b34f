/*
 * Builds frames with CommandFactory or ClientCMDHelper and parses them back on the other side. It
 * checks header bytes, encryption, serial numbers and the token check. Both singletons are shared
 * across tests, and the helper holds the session key that frames are signed with, so setUp puts
 * the key back before each test. The permit test shows that parsing CMD01 replaces that key, and
 * the last tests show that a frame failing checkData also fails to parse.
 */
package com.prirolia.protocol.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.client.CMD34_QuerySceneList;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class CommandFactoryTest {

	private final CommandFactory factory = CommandFactory.getInstance();
	private final ClientCMDHelper helper = ClientCMDHelper.getInstance();

	@Before
	public void setUp() {
		// Reset every time because loginPermitSwitchesTheSessionKey leaves the key at K2.
		helper.setKey("session-key-0001");
	}

	@Test
	public void clientLoginFrameIsParsedBackByTheServerSide() {
		CMD02_Login login = new CMD02_Login("alice%20000", "secret", 0,
				new AppEnv("Android%35", "15", 1, null, null, null, null));
		login.setSerNum((short) 7);

		byte[] frame = helper.getCommandBytes(login);

		// A frame opens with AA AA, bytes 3 to 6 give the frame's own length high byte first, and
		// byte 17 holds the command code.
		assertEquals((byte) 0xAA, frame[0]);
		assertEquals((byte) 0xAA, frame[1]);
		assertEquals(frame.length, ((frame[3] & 0xFF) << 24) | ((frame[4] & 0xFF) << 16) | ((frame[5] & 0xFF) << 8) | (frame[6] & 0xFF));
		assertEquals(CMD02_Login.Command, frame[17]);
		// the body is encrypted: the password does not appear in the frame
		assertFalse(new String(frame).contains("secret"));

		// The server-side parser decrypts the body and returns username, password, environment and
		// serial number intact.
		CMD02_Login parsed = (CMD02_Login) factory.parseClientCMD(frame);
		assertEquals("alice%20000", parsed.getUsername());
		assertEquals("secret", parsed.getPassword());
		assertEquals("Android%35", parsed.getEnv().getOs());
		assertEquals(7, parsed.getSerNum());
	}

	@Test
	public void commandWithoutBodyMakesAnEighteenByteFrame() {
		// With no body, the frame is the 18-byte header alone, so the command code at byte 17 is
		// its last byte.
		byte[] frame = factory.getCommandByte(new CMD34_QuerySceneList());

		assertEquals(18, frame.length);
		assertTrue(factory.parseClientCMD(frame) instanceof CMD34_QuerySceneList);
	}

	@Test
	public void serverDeviceListFrameIsParsedBackByTheClient() {
		// The online flag true and devdata 8080 are the fifth and sixth constructor arguments, and
		// both are checked on the parsed copy.
		Device lamp = new Device("010000000000A1", "", "Lamp", "", true, "8080");
		lamp.setType(1);
		lamp.setGroupid("g1");
		CMD05_ServerRespondAllDeviceList reply = new CMD05_ServerRespondAllDeviceList(Collections.singletonList(lamp));
		reply.setSerNum((short) 12);

		ServerCommand parsed = factory.parseServerCMD(factory.getCommandByte(reply));

		Device device = ((CMD05_ServerRespondAllDeviceList) parsed).getDeviceList().get(0);
		assertEquals("010000000000A1", device.getId());
		assertEquals(1, device.getType());
		assertEquals("8080", device.getDevdata());
		assertEquals("g1", device.getGroupid());
		assertTrue(device.isOnline());
		assertEquals(12, parsed.getSerNum());
	}

	@Test
	public void loginPermitSwitchesTheSessionKey() {
		// The permit is built under the empty key a client holds before login.
		helper.setKey("");
		byte[] permitFrame = factory.getCommandByte(
				new CMD01_ServerLoginPermit("K2", "127.0.0.1", true, new ArrayList<>()));

		CMD01_ServerLoginPermit permit = (CMD01_ServerLoginPermit) factory.parseServerCMD(permitFrame);

		assertEquals("K2", permit.getKey());
		// Parsing the permit is enough to set the helper's key to the one the permit carries.
		assertEquals("K2", helper.getKey());
		// a frame signed with the old key no longer passes the token check
		assertFalse(factory.checkData(permitFrame));
	}

	@Test
	public void alteredFrameIsRejected() {
		byte[] frame = factory.getCommandByte(new CMD02_Login("bob%20000", "pw", 0, null));
		// Flips the lowest bit of the last byte.
		frame[frame.length - 1] ^= 0x01;

		assertFalse(factory.checkData(frame));
		try {
			factory.parseClientCMD(frame);
			fail("an altered frame must not parse");
		} catch (Exception e) {
			assertTrue(e instanceof ProtocolException2);
			// Parsing fails with ProtocolException2 code -1 for the same frame that checkData
			// rejects.
			assertEquals(-1, ((ProtocolException2) e).code);
		}
	}

	@Test
	public void historyRowsAreReadAsHistory() {
		History history = new History();
		history.setDevdata("0002000000002000");
		CMD5F_ServerQueryHisrotyResult reply = new CMD5F_ServerQueryHisrotyResult(null, 1,
				Collections.singletonList(new Row("log1", "2026-12-12 10:00:00", 1, history, "status")));

		CMD5F_ServerQueryHisrotyResult parsed = (CMD5F_ServerQueryHisrotyResult) factory.parseServerCMD(factory.getCommandByte(reply));

		// The row's payload comes back as a History with its devdata string unchanged.
		assertEquals("0002000000002000", ((History) parsed.getRows().get(0).getData()).getDevdata());
	}
}
