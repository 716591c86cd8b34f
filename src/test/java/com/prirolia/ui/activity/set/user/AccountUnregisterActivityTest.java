/*
 * Two tests of the account deletion screens, with the server from the ScreenServer.Running rule.
 * The SMS test logs in, marks the account as SMS with a phone number, follows the unregister key
 * to AccoutUnregisterApplySmSActivity, enters the code ScreenServer.lastSentCode reports, waits
 * for the model's token and confirms, expecting LoginActivity next. The e-mail test checks only
 * that the get-code key starts its countdown.
 */
package com.prirolia.ui.activity.set.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.ui.activity.set.user.model.AccoutUnregisterApplyModel;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * An SMS account asks to be deleted (AccountManagerActivity › AccountUnregisterActivity), gets the code on
 * its phone and confirms with it; the account is gone and the login screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUnregisterActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void theSmsCodeDeletesTheAccount() throws Exception {
		ScreenServer.logIn();
		// Phone and account type are stored before the first screen is built; with them set, the
		// unregister key is expected to lead to the SMS screen.
		Tool_SharePreference.setPhone("13800000000");
		Tool_SharePreference.setAccoutType("SMS");
		AccountUnregisterActivity ask = Robolectric.buildActivity(AccountUnregisterActivity.class).setup().get();
		ask.findViewById(R.id.txt_unregister).performClick();
		// nextStarted yields the intent the tap started, which is checked and then used to build
		// the next screen.
		Intent apply = ScreenServer.nextStarted(ask);
		assertEquals(AccoutUnregisterApplySmSActivity.class.getName(), apply.getComponent().getClassName());

		AccoutUnregisterApplySmSActivity confirm = Robolectric.buildActivity(AccoutUnregisterApplySmSActivity.class, apply).setup().get();
		confirm.findViewById(R.id.txt_get_code).performClick();
		// The code exists only once the server has sent it, so this wait must come before the
		// field is filled.
		ScreenServer.runUntil(() -> ScreenServer.lastSentCode() != null);
		((EditText) confirm.findViewById(R.id.edit_code)).setText(ScreenServer.lastSentCode());
		// The token sits in the private field model, so reflection is used to reach it and wait
		// until it is non-null before the confirm tap.
		Field model = AccoutUnregisterApplySmSActivity.class.getDeclaredField("model");
		model.setAccessible(true);
		ScreenServer.runUntil(() -> ((AccoutUnregisterApplyModel) model.get(confirm)).getToken() != null);
		confirm.findViewById(R.id.txt_unregister).performClick();
		Intent login = ScreenServer.nextStarted(confirm);
		// The login screen following is taken as the sign the account was deleted.
		assertEquals("com.prirolia.activities.login.LoginActivity", login.getComponent().getClassName());
		ScreenServer.close(confirm);
	}

	@Test(timeout = 600000)
	public void theEmailGetCodeKeyAsksForACode() throws Exception {
		// No log-in here; only the stored e-mail is set before the screen is built.
		Tool_SharePreference.setEmail("demo@example.com");
		ActivityController<AccoutUnregisterApplyEmailActivity> screen = Robolectric.buildActivity(AccoutUnregisterApplyEmailActivity.class).setup();
		ScreenServer.tapAtCentre(screen.get().findViewById(R.id.txt_get_code));
		// Right after the tap the key reads "59s" in place of its label.
		assertEquals("59s", ((TextView) screen.get().findViewById(R.id.txt_get_code)).getText().toString());
		screen.destroy();
	}
}
