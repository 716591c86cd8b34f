package com.prirolia.ui.activity.set.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a logged-in user changes the password with the old one; the server takes it and the app keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 60000)
	public void theOldPasswordChangesItToTheNewOne() throws Exception {
		ScreenServer.logIn();
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		((EditText) modify.findViewById(R.id.edit_password_old)).setText(Tool_SharePreference.getPassWord());
		((EditText) modify.findViewById(R.id.edit_password_new)).setText("newpass1");
		((EditText) modify.findViewById(R.id.edit_password_confirm_new)).setText("newpass1");
		modify.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(modify::isFinishing);
		assertEquals("newpass1", Tool_SharePreference.getPassWord());
		ScreenServer.close(modify);
	}
}
