/*
 * Robolectric tests of BaseApplication's start: what it stores in static holders, the display
 * scale it applies, and that afterwards bytes fed to the client command helper reach EventBus as
 * ResultEvents. The test object itself subscribes so that it can collect those events in events.
 */
package com.prirolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.CommandFactory;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.utils.Tool_SharePreference;
import com.prirolia.utils.Tool_Utlis;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    /**
     * Filled by onEvent only while this test object is registered with the default EventBus.
     */
    private final List<ResultEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ResultEvent event) {
        events.add(event);
    }

    @Test
    public void startSetsUpWhatItsCallersRead() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, Tool_Utlis.INSTANCE.getContext());
        assertSame(app, Tool_SharePreference.context);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, Tool_Utlis.screenWidth);
        assertSame(app.getResources().getConfiguration(), Tool_Utlis.orientation);
        // the screen is designWidth dp wide, for the application and for each activity it creates
        assertEquals(BaseApplication.getDesignWidth(), metrics.widthPixels / metrics.density, 0.5f);
        // The same must hold for a new activity's resources. For example, with designWidth 360, a
        // 1080-pixel-wide screen must report density 3.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        assertEquals(BaseApplication.getDesignWidth(), activityMetrics.widthPixels / activityMetrics.density, 0.5f);
    }

    @Test
    public void afterStartServerRepliesBecomeEvents() throws Exception {
        // Clearing the listener and running onCreate again means the one event expected below can
        // only come through a listener that start installs.
        ClientCMDHelper.getInstance().setCommandListener(null);
        RuntimeEnvironment.getApplication().onCreate();
        // Registered only after onCreate, and unregistered in finally, so a failure cannot leave
        // this object on the shared bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // A login-permit command is encoded with the app's own CommandFactory and fed in as if
            // it had been read from the socket.
            byte[] permit = CommandFactory.getInstance().getCommandByte(
                    new CMD01_ServerLoginPermit("K-session", "127.0.0.1", true, new ArrayList<>()));
            ClientCMDHelper.getInstance().onSocketReceiveData(permit);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event, of type 1, checks that the reply was decoded and posted once.
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getType());
    }
}
