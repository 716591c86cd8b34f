package com.prirolia.activities.login;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.main.R;
import com.prirolia.stub.StubCloudServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;

/** A user who forgot the password gets an SMS code and sets a new password with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetSMSActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void theSmsCodeResetsThePassword() throws Exception {
		ForgetSMSActivity forget = Robolectric.buildActivity(ForgetSMSActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.edit_username)).setText(StubCloudServer.DEMO_USER);
		forget.findViewById(R.id.txt_get_code).performClick();
		// The get-code key turning unclickable is what the test waits for before it reads
		// lastSentCode. runUntil lets real time pass meanwhile, so the server's reply can arrive.
		ScreenServer.runUntil(() -> !forget.findViewById(R.id.txt_get_code).isClickable());

		((EditText) forget.findViewById(R.id.edit_code)).setText(ScreenServer.lastSentCode());
		((EditText) forget.findViewById(R.id.edit_password)).setText("newpass1");
		((EditText) forget.findViewById(R.id.edit_confirm_password)).setText("newpass1");
		forget.findViewById(R.id.txt_reset).performClick();
		// Finishing is the only sign of success this test checks; if it never comes, runUntil
		// throws a timeout after WAIT.
		ScreenServer.runUntil(forget::isFinishing);
		ScreenServer.close(forget);
	}

	@Test(timeout = 600000)
	public void resetBeforeAnyCodeCameAsksForOneAndStaysOpen() throws Exception {
		ForgetSMSActivity forget = Robolectric.buildActivity(ForgetSMSActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.edit_username)).setText(StubCloudServer.DEMO_USER);
		((EditText) forget.findViewById(R.id.edit_code)).setText("123456");
		((EditText) forget.findViewById(R.id.edit_password)).setText("newpass1");
		((EditText) forget.findViewById(R.id.edit_confirm_password)).setText("newpass1");
		forget.findViewById(R.id.txt_reset).performClick();
		// The toast text is polled in real-time steps, because the refusal arrives as a server
		// reply rather than at once.
		ScreenServer.runUntil(() -> "Resend code".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
		ScreenServer.close(forget);
	}
}
