package com.prirolia.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.prirolia.activities.ScreenServer;
import com.prirolia.main.R;
import com.prirolia.ui.dialog.DialogWithPermitPrivacy;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the login screen stays hidden behind the privacy terms on the first start until they are accepted. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
}
