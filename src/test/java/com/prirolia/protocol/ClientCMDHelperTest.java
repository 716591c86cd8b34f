/*
 * Runs ClientCMDHelper against a local ServerSocket that plays the server, with the test writing
 * and reading raw frames on the accepted socket. Commands the client parses reach the test through
 * a blocking queue filled by the command listener. The frame the client sends back is rebuilt from
 * its length header and parsed with CommandFactory.
 */
package com.prirolia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirolia.activities.ScreenServer;
import com.prirolia.protocol.cmd.CommandFactory;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.protocol.listener.CommandListener;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The client connects over TCP, takes the session key from CMD01 and sends its login under it. */
public class ClientCMDHelperTest {

	@Test(timeout = 200000)
	public void connectReceivePermitAndSendLogin() throws Exception {
		ClientCMDHelper helper = ClientCMDHelper.getInstance();
		BlockingQueue<ServerCommand> received = new LinkedBlockingQueue<>();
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

		// Port 0 takes any free port, and a backlog of 1 on loopback admits just this one client.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// connectToServer runs on its own daemon thread, so the test thread stays free to
			// accept, and a stuck connect cannot keep the JVM alive.
			Thread client = new Thread(() -> helper.connectToServer("127.0.0.1", server.getLocalPort()));
			client.setDaemon(true);
			client.start();

			try (Socket socket = server.accept()) {
				// the server speaks first, signing CMD01 with the empty key the client starts with
				assertEquals("", helper.getKey());
				OutputStream out = socket.getOutputStream();
				out.write(CommandFactory.getInstance().getCommandByte(
						new CMD01_ServerLoginPermit("K-session", "127.0.0.1", true, new ArrayList<>())));
				out.flush();

				// poll gives null after ScreenServer.WAIT milliseconds, and then the instanceof
				// check fails.
				ServerCommand permit = received.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS);
				assertTrue(permit instanceof CMD01_ServerLoginPermit);
				assertEquals("K-session", helper.getKey());

				helper.sendCMD(new CMD02_Login("alice%20000", "secret", 0, null));

				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] head = new byte[7];
				in.readFully(head);
				// Bytes 3 to 6 hold the whole frame length, header included, high byte first. For
				// 00 00 00 40 that is 64, which leaves 57 bytes to read after the header.
				int length = ((head[3] & 0xFF) << 24) | ((head[4] & 0xFF) << 16) | ((head[5] & 0xFF) << 8) | (head[6] & 0xFF);
				byte[] frame = new byte[length];
				System.arraycopy(head, 0, frame, 0, 7);
				in.readFully(frame, 7, length - 7);

				// The frame parses under the key the client now holds, K-session.
				CMD02_Login login = (CMD02_Login) CommandFactory.getInstance().parseClientCMD(frame);
				assertEquals("alice%20000", login.getUsername());
				assertEquals("secret", login.getPassword());
			} finally {
				// Closed in finally so the helper singleton does not keep the link open for later
				// tests.
				helper.closeServer();
			}
		}
	}
}
