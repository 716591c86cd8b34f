/*
 * Checks two Tool_Utlis helpers with BaseApplication as the application. showLoading and
 * hideLoading show and dismiss a dialog carrying the given text. isNeedForceUpdate compares the
 * installed versionCode with the minimum version saved through Tool_SharePreference.
 */
package com.prirolia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Tool_UtlisTest {

    @Test
    public void loadingShowsItsMessageUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tool_Utlis.INSTANCE.showLoading(activity, "Saving");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saving", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The dialog reference is taken before hiding, so the check below shows that this same
        // dialog was dismissed.
        Tool_Utlis.INSTANCE.hideLoading(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateOnlyBelowTheSavedMinimumVersion() {
        assertFalse(Tool_Utlis.INSTANCE.isNeedForceUpdate()); // nothing saved yet
        int version = Tool_Utlis.INSTANCE.getVersionCode();
        // With versionCode 5 the saved minimum is 6, so an update is forced. Saving 5 next shows
        // that equal versions force nothing.
        Tool_SharePreference.setMinVersion(String.valueOf(version + 1));
        assertTrue(Tool_Utlis.INSTANCE.isNeedForceUpdate());
        Tool_SharePreference.setMinVersion(String.valueOf(version));
        assertFalse(Tool_Utlis.INSTANCE.isNeedForceUpdate());
    }
}
