package com.prirolia.activities.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.main.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 5: register an account and reset its password, by SMS code and by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test(timeout = 90000)
	public void registerByTheSmsCodeThenResetThePasswordByANewCode() throws Exception {
		String phone = "13800000001";
		RegisterSMSActivity register = Robolectric.buildActivity(RegisterSMSActivity.class).setup().get();
		type(register, R.id.edit_username, phone);
		ScreenServer.forgetCodes();
		register.findViewById(R.id.txt_get_code).performClick();
		String code = ScreenServer.codeSentTo(phone);
		// the code's reply (its token) is in when the screen starts the resend countdown
		ScreenServer.runUntil(() -> !register.findViewById(R.id.txt_get_code).isClickable());
		type(register, R.id.edit_code, code);
		type(register, R.id.edit_password, "abc123");
		type(register, R.id.edit_confirm_password, "abc123");
		register.findViewById(R.id.txt_register).performClick();
		ScreenServer.runUntil(register::isFinishing);
		assertEquals(register.getString(R.string.o_tip_register_success), ShadowToast.getTextOfLatestToast());
		ScreenServer.close(register);

		ForgetSMSActivity forget = Robolectric.buildActivity(ForgetSMSActivity.class).setup().get();
		type(forget, R.id.edit_username, phone);
		ScreenServer.forgetCodes();
		forget.findViewById(R.id.txt_get_code).performClick();
		code = ScreenServer.codeSentTo(phone);
		ScreenServer.runUntil(() -> !forget.findViewById(R.id.txt_get_code).isClickable());
		type(forget, R.id.edit_code, code);
		type(forget, R.id.edit_password, "xyz789");
		type(forget, R.id.edit_confirm_password, "xyz789");
		forget.findViewById(R.id.txt_reset).performClick();
		ScreenServer.runUntil(forget::isFinishing);
		assertEquals(forget.getString(R.string.o_tip_reset_password_success), ShadowToast.getTextOfLatestToast());
		ScreenServer.close(forget);
	}

	@Test(timeout = 90000)
	public void registerByEmailThenHaveANewPasswordSentThere() throws Exception {
		RegisterEmailActivity register = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
		type(register, R.id.edit_username, "mailuser");
		type(register, R.id.edit_emali, "mailuser@example.com");
		type(register, R.id.edit_password, "abc123");
		type(register, R.id.edit_confirm_password, "abc123");
		register.findViewById(R.id.txt_register).performClick();
		ScreenServer.runUntil(register::isFinishing);
		assertEquals(register.getString(R.string.o_tip_register_success), ShadowToast.getTextOfLatestToast());
		ScreenServer.close(register);

		ForgetEmailActivity forget = Robolectric.buildActivity(ForgetEmailActivity.class).setup().get();
		type(forget, R.id.edit_username, "mailuser");
		type(forget, R.id.edit_emali, "mailuser@example.com");
		forget.findViewById(R.id.txt_reset).performClick();
		ScreenServer.runUntil(forget::isFinishing);
		assertEquals(forget.getString(R.string.o_tip_send_email_success), ShadowToast.getTextOfLatestToast());
		ScreenServer.close(forget);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
