package com.prirolia.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.main.R;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.ui.dialog.DialogWithPermitPrivacy;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login screen stays hidden behind the privacy terms on the first start until they are accepted; a
 * user name and password log in, keep the account's home and open the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test
	public void firstStartHidesTheScreenUntilThePrivacyTermsAreAccepted() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View content = login.findViewById(android.R.id.content);
		// Before acceptance the whole content view is GONE, not merely covered by the dialog.
		assertEquals(View.GONE, content.getVisibility());
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy instanceof DialogWithPermitPrivacy);

		privacy.findViewById(R.id.tv_agree).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		// The acceptance is kept in preferences, so later starts of the screen can skip the
		// dialog.
		assertTrue(Tool_SharePreference.isShowPermitPrivacy());
		ScreenServer.close(login);
	}

	@Test
	public void thePasswordShowsDotsUntilTheEyeIsTappedAndAgainAfterASecondTap() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
		// Idling lets whatever the acceptance posted to the main looper run before the field is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		EditText password = login.findViewById(R.id.edit_password);
		password.setText("secret");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		// Six bullets for the six letters of "secret": the password transformation masks each
		// character.
		assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", shown(password));

		// tapAtCentre sends a real down and up through the window, so the tap reaches whatever
		// view lies on top at that point, unlike performClick.
		ScreenServer.tapAtCentre(login.findViewById(R.id.img_show));
		assertEquals("secret", shown(password));
		ScreenServer.tapAtCentre(login.findViewById(R.id.img_show));
		assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", shown(password));
		ScreenServer.close(login);
	}

	@Test(timeout = 600000)
	public void theUsersPasswordLogsInAndOpensTheMainScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
		((EditText) login.findViewById(R.id.edit_username)).setText(StubCloudServer.DEMO_USER);
		((EditText) login.findViewById(R.id.edit_password)).setText(StubCloudServer.DEMO_PASSWORD);
		login.findViewById(R.id.txt_login).performClick();

		// nextStarted runs the looper in real-time steps until the server's login reply makes the
		// screen start another activity, for at most WAIT.
		Intent next = ScreenServer.nextStarted(login);
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(StubCloudServer.DEMO_USER, Tool_SharePreference.getUserName());
		// The demo lamp being the first stored device shows the account's home was written to the
		// database under the user's name.
		assertEquals(StubCloudServer.DEMO_LAMP, PriroliaDBOperation.getInstance().queryBaseList(StubCloudServer.DEMO_USER).get(0).getSn());
		ScreenServer.close(login);

		// The account is remembered: the next login screen lists it under "more", and a tap on it fills the name in.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) again.findViewById(R.id.edit_username)).setText("");
		RecyclerView users = again.findViewById(R.id.recyclerView);
		// Clicks the more key repeatedly, idling between clicks, until the list shows or WAIT
		// passes; if it never shows, the row lookup below fails.
		for (long end = System.currentTimeMillis() + ScreenServer.WAIT; System.currentTimeMillis() < end && users.getVisibility() != View.VISIBLE; ) {
			Thread.sleep(50);
			again.findViewById(R.id.img_more).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Measure and layout make the RecyclerView create its rows, so that child 0 exists to be
		// clicked.
		users.measure(0, 0);
		users.layout(0, 0, 1000, 1000);
		users.getChildAt(0).findViewById(R.id.layout).performClick();
		assertEquals(StubCloudServer.DEMO_USER, ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
		ScreenServer.close(again);
	}

	/**
	 * A real phone size and native graphics give the key a measured height in pixels that the size
	 * check can compare.
	 */
	@Test
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLogInKeyIsAFingerHighAndLooksOffWhileAFieldIsEmpty() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView key = login.findViewById(R.id.txt_login);
		((EditText) login.findViewById(R.id.edit_username)).setText(StubCloudServer.DEMO_USER);
		shadowOf(Looper.getMainLooper()).idle();
		// This colour, taken while the password is still empty, is the key's off look.
		int off = key.getCurrentTextColor();
		((EditText) login.findViewById(R.id.edit_password)).setText(StubCloudServer.DEMO_PASSWORD);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(off, key.getCurrentTextColor());
		// 48 dp in pixels: at xxhdpi the density is 3, so the key must be at least 144 px high.
		assertTrue(key.getHeight() >= 48 * login.getResources().getDisplayMetrics().density);
		ScreenServer.close(login);
	}

	/** The text as the field draws it. */
	private static String shown(EditText field) {
		// Without a transformation method the field draws its text as is. With the password method
		// it draws the masked form.
		TransformationMethod method = field.getTransformationMethod();
		return (method == null ? field.getText() : method.getTransformation(field.getText(), field)).toString();
	}
}
