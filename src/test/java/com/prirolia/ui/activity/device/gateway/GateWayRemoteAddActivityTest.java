package com.prirolia.ui.activity.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RemoteGatewayBean;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.set.add.ConfigTypeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Adding an RF remote to the demo home's gateway (ConfigTypeActivity › GateWayRemoteAddActivity ›
 * GateWayRemotePairActivity): when the gateway reports the pressed remote, the app adds it as a
 * device under the gateway and as one of the gateway's remotes, both kept on the cloud server.
 * The name's clear key ends the name field's row; the pairing key's word reads on the key in each of its states;
 * the hint reads Pairing and the screen's dots, and a completed pairing stays complete past its 30 s time-out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GateWayRemoteAddActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	private final ScreenServer.Events events = new ScreenServer.Events();

	/** The key's word reads 3:1 or more on the key as drawn, and the key is drawn grey (its red, green and blue alike) or not. */
	private static boolean readsOnItsKey(TextView key, boolean grey) {
		Bitmap drawn = Bitmap.createBitmap(key.getWidth(), key.getHeight(), Bitmap.Config.ARGB_8888);
		key.draw(new Canvas(drawn));
		int under = drawn.getPixel(1, 1);
		return ColorUtils.calculateContrast(key.getCurrentTextColor(), under) >= 3 && grey == (Color.red(under) == Color.green(under) && Color.green(under) == Color.blue(under));
	}

	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPairedRemoteIsAddedToTheGateway() throws Exception {
		ScreenServer.welcome();
		EventBus.getDefault().register(events);
		GateWayRemoteAddActivity add = Robolectric.buildActivity(GateWayRemoteAddActivity.class).setup().get();
		ScreenServer.runUntil(() -> "Gateway".contentEquals(((TextView) add.findViewById(R.id.tv_wan_name)).getText()));
		EditText name = add.findViewById(R.id.edit_name);
		View clear = add.findViewById(R.id.img_name_clear);
		assertFalse(clear.isShown()); // the clear key and its word show once a name is typed, the word on the key
		View room = add.findViewById(R.id.llt_room);
		int[] roomAt = new int[2], at = new int[2], field = new int[2];
		room.getLocationInWindow(roomAt);
		int roomTop = roomAt[1];
		name.setText("Hall");
		ScreenServer.idleUntil(() -> clear.getHeight() > 0);
		clear.getLocationInWindow(at); // the key ends the field's row, and the rows below stay put
		name.getLocationInWindow(field);
		room.getLocationInWindow(roomAt);
		assertTrue(at[1] < field[1] + name.getHeight() && field[1] < at[1] + clear.getHeight() && at[0] >= field[0] + name.getWidth());
		assertEquals(roomTop, roomAt[1]);
		ArrayList<View> words = new ArrayList<>();
		add.getWindow().getDecorView().findViewsWithText(words, "Clear", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, words.size());
		TextView word = (TextView) words.get(0);
		Rect area = new Rect(), said = new Rect();
		clear.getGlobalVisibleRect(area);
		word.getGlobalVisibleRect(said);
		assertTrue(word.isShown() && "Clear".contentEquals(word.getText()) && area.contains(said));
		ScreenServer.tapAtCentre(word); // a tap on the word is on the key: the name goes, key and word hide
		assertEquals("", name.getText().toString());
		assertFalse(clear.isShown() || word.isShown());
		name.setText("Hall remote");
		add.findViewById(R.id.tv_start).performClick();
		GateWayRemotePairActivity pair = Robolectric.buildActivity(GateWayRemotePairActivity.class, ScreenServer.nextStarted(add)).setup().get();
		TextView key = pair.findViewById(R.id.txt_pair);
		assertTrue(readsOnItsKey(key, false)); // Start pairing, then Pairing… on grey, then Done: each word reads 3:1 on its key
		ScreenServer.tapAtCentre(key);
		assertTrue(readsOnItsKey(key, true));
		assertEquals("Pairing...", ((TextView) pair.findViewById(R.id.txt_hint)).getText().toString()); // the word and the screen's dots
		DeviceFA pressed = new DeviceFA();
		pressed.setSn("FA00000000000123");
		pressed.setChannelid("1");
		EventBus.getDefault().post(new ResultEvent(135, pressed));
		ScreenServer.runUntil(() -> Integer.valueOf(200).equals(pair.findViewById(R.id.txt_pair).getTag()));
		assertTrue(readsOnItsKey(key, false));

		// the add-remote requests (the add screen's model hears the device's reply too) go on their own
		// pool threads: the list is asked once the server has kept the remote, and read from its own reply
		events.await(129);
		PublicCmd.getInstance().receiveRemoteGatewayModeList(StubCloudServer.DEMO_GATEWAY);
		RemoteGatewayBean remotes;
		do {
			remotes = (RemoteGatewayBean) events.await(129).getObj();
		} while (!"listmode".equals(remotes.getAct()));
		assertEquals("00000000000123", remotes.getModes().get(0).getModeid());
		assertEquals("Hall remote", remotes.getModes().get(0).getModename());
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		assertTrue(devices.stream().anyMatch(device -> "FA00000000000123".equals(device.getSn()) && StubCloudServer.DEMO_GATEWAY.equals(device.getPid())));
		EventBus.getDefault().unregister(events);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // past the pairing's time-out: it stays complete, and Done goes on
		assertEquals("Pairing complete", ((TextView) pair.findViewById(R.id.txt_hint)).getText().toString());
		assertEquals("Done", key.getText().toString());
		ScreenServer.tapAtCentre(key);
		assertEquals(ConfigTypeActivity.class.getName(), ScreenServer.nextStarted(pair).getComponent().getClassName());
	}
}
