/*
 * Runs the share-receiving path end to end against a loopback HTTP server that serves the files in
 * a temporary folder. The setup writes one share as JSON under a path built from its code, starts
 * the server on a free port and publishes the server's address as a system property. The same
 * property is cleared after each test. scan() drives the add screen, the scanner and the check
 * screen by building each activity from the intent the one before it queued. Asynchronous answers
 * are awaited with ScreenServer.runUntil on a view or toast state.
 */
package com.prirolia.ui.activity.set.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.ShareDataBean;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * A share code scanned on the add-device path (ConfigTypeActivity › ScanCodeNewActivity) is
 * looked up on the maker's web server (here a plain file server over a folder); after the share's
 * password the shared devices are received under the demo home's gateway and room. An unknown code
 * and a wrong password each say so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareReceiceDeviceActivityTest {

	/**
	 * The share's key: the JSON is stored as rsq/share/CODE.json, so only this code finds a file.
	 */
	private static final String CODE = "6f1c2a9e-0b7d-4c55-9a3e-2d8f1b7c4e01";

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Rule
	public final TemporaryFolder web = new TemporaryFolder();

	/**
	 * Registered with the event bus only around the device-list request and unregistered right
	 * after it.
	 */
	private final ScreenServer.Events events = new ScreenServer.Events();
	private HttpServer files;

	@Before
	public void aShareOnTheWebServerAndTheDemoHome() throws Exception {
		ShareDataBean share = new ShareDataBean();
		share.setDataUuid(CODE);
		share.setDataPassword("2468");
		// Two devices whose SNs start with 15 and 16; the test later picks out the received
		// devices by these prefixes.
		share.setDataDeviceInfos("[{\"sn\":\"15000000000001\",\"name\":\"Door\",\"type\":21},{\"sn\":\"16000000000002\",\"name\":\"Smoke\",\"type\":22}]");
		Path file = web.getRoot().toPath().resolve("rsq/share/" + CODE + ".json");
		Files.createDirectories(file.getParent());
		Files.write(file, new Gson().toJson(share).getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system choose a free port, which is read back for the property below;
		// backlog 0 takes the default.
		files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		files.createContext("/", exchange -> {
			// The request path is resolved under the folder root, so a code with no file there
			// gets a 404.
			File asked = new File(web.getRoot(), exchange.getRequestURI().getPath());
			byte[] body = asked.isFile() ? Files.readAllBytes(asked.toPath()) : new byte[0];
			// A length of -1 sends the 404 with no body, so the empty array written next adds
			// nothing to the response.
			exchange.sendResponseHeaders(asked.isFile() ? 200 : 404, asked.isFile() ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		files.start();
		System.setProperty("prirolia.web", "http://127.0.0.1:" + files.getAddress().getPort());
		ScreenServer.welcome();
	}

	@After
	public void close() {
		files.stop(0);
		// Cleared so the address of this server, stopped just above, does not reach later tests.
		System.clearProperty("prirolia.web");
	}

	/** Scans the code on the add-device path and returns the share check screen that it opens. */
	private ShareReceiceCheckActivity scan(String code) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ConfigTypeActivity type = Robolectric.buildActivity(ConfigTypeActivity.class).setup().get();
		type.findViewById(R.id.img_scan).performClick();
		ScanCodeNewActivity scanner = Robolectric.buildActivity(ScanCodeNewActivity.class, ScreenServer.nextStarted(type)).setup().get();
		scanner.result(code);
		// scan() hands back the check screen without waiting; callers wait for its lookup
		// themselves.
		return Robolectric.buildActivity(ShareReceiceCheckActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
	}

	@Test(timeout = 600000)
	public void theSharedDevicesAreReceivedUnderTheGatewayAndRoomAfterThePassword() throws Exception {
		ShareReceiceCheckActivity check = scan(CODE);
		// The password field appears only after the lookup has answered, so it is waited for
		// before anything is typed.
		ScreenServer.runUntil(() -> check.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);
		((EditText) check.findViewById(R.id.edit_password)).setText("1357");
		check.findViewById(R.id.tv_confirm).performClick();
		ScreenServer.runUntil(() -> check.getString(R.string.o_tip_share_password_error).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) check.findViewById(R.id.edit_password)).setText("2468");
		check.findViewById(R.id.tv_confirm).performClick();

		ShareReceiceDeviceActivity activity = Robolectric.buildActivity(ShareReceiceDeviceActivity.class, ScreenServer.nextStarted(check)).setup().get();
		TextView gateway = activity.findViewById(R.id.tv_gateway_name);
		// The gateway name fills in asynchronously, and receiving is only tapped once it shows.
		ScreenServer.runUntil(() -> "Gateway".equals(gateway.getText().toString()));
		activity.findViewById(R.id.tv_receice).performClick();
		// The result dialog's count reaches 2 only when both shared devices were added.
		TextView added = ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_count);
		ScreenServer.runUntil(() -> "2".equals(added.getText().toString()));

		EventBus.getDefault().register(events);
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		EventBus.getDefault().unregister(events);
		// The first listed device's group is taken as the room, and both received devices must
		// share it.
		String livingRoom = devices.get(0).getGroupid();
		int found = 0;
		for (BaseBean device : devices) {
			if (device.getSn().startsWith("15") || device.getSn().startsWith("16")) {
				// Each received device must hang under the demo gateway.
				assertEquals(StubCloudServer.DEMO_GATEWAY, device.getPid());
				assertEquals(livingRoom, device.getGroupid());
				found++;
			}
		}
		// Exactly the two shared SNs must be found, no more and no fewer.
		assertEquals(2, found);
		ScreenServer.close(activity);
	}

	@Test(timeout = 600000)
	public void anUnknownCodeSaysSo() throws Exception {
		// No file exists under the folder for this code, so the lookup gets a 404, and the screen
		// must show the not-found toast and finish.
		ShareReceiceCheckActivity check = scan("00000000-0000-0000-0000-000000000000");
		ScreenServer.runUntil(() -> check.getString(R.string.o_tip_share_not_exist).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(check.isFinishing());
	}
}
