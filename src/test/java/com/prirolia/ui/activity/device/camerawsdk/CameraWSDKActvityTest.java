/*
 * Drives the camera screens against NativeCaller, whose camera record for each UID shows what the
 * screens sent: the stream, IR, flip, PTZ, talk and firmware. Each live-screen case creates the
 * bridge service, opens the screen with a device bean, waits on that record through await, sends
 * touches or clicks, then tears down the activity and after it the service. Screens reached by a
 * tap are rebuilt from the intent the shadow recorded. The album cases write JPEG files straight
 * into the phone's snapshot folder and read them back through the local files screen.
 */
package com.prirolia.ui.activity.device.camerawsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.AlbumBean;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.DeviceFF;
import com.prirolia.ui.activity.device.camerawsdk.adapter.WSDKAlbumAdapter;
import com.prirolia.utils.Tool_SharePreference;
import com.prirolia.utils.Tool_Utlis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import vstc2.nativecaller.NativeCaller;

/**
 * The VStarcam screen opened as the device list opens it (the device as "BaseBean") connects through the
 * P2P library (stand-in camera) and, once the camera is online, starts the live stream and sends the screen's
 * controls to that camera (the talk pop-up shows no tip before talk); its snapshot lands in the album and the phone's
 * files list it (no "No records"), a finger held on it opens its Share/Delete menu alone (no picture viewer), the
 * settings' SD card screen shows the camera's card, and the firmware screen offers the newer firmware that the maker's
 * server (the stand-in's) has for the camera's model and upgrading hands the camera that server's address with the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraWSDKActvityTest {

    /**
     * The same UID goes into every device bean and every snapshot file name.
     * NativeCaller.camera(UID) therefore finds the record the screen opened, and the files screen,
     * opened with this uid, lists those files.
     */
    private static final String UID = "VSTC123456ABCDE";

    /**
     * Polls the condition until it holds, idling the main looper between checks so that work
     * posted to the UI thread runs. It fails with "timed out" once ScreenServer.WAIT milliseconds
     * have passed, and the 20 ms sleep gives background threads time to progress between polls.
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
    public void theScreenConnectsStreamsAndSendsItsControlsToTheCamera() throws Exception {
        // The storage grants let the snapshot be written to external storage and then read back,
        // and the audio grant covers talk. All three are granted before the screen is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Created before the activity, and destroyed only after the activity is.
        ServiceController<BridgeService> service = Robolectric.buildService(BridgeService.class).create();
        DeviceFF device = new DeviceFF();
        device.setSn("FF0001");
        device.setName("Door camera");
        device.setUid(UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraWSDKActvity.class).putExtra("BaseBean", device);
        ActivityController<CameraWSDKActvity> controller = Robolectric.buildActivity(CameraWSDKActvity.class, intent).setup();
        CameraWSDKActvity activity = controller.get();

        // Waiting first for the camera's live stream and then for the snapshot key to be enabled
        // means the switches below act on a camera that is already streaming.
        await(() -> NativeCaller.camera(UID) != null && NativeCaller.camera(UID).livestream);
        await(() -> activity.findViewById(R.id.img_photograph).isEnabled());
        // the image bars open at the camera's values (125 of its 0-255), not pinned at their end
        SeekBar brightness = activity.findViewById(R.id.seekbar_brightness), contrast = activity.findViewById(R.id.seekbar_contrast);
        // Waiting until both bars equal the camera record's values fails a bar left pinned at its
        // end as well as one never set.
        await(() -> brightness.getProgress() == NativeCaller.camera(UID).brightness && contrast.getProgress() == NativeCaller.camera(UID).contrast);

        ((SwitchButton) activity.findViewById(R.id.switchButton_ir)).setChecked(true);
        ((SwitchButton) activity.findViewById(R.id.switchButton_v)).setChecked(true);
        // The record is read straight after the switches flip, with no await, so ir and flip at 1
        // show that each switch reached the camera as soon as it was set.
        NativeCaller.Camera camera = NativeCaller.camera(UID);
        assertNotNull(camera);
        assertEquals(1, camera.ir);
        assertEquals(1, camera.flip);
        // The talk pop-up is a PopupWindow read from the application shadow. Its tip, black
        // overlay and level view must all be invisible before any talking starts.
        activity.findViewById(R.id.layout_vioce).performClick();
        View voice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.txt_tip, R.id.view_black, R.id.horVoiceView}) {
            assertEquals(View.INVISIBLE, voice.findViewById(id).getVisibility());
        }

        activity.findViewById(R.id.img_photograph).performClick();
        // Snapshots land in the takepic folder under the catalog name on external storage. Exactly
        // one file there means one snapshot for one tap.
        File album = new File(Environment.getExternalStorageDirectory(), Tool_SharePreference.getCataLogName() + "/takepic");
        await(() -> album.list() != null && album.list().length == 1);
        activity.findViewById(R.id.layout_history).performClick();
        CameraWSDKHistoryImageActvity history = Robolectric.buildActivity(CameraWSDKHistoryImageActvity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.layout_local).performClick();
        CameraWSDKPhoneLocalActvity local = Robolectric.buildActivity(CameraWSDKPhoneLocalActvity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        RecyclerView files = local.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, local.findViewById(R.id.layout_no_record).getVisibility()); // not while the folder is read
        await(() -> files.getAdapter().getItemCount() == 1);
        // Checked a second time after the one file has loaded, so loading must not leave the
        // no-records view showing either.
        assertEquals(View.GONE, local.findViewById(R.id.layout_no_record).getVisibility());
        View picture = files.getChildAt(0);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        // Window coordinates of the picture's centre, matching the frame the root view expects in
        // dispatchTouchEvent.
        float x = at[0] + picture.getWidth() / 2f, y = at[1] + picture.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picture.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper past the long-press timeout, plus a 200 ms margin, lets the
        // pending long-press callback fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        picture.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(local.getString(R.string.o_selection_operation), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        // No started activity means the long press did not also act as a tap that opens the
        // picture viewer.
        assertNull(shadowOf(local).getNextStartedActivity());

        activity.findViewById(R.id.layout_set).performClick();
        CameraWSDKSetActvity set = Robolectric.buildActivity(CameraWSDKSetActvity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.layout_sd).performClick();
        CameraWSDKSetSDActvity sd = Robolectric.buildActivity(CameraWSDKSetSDActvity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // sdTotal is the card size in the camera record. The SD screen must show exactly its
        // String.valueOf text.
        await(() -> String.valueOf(camera.sdTotal).equals(((TextView) sd.findViewById(R.id.txt_total)).getText().toString()));

        // The property points the firmware screen at the server that NativeCaller.firmwareServer()
        // returns. It is set before that screen opens and cleared after the upgrade.
        System.setProperty("prirolia.eye4", NativeCaller.firmwareServer());
        set.findViewById(R.id.layout_firmware).performClick();
        CameraWSDKSetFirmwareActvity firmware = Robolectric.buildActivity(CameraWSDKSetFirmwareActvity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        await(() -> "48.1.0.2".equals(((TextView) firmware.findViewById(R.id.txt_new)).getText().toString()));
        firmware.findViewById(R.id.layout_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        // Confirming hands the camera the server address, then "/", the version and ".bin", and
        // the camera record keeps that URL in firmware.
        assertEquals(NativeCaller.firmwareServer() + "/48.1.0.2.bin", camera.firmware);
        System.clearProperty("prirolia.eye4");

        // Torn down in the reverse order of creation: the activity's lifecycle first, then the
        // bridge service.
        controller.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void aFingerFlingAcrossTheVideoTurnsTheCamera() throws Exception {
        // No permissions are granted here, because this case needs only the stream and a swipe.
        ServiceController<BridgeService> service = Robolectric.buildService(BridgeService.class).create();
        DeviceFF device = new DeviceFF();
        device.setSn("FF0001");
        device.setName("Door camera");
        device.setUid(UID);
        ActivityController<CameraWSDKActvity> controller = Robolectric.buildActivity(CameraWSDKActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraWSDKActvity.class).putExtra("BaseBean", device)).setup();
        CameraWSDKActvity activity = controller.get();
        await(() -> NativeCaller.camera(UID) != null && NativeCaller.camera(UID).livestream);

        // a finger swipes leftwards across the video: down, move and lift go through the window as the touch screen sends them
        View video = activity.findViewById(R.id.surfaceView);
        int[] at = new int[2];
        video.getLocationInWindow(at);
        // Starting at 80% of the width and ending at 20%, with events 20 ms apart, gives a
        // leftward swipe across 60% of the video in 40 ms.
        float y = at[1] + video.getHeight() / 2f, from = at[0] + video.getWidth() * 0.8f, to = at[0] + video.getWidth() * 0.2f;
        long t = SystemClock.uptimeMillis();
        // Sent through the activity and not to the video view, so the window's own dispatch
        // decides which view takes the touch.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
        // ptz holds the directions the camera received. The check needs only left among them, not
        // left as the sole command.
        assertTrue(NativeCaller.camera(UID).ptz.contains(6)); // PTZ left

        controller.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void aHeldTalkKeyWhoseTouchIsCancelledStopsTalking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<BridgeService> service = Robolectric.buildService(BridgeService.class).create();
        DeviceFF device = new DeviceFF();
        device.setSn("FF0001");
        device.setName("Door camera");
        device.setUid(UID);
        ActivityController<CameraWSDKActvity> controller = Robolectric.buildActivity(CameraWSDKActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraWSDKActvity.class).putExtra("BaseBean", device)).setup();
        CameraWSDKActvity activity = controller.get();
        View talk = activity.findViewById(R.id.btn_intercom);
        // The key's enabled state is awaited as well, because a disabled key would not act on the
        // hold below.
        await(() -> NativeCaller.camera(UID) != null && NativeCaller.camera(UID).livestream && talk.isEnabled());

        // a finger held on "Hold to talk" talks; the system then takes the touch away (cancel) instead of a lift
        long t = SystemClock.uptimeMillis();
        // (5, 5) is in the key's own coordinates, because the event goes to the key directly and
        // not through the window.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        assertTrue(NativeCaller.camera(UID).talk);
        // A CANCEL, not an UP, ends this gesture, and talk must still drop to false.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertFalse(NativeCaller.camera(UID).talk);

        controller.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void thePhonesSnapshotsListNewestFirst() throws Exception {
        // three snapshots saved and named as WSDKModel saves them ("yyyy-MM-dd_HH-mm-ss" + "_" + uid), two seconds apart
        Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        // A plain grey fill; only the names the files get matter here.
        picture.eraseColor(0xFF808080);
        for (String at : new String[]{"2026-12-15_07-59-24", "2026-12-15_07-59-26", "2026-12-15_07-59-28"}) {
            // Each file is named by its stamp, "_" and the UID, with the jpg extension, in the
            // same takepic folder the files screen reads.
            Tool_Utlis.INSTANCE.saveBitmap(picture, Tool_SharePreference.getCataLogName() + "/takepic", at + "_" + UID, "jpg", 100);
        }
        CameraWSDKHistoryImageActvity history = Robolectric.buildActivity(CameraWSDKHistoryImageActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraWSDKHistoryImageActvity.class).putExtra("uid", UID)).setup().get();
        // tapAtCentre is used instead of performClick, so the tap goes through real touch
        // dispatch.
        ScreenServer.tapAtCentre(history.findViewById(R.id.layout_local));
        CameraWSDKPhoneLocalActvity local = Robolectric.buildActivity(CameraWSDKPhoneLocalActvity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        WSDKAlbumAdapter files = (WSDKAlbumAdapter) ((RecyclerView) local.findViewById(R.id.recyclerView)).getAdapter();
        await(() -> files.getItemCount() == 3);
        List<String> times = new ArrayList<>();
        for (AlbumBean file : files.getDatas()) {
            times.add(file.getTime());
        }
        // Newest first. Each shown time is the file's stamp with the underscore between date and
        // time turned into a space and the UID dropped.
        assertEquals(Arrays.asList("2026-12-15 07-59-28", "2026-12-15 07-59-26", "2026-12-15 07-59-24"), times);

        // a snapshot and a video of the same second are equal; a file of an unreadable time sorts after both ways round
        AlbumBean picture2 = new AlbumBean(), video = new AlbumBean(), odd = new AlbumBean();
        picture2.setTime("2026-12-15 07-59-28");
        video.setTime("2026-12-15 07-59-28");
        odd.setTime("snapshot");
        // SortComparator is an inner class, so it is built from the screen instance.
        CameraWSDKPhoneLocalActvity.SortComparator order = local.new SortComparator();
        assertEquals(0, order.compare(picture2, video));
        // An unreadable time compares greater than a valid one from either side, so such files
        // sort after every dated file.
        assertTrue(order.compare(odd, video) > 0 && order.compare(video, odd) < 0);
    }

    /** Pulled down twice while its files are shown, the list keeps showing them during the scans, and each once after. */
    @Test
    public void aPullDuringALoadListsEachSnapshotOnce() throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF808080);
        for (String at : new String[]{"2026-12-15_07-59-24", "2026-12-15_07-59-26", "2026-12-15_07-59-28"}) {
            Tool_Utlis.INSTANCE.saveBitmap(picture, Tool_SharePreference.getCataLogName() + "/takepic", at + "_" + UID, "jpg", 100);
        }
        CameraWSDKPhoneLocalActvity local = Robolectric.buildActivity(CameraWSDKPhoneLocalActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraWSDKPhoneLocalActvity.class).putExtra("uid", UID)).setup().get();
        // The same adapter is read before, during and after the refreshes.
        RecyclerView.Adapter<?> files = ((RecyclerView) local.findViewById(R.id.recyclerView)).getAdapter();
        await(() -> files.getItemCount() == 3);
        SwipeRefreshLayout swipe = local.findViewById(R.id.swipeRefreshLayout);
        // mListener is SwipeRefreshLayout's private refresh listener. Reading it by reflection
        // lets the test fire onRefresh twice in a row, as two quick pulls would, with no gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Straight after the second refresh the list must still hold the three files, not clear
        // them while the scans run.
        assertEquals(3, files.getItemCount());
        await(() -> !swipe.isRefreshing());
        // Once refreshing has stopped there must still be three, so the two overlapping scans did
        // not add their files twice.
        assertEquals(3, files.getItemCount());
    }

    /**
     * Window coordinates: the frame the talk pop-up case gives its MotionEvents in when it
     * dispatches them to the root view.
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Native graphics mode measures text for real, so the word and key rectangles compared below
     * reflect the actual layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTalkPopUpsWordsAreTheirKeys() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<BridgeService> service = Robolectric.buildService(BridgeService.class).create();
        DeviceFF device = new DeviceFF();
        device.setName("Door camera");
        device.setUid(UID);
        ActivityController<CameraWSDKActvity> controller = Robolectric.buildActivity(CameraWSDKActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraWSDKActvity.class).putExtra("BaseBean", device)).setup();
        controller.get().findViewById(R.id.layout_vioce).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View voice = pop.getContentView();
        // Idling lets the pop-up finish its layout before any bounds are read.
        shadowOf(Looper.getMainLooper()).idle();

        // each word lies inside its own key and touches no part of the other key
        View talk = ScreenServer.findText(voice, View.NO_ID, "Hold to talk"), close = ScreenServer.findText(voice, View.NO_ID, "Close");
        // The words are found by their text, with NO_ID, and compared against the key images
        // img_voice and img_close.
        Rect talkWord = inWindow(talk), closeWord = inWindow(close);
        Rect talkKey = inWindow(voice.findViewById(R.id.img_voice)), closeKey = inWindow(voice.findViewById(R.id.img_close));
        assertTrue("Hold to talk lies on its key only", talkKey.contains(talkWord) && !Rect.intersects(talkWord, closeKey));
        assertTrue("Close lies on its key only", closeKey.contains(closeWord) && !Rect.intersects(closeWord, talkKey));

        // a finger held on the end of "Hold to talk" talks as on its key: the talk tip shows until it lifts
        float x = talkWord.right - 3, y = talkWord.centerY();
        long t = SystemClock.uptimeMillis();
        // Dispatched to the pop-up's root view, so the pop-up's own views decide which one takes
        // the touch at that point.
        voice.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The tip shows on the down event itself, before any hold time has passed.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.txt_tip).getVisibility());
        voice.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.txt_tip).getVisibility());

        // a tap on the start of "Close", the edge facing the talk key, closes
        voice.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, closeWord.left + 3, closeWord.bottom - 3, 0));
        // The down and the up at the lower left of "Close" form a tap, and idling then runs the
        // dismissal before the pop-up is checked.
        voice.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, closeWord.left + 3, closeWord.bottom - 3, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());

        controller.pause().stop().destroy();
        service.destroy();
    }
}
