package com.prirolia.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.main.R;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.dialog.DialogWithPermitPrivacy;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: log in, after the privacy terms are accepted on the first start. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test
	public void firstStartHidesTheScreenUntilThePrivacyTermsAreAccepted() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View content = login.findViewById(android.R.id.content);
		assertEquals(View.GONE, content.getVisibility());
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy instanceof DialogWithPermitPrivacy);

		privacy.findViewById(R.id.tv_agree).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertTrue(Tool_SharePreference.isShowPermitPrivacy());
		ScreenServer.close(login);
	}

	@Test(timeout = 60000)
	public void loggingInStoresTheUserAndItsHomeAndOpensTheMainScreen() throws Exception {
		Tool_SharePreference.setShowPermitPrivacy(true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(" " + StubCloudServer.DEMO_USER + " ");
		((EditText) login.findViewById(R.id.edit_password)).setText(StubCloudServer.DEMO_PASSWORD);
		login.findViewById(R.id.txt_login).performClick();

		Intent next = ScreenServer.nextStarted(login);
		ScreenServer.close(login);
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(Tool_SharePreference.isLogin());
		assertEquals(StubCloudServer.DEMO_USER, Tool_SharePreference.getUserName());
		assertEquals("Living room", PriroliaDBOperation.getInstance().queryRoomList(StubCloudServer.DEMO_USER).get(0).getRoomName());
	}
}
