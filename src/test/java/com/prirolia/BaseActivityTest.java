package com.prirolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
            setHasVerificationCode(true);
            setCurrentPsw("1234");
            setContentView(R.layout.dialog_progress_loading);
        }

        @Override
        public void removeLayout() {
            removed++;
        }

        @Override
        public void onClick(View view, int id) {
        }
    }

    private static void type(CodeActivity activity, int... digits) {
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
        type(activity, 1, 2);
        activity.findViewById(R.id.iv_delete).performClick(); // back to the second box, cleared
        type(activity, 9, 3, 5);
        assertNotNull(activity.findViewById(R.id.layout_psw_view));
        assertEquals(0, activity.removed);
        EditText first = activity.findViewById(R.id.et_code1);
        assertEquals("", first.getText().toString());
        assertTrue(first.hasFocus());
        assertFalse(((EditText) activity.findViewById(R.id.et_code4)).hasFocus());
        type(activity, 1, 2, 3, 4);
        assertEquals(1, activity.removed);
    }
}
