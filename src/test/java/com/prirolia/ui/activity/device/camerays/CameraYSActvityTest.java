/*
 * Robolectric tests for the Ezviz camera screens, each run against a StubEzvizOpenServer that the
 * @Before method starts, publishing its start result in the prirolia.ys7 system property before
 * any configuration or screen runs; @After stops it and clears the property. Activities are built
 * with Robolectric, and outcomes that arrive later are polled through await, which idles the main
 * looper between checks so work handed back to the main thread can run. The EZOpenSDK singleton
 * and system properties are shared across tests, so the settings test nulls the access token
 * before adding its camera and the query test clears its property and token in a finally block.
 */
package com.prirolia.ui.activity.device.camerays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.config.camerays.YSconfig;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.DeviceFF;
import com.prirolia.stub.StubEzvizOpenServer;
import com.prirolia.utils.Tool_SharePreference;
import com.prirolia.view.JoystickView;
import com.prirolia.view.camerays.EZUIPlayer;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * An Ezviz camera put on the account by the app's own Wi-Fi configuration (YSconfig) plays live on its screen,
 * opened as the device list opens it, once the screen has its platform token; the joystick moves it (EZOpenSDK
 * stand-in) and the mirror button goes to the open platform (stand-in server at the address prirolia.ys7 gives); a
 * snapshot is fetched into the album; the camera's settings screen shows and switches its indicator light there. A tap on
 * a bar's word does what its key does (Full screen turns the screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraYSActvityTest {

    /**
     * One serial ties the steps together: it is configured, becomes the DeviceFF uid, keys the
     * server's camera record and the SDK's device record, and ends the snapshot file name.
     */
    private static final String SERIAL = "ABC123XYZ";
    private StubEzvizOpenServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubEzvizOpenServer();
        // Set before any config or screen is built, so whatever reads the property during the test
        // sees this server.
        System.setProperty("prirolia.ys7", server.start(0));
    }

    @After
    public void stopServer() {
        // Stopping and clearing here gives the next test a fresh server and no leftover property,
        // even when an assertion failed.
        server.stop();
        System.clearProperty("prirolia.ys7");
    }

    /**
     * The condition is checked first, so one already true returns without idling; otherwise each
     * round drains the main looper, fails with "timed out" once ScreenServer.WAIT milliseconds
     * have passed, then sleeps 20 ms before the next check.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + ScreenServer.WAIT;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void aConfiguredCameraPlaysLiveAndTakesTheJoystickAndMirror() throws Exception {
        List<String> config = new ArrayList<>();
        // Each listener callback adds one entry, so the first outcome of any kind ends the wait
        // below.
        new YSconfig().smartConfig(RuntimeEnvironment.getApplication(), SERIAL, "ABCDEF", "home", "secret", 60_000,
                new YSconfig.ConfigListener() {
                    @Override
                    public void success() {
                        config.add("success");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        config.add("fail " + code);
                    }

                    @Override
                    public void configTiemOut() {
                        config.add("timeout");
                    }
                });
        await(() -> config.size() == 1);
        // Comparing the whole list shows a fail code or a timeout in the assertion message instead
        // of a bare count.
        assertEquals(List.of("success"), config); // registered and bound to the account
        assertNotNull(server.camera(SERIAL));

        // Built by hand, with the camera serial in uid and the verification code given to the
        // config in pwd.
        DeviceFF device = new DeviceFF();
        device.setSn("FF0002");
        device.setName("Hall camera");
        device.setUid(SERIAL);
        device.setPwd("ABCDEF");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraYSActvity.class).putExtra("BaseBean", device);
        // setup() takes the activity through create, start and resume, so the player is started as
        // on a real launch.
        ActivityController<CameraYSActvity> controller = Robolectric.buildActivity(CameraYSActvity.class, intent).setup();
        CameraYSActvity activity = controller.get();
        EZUIPlayer player = activity.findViewById(R.id.ep_player);

        // The null check guards the first polls, made before the player object exists.
        await(() -> player.getmEZPlayer() != null && player.getmEZPlayer().isPlaying());
        await(() -> !EZOpenSDK.getInstance().device(SERIAL).encrypt); // an encrypted camera is decrypted to play

        JoystickView joystick = activity.findViewById(R.id.joystickView);
        // Only a press is sent, so the SDK record is checked for the START action of the up
        // command.
        activity.onJoysticClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), joystick.UP);
        await(() -> EZOpenSDK.getInstance().device(SERIAL).ptz.contains("EZPTZCommandUp:EZPTZActionSTART"));

        activity.findViewById(R.id.img_flip).performClick();
        // A count of exactly 1 shows that one click sends one mirror request.
        await(() -> server.camera(SERIAL).mirrors == 1);

        // The mounted state and the free space are set before the snapshot click and stay for the
        // rest of the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 100_000, 50_000, 50_000); // 200 MB free
        activity.findViewById(R.id.img_photograph).performClick();
        File album = new File(storage, Tool_SharePreference.getCataLogName() + "/takepic2");
        // list() is null until the folder exists; the check then wants one non-empty file whose
        // name ends with this camera's serial and .jpg.
        await(() -> album.list() != null && album.list().length == 1 && album.listFiles()[0].length() > 0
                && album.list()[0].endsWith("_" + SERIAL + ".jpg"));
        assertFalse(activity.isFinishing());
        // The lifecycle is ended before @After stops the server.
        controller.pause().stop().destroy();
    }

    @Test
    public void aTapOnTheFullScreenWordTurnsTheScreen() {
        // Only a name and uid are set, since this test touches no network beyond the screen's own
        // start.
        DeviceFF device = new DeviceFF();
        device.setName("Cam D11111111");
        device.setUid(SERIAL);
        CameraYSActvity activity = Robolectric.buildActivity(CameraYSActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraYSActvity.class).putExtra("BaseBean", device)).setup().get();
        // The tap lands on the word's centre instead of calling performClick on the key.
        ScreenServer.tapAtCentre(activity.findViewById(R.id.txt_menu_zoom));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void theSettingsScreenShowsAndSwitchesTheIndicatorLight() throws Exception {
        YSconfig ys = new YSconfig();
        List<String> token = new ArrayList<>();
        // With no token held, the success callback can only read a token obtained by addDevice
        // itself.
        EZOpenSDK.getInstance().setAccessToken(null);
        ys.addDevice(RuntimeEnvironment.getApplication(), SERIAL, "ABCDEF", new YSconfig.YSAddDeviceListener() {
            @Override
            public void success() {
                token.add(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
            }

            @Override
            public void fail(int code, String msg) {
                token.add("fail " + code);
            }
        });
        await(() -> token.size() == 1);
        assertTrue(token.get(0).startsWith("at."));

        // The settings screen gets the serial and the token from that add as its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraYSSetActivity.class)
                .putExtra("deviceSerial", SERIAL).putExtra("accessToken", token.get(0));
        CameraYSSetActivity activity = Robolectric.buildActivity(CameraYSSetActivity.class, intent).setup().get();
        SwitchButton light = activity.findViewById(R.id.switchButton);
        await(light::isChecked); // the camera's light is on
        light.performClick();
        // The switch is checked on the server's record, not on the view.
        await(() -> !server.camera(SERIAL).light);
    }

    /** The query screen tells a camera that is on line but not on the account (the platform refused its add) to be added. */
    @Test
    public void theQueryTellsAnOnlineCameraNotAddedToBeAdded() throws Exception {
        // Both overrides are undone in the finally block so later tests see neither the cabled
        // camera nor the refused token.
        System.setProperty("prirolia.ys7.wired", "C97354858"); // on a cable, so on line by itself
        EZOpenSDK.getInstance().setAccessToken("at.expired"); // the platform refuses the add
        try {
            CameraYSTestActivity activity = Robolectric.buildActivity(CameraYSTestActivity.class).setup().get();
            activity.findViewById(R.id.btn_query).performClick();
            TextView state = activity.findViewById(R.id.tv_device_state);
            await(() -> state.getText().length() > 0);
            assertEquals("设备需要添加", state.getText().toString());
        } finally {
            System.clearProperty("prirolia.ys7.wired");
            EZOpenSDK.getInstance().setAccessToken(null);
        }
    }
}
