/*
 * Robolectric tests of two BaseActivity features: the verification-code overlay, typed through its
 * on-screen number keys, and the title bar's image key with its word. Each test activity sets
 * BaseActivity's options in onCreate. The tests press views by id and read back fields that the
 * activities record.
 */
package com.prirolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityTest {

    public static class CodeActivity extends BaseActivity {
        int removed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Turns on the code overlay and sets 1234 as the code the tests must type.
            setHasVerificationCode(true);
            setCurrentPsw("1234");
            setContentView(R.layout.dialog_progress_loading);
        }

        @Override
        public void removeLayout() {
            // Counts each call of this hook and does not call super. The tests expect one call
            // after the right code and none after a wrong one.
            removed++;
        }

        @Override
        public void onClick(View view, int id) {
        }
    }

    /** A screen with the app's title bar whose image key is More, as 55 screens set it. */
    public static class MoreActivity extends BaseActivity {
        int clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_title_bar);
            initImg(R.drawable.selector_ic_more_black);
        }

        @Override
        public void onClick(View view, int id) {
            // Keeps the id of the last view reported clicked, so the test can see which key a tap
            // counted as.
            clicked = id;
        }
    }

    private static void type(CodeActivity activity, int... digits) {
        // Index i holds the key for digit i, so a digit outside 0 to 9 throws.
        int[] keys = {R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4,
                R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9};
        for (int digit : digits) {
            activity.findViewById(keys[digit]).performClick();
        }
    }

    @Test
    public void theRightCodeRemovesTheOverlay() {
        CodeActivity activity = Robolectric.buildActivity(CodeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.layout_psw_view));
        type(activity, 1, 2, 3, 4);
        assertNull(activity.findViewById(R.id.layout_psw_view));
        assertEquals(1, activity.removed);
    }

    @Test
    public void aWrongCodeClearsTheBoxesAndStartsAgain() {
        CodeActivity activity = Robolectric.buildActivity(CodeActivity.class).setup().get();
        // Trace: 1 and 2 fill two boxes, delete clears the second, then 9, 3 and 5 fill boxes two
        // to four, giving 1935. That code is wrong, so every box empties and focus goes back to
        // the first.
        type(activity, 1, 2);
        activity.findViewById(R.id.iv_delete).performClick(); // back to the second box, cleared
        type(activity, 9, 3, 5);
        assertNotNull(activity.findViewById(R.id.layout_psw_view));
        assertEquals(0, activity.removed);
        EditText first = activity.findViewById(R.id.et_code1);
        assertEquals("", first.getText().toString());
        assertTrue(first.hasFocus());
        assertFalse(((EditText) activity.findViewById(R.id.et_code4)).hasFocus());
        // The same overlay still accepts the right code after the reset.
        type(activity, 1, 2, 3, 4);
        assertEquals(1, activity.removed);
    }

    /** The title bar's image key reads its word beside it, a tap on the word is one on the key, and the word hides with it. */
    @Test
    public void theTitleBarKeyShowsItsWordAndHidesItWithTheKey() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Runs the tasks posted to the main thread during setup, so the title bar's word is in
        // place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView word = activity.findViewById(R.id.tv_btn);
        assertEquals("More", word.getText().toString());
        assertTrue(word.isShown());
        ScreenServer.tapAtCentre(word);
        // The tap lands on the word, but it is reported with the key's id, R.id.btn.
        assertEquals(R.id.btn, activity.clicked);
        activity.getBtn().setVisibility(View.GONE);
        // Idles again so that any update posted after the visibility change has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(word.isShown());
    }
}
