/*
 * Drives the settings tab of Main2Activity under Robolectric with clicks and checks where each row
 * leads. Exit with confirmation opens LoginActivity and clears the login flag. About us and common
 * problems open their screens, which the test then builds from the started intents and inspects.
 * Version update fetches an upgrade list and acts on the entry for this app. The update tests run
 * a JDK HttpServer on the loopback address and point the system property prirolia.web at it, then
 * clear the property and stop the server in finally so later tests do not inherit either.
 */
package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.activities.login.LoginActivity;
import com.prirolia.activities.other.AboutActivity;
import com.prirolia.other.R;
import com.prirolia.ui.activity.set.help.HelpActivity;
import com.prirolia.ui.dialog.DialogWithUpdate;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;
import com.prirolia.utils.Tool_Utlis;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The settings tab of the main screen: log out, about us, check for an update without Bugly,
 * common problems.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	private static Main2Activity settingsTab() {
		return ScreenServer.startMain2(R.id.llt_set);
	}

	@Test(timeout = 600000)
	public void exitAfterConfirmingLogsOutToTheLoginScreen() throws Exception {
		// logIn runs first so the exit starts from a logged-in state, and the isLogin check at the
		// end shows that the exit cleared it.
		ScreenServer.logIn();
		Main2Activity main = settingsTab();
		main.findViewById(R.id.tv_exit).performClick();
		// The exit click opens a dialog, and the login intent, the login flag and finishing are
		// checked only after its confirm key is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();

		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(Tool_SharePreference.isLogin());
		assertTrue(main.isFinishing());
		ScreenServer.close(main);
	}

	@Test
	public void aboutUsShowsTheAppNameAndVersion() {
		Main2Activity main = settingsTab();
		main.findViewById(R.id.layout_about_us).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

		// The about screen is built from the same intent the tab started, so whatever the tab put
		// into that intent reaches the screen as it would on a device.
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals(screen.getString(com.prirolia.main.R.string.app_name), ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
		assertEquals(Tool_Utlis.INSTANCE.getVersionName(), ((TextView) screen.findViewById(R.id.txt_version)).getText().toString());
		ScreenServer.close(main);
	}

	@Test
	public void commonProblemsOpenTheAppHelpPage() {
		System.setProperty("prirolia.web", "http://127.0.0.1:22002");
		Main2Activity main = settingsTab();
		main.findViewById(R.id.layout_common_problem).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

		HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.o_commonc_problem), ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
		// Only the URL handed to the WebView is checked, not whether a page loaded. The URL is the
		// prirolia.web value followed by /rsq/HelpDocument/zh/app_help.html.
		assertEquals("http://127.0.0.1:22002/rsq/HelpDocument/zh/app_help.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
		ScreenServer.close(main);
		System.clearProperty("prirolia.web");
	}

	/**
	 * Without Bugly the tab reads the upgrade list itself from the maker's web server; the setting prirolia.web
	 * points it at a stand-in on this machine, which lists a newer version of this app.
	 */
	@Test(timeout = 600000)
	public void aNewerVersionInTheUpgradeListOffersItsDownload() throws Exception {
		BaseApplication.setBugly(false);
		// Port 0 lets the system pick a free port, which getAddress reads back below to build
		// prirolia.web. A backlog of 0 takes the system default.
		HttpServer upgrades = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// This is a one-slot array because the handler lambda can only capture effectively final
		// locals. It records the path the tab requested.
		String[] asked = new String[1];
		upgrades.createContext("/", exchange -> {
			asked[0] = exchange.getRequestURI().getPath();
			// The version is the installed versionCode plus 1, so the entry is always newer than
			// this app: with versionCode 5 the list says 6.
			String app = "[{\"appid\":\"" + Tool_Utlis.context.getPackageName() + "\",\"appurl\":\"http://127.0.0.1/app.apk\",\"version\":\""
					+ (Tool_Utlis.INSTANCE.getVersionCode() + 1) + "\",\"minVersion\":\"10000\",\"content\":\"Fixes\"}]";
			byte[] body = app.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		upgrades.start();
		System.setProperty("prirolia.web", "http://127.0.0.1:" + upgrades.getAddress().getPort());
		try {
			Main2Activity main = settingsTab();
			main.findViewById(R.id.layout_version_update).performClick();
			// The answer arrives over HTTP, so the update dialog does not exist right after the
			// click. runUntil waits until the latest dialog is a DialogWithUpdate.
			ScreenServer.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogWithUpdate);
			assertEquals("/rsq/path/upgradePath.json", asked[0]);
			// The matching entry's minVersion is saved. Tool_UtlisTest shows that a saved minimum
			// above the installed versionCode makes isNeedForceUpdate true.
			assertEquals("10000", Tool_SharePreference.getMinVersion());

			ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
			Intent download = shadowOf(main).getNextStartedActivity();
			// The update key hands the entry's appurl to ACTION_VIEW rather than downloading it
			// inside the app.
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals(Uri.parse("http://127.0.0.1/app.apk"), download.getData());
			ScreenServer.close(main);
		} finally {
			System.clearProperty("prirolia.web");
			// stop(0) returns without waiting for open exchanges to finish.
			upgrades.stop(0);
		}
	}

	/** An upgrade list that names only other apps closes the checking dialog, so the tab takes taps again. */
	@Test(timeout = 600000)
	public void anUpgradeListWithoutThisAppClosesTheCheckingDialog() throws Exception {
		BaseApplication.setBugly(false);
		HttpServer upgrades = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		upgrades.createContext("/", exchange -> {
			// The only entry has another appid, so nothing in the list matches this package.
			byte[] body = "[{\"appid\":\"com.example.other\",\"appurl\":\"http://127.0.0.1/other.apk\",\"version\":\"2\",\"minVersion\":\"1\",\"content\":\"\"}]"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		upgrades.start();
		System.setProperty("prirolia.web", "http://127.0.0.1:" + upgrades.getAddress().getPort());
		try {
			Main2Activity main = settingsTab();
			main.findViewById(R.id.layout_version_update).performClick();
			// The dialog is captured right after the click, while it is the checking dialog,
			// because later dialogs would replace what getLatestDialog returns.
			android.app.Dialog checking = ShadowDialog.getLatestDialog();
			assertTrue(checking.isShowing());
			ScreenServer.runUntil(() -> !checking.isShowing());
			ScreenServer.close(main);
		} finally {
			System.clearProperty("prirolia.web");
			upgrades.stop(0);
		}
	}
}
