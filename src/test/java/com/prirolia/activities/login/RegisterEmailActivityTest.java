package com.prirolia.activities.login;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An account registered with an e-mail address, then a password reset asked for that account
 * and address on ForgetEmailActivity; each screen closes when the server has done it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterEmailActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void registerByEmailThenResetThePasswordByEmail() throws Exception {
		RegisterEmailActivity register = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
		((EditText) register.findViewById(R.id.edit_username)).setText("bob");
		((EditText) register.findViewById(R.id.edit_emali)).setText("bob@example.com");
		((EditText) register.findViewById(R.id.edit_password)).setText("secret1");
		((EditText) register.findViewById(R.id.edit_confirm_password)).setText("secret1");
		register.findViewById(R.id.txt_register).performClick();
		ScreenServer.runUntil(register::isFinishing);
		ScreenServer.close(register);

		// The reset names the account registered just above, so it can only succeed if that
		// registration did.
		ForgetEmailActivity forget = Robolectric.buildActivity(ForgetEmailActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.edit_username)).setText("bob");
		((EditText) forget.findViewById(R.id.edit_emali)).setText("bob@example.com");
		forget.findViewById(R.id.txt_reset).performClick();
		ScreenServer.runUntil(forget::isFinishing);
		ScreenServer.close(forget);
	}
}
