package com.prirolia.activities.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.main.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a new user asks for the SMS code, types it and registers; the screen closes once the server has the account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSMSActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test(timeout = 60000)
	public void theSmsCodeRegistersTheNewAccount() throws Exception {
		RegisterSMSActivity register = Robolectric.buildActivity(RegisterSMSActivity.class).setup().get();
		((EditText) register.findViewById(R.id.edit_username)).setText("13800000001");
		register.findViewById(R.id.txt_get_code).performClick();
		ScreenServer.runUntil(() -> !register.findViewById(R.id.txt_get_code).isClickable());

		((EditText) register.findViewById(R.id.edit_code)).setText(ScreenServer.lastSentCode());
		((EditText) register.findViewById(R.id.edit_password)).setText("secret1");
		((EditText) register.findViewById(R.id.edit_confirm_password)).setText("secret1");
		assertTrue(register.findViewById(R.id.txt_register).isEnabled());
		assertFalse(register.isFinishing());
		register.findViewById(R.id.txt_register).performClick();
		ScreenServer.runUntil(register::isFinishing);
		ScreenServer.close(register);
	}
}
