/*
 * Feeds byte chunks into SocketHandler through a Netty EmbeddedChannel and checks how it cuts them
 * into frames. The listener copies each delivered frame into frames. login and deviceList are real
 * frames from CommandFactory, so delivered bytes can be compared exactly and parsed. The cases
 * cover a frame split across two reads, two frames in one read, a read ending seven bytes into the
 * next frame, and an all-zero chunk.
 */
package com.prirolia.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirolia.protocol.cmd.CommandFactory;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD_Idle;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

public class SocketHandlerTest {

	private final List<byte[]> frames = new ArrayList<>();
	private EmbeddedChannel channel;
	private byte[] login;
	private byte[] deviceList;

	@Before
	public void setUp() {
		SocketHandler handler = new SocketHandler();
		handler.setListener(new SocketHandler.SocketListener() {
			@Override
			public void onSocketConnected() {
			}

			@Override
			public void onSocketClosed() {
			}

			@Override
			public void onSocketReceiveData(byte[] bytes) {
				// Cloned so a recorded frame keeps its bytes even if the array handed in is
				// reused.
				frames.add(bytes.clone());
			}
		});
		channel = new EmbeddedChannel(handler);
		// The key is set before the frames are built, since the factory signs frames with the
		// helper's current key.
		ClientCMDHelper.getInstance().setKey("K");
		login = CommandFactory.getInstance().getCommandByte(new CMD02_Login("alice%20000", "secret", 0, null));
		deviceList = CommandFactory.getInstance().getCommandByte(new CMD04_GetAllDeviceList());
	}

	@Test
	public void frameSplitOverTwoReadsIsDeliveredWhole() {
		channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(login, 0, 10)));
		// Ten bytes cover the seven-byte length header but not the rest of the frame, so nothing
		// is delivered yet.
		assertEquals(0, frames.size());

		channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(login, 10, login.length)));

		assertEquals(1, frames.size());
		assertArrayEquals(login, frames.get(0));
		assertEquals("alice%20000", ((CMD02_Login) CommandFactory.getInstance().parseClientCMD(frames.get(0))).getUsername());
	}

	@Test
	public void twoFramesInOneReadAreDeliveredSeparately() {
		byte[] both = new byte[login.length + deviceList.length];
		System.arraycopy(login, 0, both, 0, login.length);
		System.arraycopy(deviceList, 0, both, login.length, deviceList.length);

		channel.writeInbound(Unpooled.wrappedBuffer(both));

		assertEquals(2, frames.size());
		assertArrayEquals(login, frames.get(0));
		assertArrayEquals(deviceList, frames.get(1));
	}

	@Test
	public void frameFollowedBySevenBytesOfTheNextIsDeliveredWholeWithTheNext() {
		byte[] first = new byte[login.length + 7];
		System.arraycopy(login, 0, first, 0, login.length);
		// The seven extra bytes are exactly the next frame's header: the first frame must go out
		// alone while the second waits for its body.
		System.arraycopy(deviceList, 0, first, login.length, 7);

		channel.writeInbound(Unpooled.wrappedBuffer(first));
		channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(deviceList, 7, deviceList.length)));

		assertEquals(2, frames.size());
		assertArrayEquals(login, frames.get(0));
		assertArrayEquals(deviceList, frames.get(1));
	}

	@Test
	public void zeroChunkIsAHeartbeat() {
		// Eighteen bytes is the size of a frame with no body; all zeros are delivered as one frame
		// that parses as CMD_Idle.
		channel.writeInbound(Unpooled.wrappedBuffer(new byte[18]));

		assertEquals(1, frames.size());
		assertTrue(CommandFactory.getInstance().parseServerCMD(frames.get(0)) instanceof CMD_Idle);
	}
}
