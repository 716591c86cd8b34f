package com.prirolia.activities.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A new user asks for the SMS code, types it and registers; a wrong code is refused with its message, the
 * right one registers and the screen closes once the server has the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSMSActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void theSmsCodeRegistersTheNewAccount() throws Exception {
		RegisterSMSActivity register = Robolectric.buildActivity(RegisterSMSActivity.class).setup().get();
		((EditText) register.findViewById(R.id.edit_username)).setText("13800000001");
		register.findViewById(R.id.txt_get_code).performClick();
		ScreenServer.runUntil(() -> !register.findViewById(R.id.txt_get_code).isClickable());

		String code = ScreenServer.lastSentCode();
		((EditText) register.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
		((EditText) register.findViewById(R.id.edit_password)).setText("secret1");
		((EditText) register.findViewById(R.id.edit_confirm_password)).setText("secret1");
		assertTrue(register.findViewById(R.id.txt_register).isEnabled());
		register.findViewById(R.id.txt_register).performClick();
		String wrongCode = register.getString(R.string.o_tip_verification_code_error);
		// The expected text comes from the app's own string resource, so the check follows
		// whatever that string holds.
		ScreenServer.runUntil(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());

		((EditText) register.findViewById(R.id.edit_code)).setText(code);
		register.findViewById(R.id.txt_register).performClick();
		ScreenServer.runUntil(register::isFinishing);
		ScreenServer.close(register);
	}
}
