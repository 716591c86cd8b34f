/*
 * Checks that a BaseDeviceModel gets ResultEvents from the default EventBus through initListener
 * only between register and unregister, and that registering twice does not double delivery. Model
 * records each event type it sees after the base handling.
 */
package com.prirolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDeviceModelTest {

    static class Model extends BaseDeviceModel {
        final List<Integer> types = new ArrayList<>();

        @Override
        public void initListener(ResultEvent event) {
            // The base handling runs first, so the recorded types follow whatever BaseDeviceModel
            // does with each event.
            super.initListener(event);
            types.add(event.getType());
        }
    }

    @Test
    public void aModelHearsRepliesOnlyWhileRegistered() {
        Model model = new Model();
        model.register();
        model.register(); // a second register is harmless
        EventBus.getDefault().post(new ResultEvent(5, null));
        // Idling the main looper lets any delivery posted to the main thread finish before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
        model.unregister();
        EventBus.getDefault().post(new ResultEvent(9, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Only 5, and only once: the second register added no second delivery, and 9 came after
        // unregister.
        assertEquals(List.of(5), model.types);
    }
}
