/*
 * Checks TelecontrollerPairUtil on remote serial strings. distinguish accepts or refuses a whole
 * code. type builds key views into a FrameLayout and returns a TelecontrollerPairBean holding the
 * key count, a key value and those views. The click listener passed to type receives each clicked
 * key view, and the test records its tag to see which index each key carries.
 */
package com.prirolia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.prirolia.bean.TelecontrollerPairBean;
import com.prirolia.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TelecontrollerPairUtilTest {

    @Test
    public void onlyWellFormedRemoteSerialsAreAccepted() {
        TelecontrollerPairUtil util = new TelecontrollerPairUtil();
        // Surrounding spaces and a lower-case c1 prefix are still accepted.
        assertTrue(util.distinguish(" c1abcdef123456-001-0100-02 "));
        assertTrue(util.distinguish("29ABCDEF123456-001-0100-02"));
        assertFalse(util.distinguish("C1ABCDEF123456-001-0100-00")); // no keys
        assertFalse(util.distinguish("C1ABCDEF12345-0001-0100-02")); // parts of the wrong length
        assertFalse(util.distinguish("A1ABCDEF123456-001-0100-02")); // neither C1 nor 29
    }

    @Test
    public void aTwoKeyRemoteGetsItsKeysTaggedAndClickable() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> clicked = new ArrayList<>();
        TelecontrollerPairBean bean = new TelecontrollerPairUtil().type(context, new FrameLayout(context),
                "C1ABCDEF123456-001-0100-02", "", v -> clicked.add(v.getTag()));
        assertTrue(bean.isCorrect());
        // The last part, 02, gives the total of two keys, in line with 00 meaning no keys in the
        // test above.
        assertEquals(2, bean.getTatol());
        assertEquals("01", bean.getKeyvalue());
        View root = bean.getViewRoot();
        root.findViewById(R.id.txt_two).performClick();
        root.findViewById(R.id.txt_one).performClick();
        // Tags are recorded in click order, so txt_two carries 2 and txt_one carries 0; the tag is
        // not simply the number in the view's name.
        assertEquals(List.of(2, 0), clicked);
    }

    @Test
    public void eachKeyOfASevenKeyRemoteGetsItsOwnIndex() {
        Context context = RuntimeEnvironment.getApplication();
        TelecontrollerPairBean bean = new TelecontrollerPairUtil().type(context, new FrameLayout(context),
                "C1ABCDEF123456-001-0104-07", "", v -> { });
        assertTrue(bean.isCorrect());
        Set<Object> tags = new HashSet<>();
        // Only the first seven views are compared, one for each key of the 07 code. A set of size
        // seven shows that no two of them share a tag.
        for (View key : bean.getViewArray().subList(0, 7)) {
            tags.add(key.getTag());
        }
        assertEquals(7, tags.size());
    }
}
