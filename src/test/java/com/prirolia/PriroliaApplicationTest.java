package com.prirolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prirolia.activities.MainActivity;
import com.prirolia.main.R;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.CrashHandler;
import com.prirolia.utils.Tool_SharePreference;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start as the manifest names it, before and after the user accepts the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class PriroliaApplicationTest {

	@Test
	public void startSetsUpTheAppAndTheUpdateDialogOnlyAfterPrivacyConsent() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof PriroliaApplication);
		assertSame(app, BaseApplication.getInstance());
		assertTrue(BaseApplication.isBugly());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertEquals(ConfigPlatfrom.getAccoutType(), Tool_SharePreference.getAccoutType());

		// first start: the privacy terms are not accepted yet, so no Bugly and no update dialog
		assertFalse(Tool_SharePreference.isShowPermitPrivacy());
		assertFalse(Beta.canShowUpgradeActs.contains(Main2Activity.class));

		// accepted (the login screen's privacy dialog stores this): the next start sets them up
		Tool_SharePreference.setShowPermitPrivacy(true);
		app.onCreate();
		assertTrue(Beta.canShowUpgradeActs.contains(Main2Activity.class));
		assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
		assertEquals(R.layout.dialog_update, Beta.upgradeDialogLayoutId);
		assertEquals(10000L, Beta.initDelay);
	}
}
