/*
 * Two tests of ModifyPasswordActivity with the server from the ScreenServer.Running rule. The
 * first logs in, fills the old password from Tool_SharePreference and the new one twice, confirms,
 * waits for the activity to finish and expects the stored password to be the new one. The second
 * needs no login: it taps each of the three eye icons twice and checks its field goes from masked
 * to plain text and back.
 */
package com.prirolia.ui.activity.set.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A logged-in user changes the password with the old one; the server takes it and the app keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void theOldPasswordChangesItToTheNewOne() throws Exception {
		ScreenServer.logIn();
		// The old password comes from what logIn stored, so it matches the account on the server.
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		((EditText) modify.findViewById(R.id.edit_password_old)).setText(Tool_SharePreference.getPassWord());
		((EditText) modify.findViewById(R.id.edit_password_new)).setText("newpass1");
		((EditText) modify.findViewById(R.id.edit_password_confirm_new)).setText("newpass1");
		modify.findViewById(R.id.txt).performClick();
		// The stored password is read only after the activity has finished, which follows the
		// server's answer.
		ScreenServer.runUntil(modify::isFinishing);
		assertEquals("newpass1", Tool_SharePreference.getPassWord());
		ScreenServer.close(modify);
	}

	@Test(timeout = 600000)
	public void eachEyeShowsAndHidesItsField() {
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		// Each pair is a field and the eye icon beside it, so one loop checks all three.
		int[][] fields = {{R.id.edit_password_old, R.id.img_password_old_show_hide_pwd},
				{R.id.edit_password_new, R.id.img_password_new_show_hide_pwd},
				{R.id.edit_password_confirm_new, R.id.img_password_confirm_new_show_hide_pwd}};
		for (int[] field : fields) {
			EditText edit = modify.findViewById(field[0]);
			// A field counts as masked while its transformation method is a
			// PasswordTransformationMethod; the first tap must clear that and the second restore
			// it.
			assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
			ScreenServer.tapAtCentre(modify.findViewById(field[1]));
			assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
			ScreenServer.tapAtCentre(modify.findViewById(field[1]));
			assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
		}
		ScreenServer.close(modify);
	}
}
