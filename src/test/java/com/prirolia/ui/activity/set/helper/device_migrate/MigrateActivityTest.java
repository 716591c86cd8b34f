package com.prirolia.ui.activity.set.helper.device_migrate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.SnInfo;
import com.prirolia.other.R;
import com.prirolia.protocol.cmd.server.CMD85_DeviceMoveResult;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.ui.activity.set.helper.device_migrate.model.MigrateModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Job 78: the demo user offers a gateway (with the device under it) to another account; the
 * other user types the six-digit code on the receive page, a wrong code is refused (810), the
 * right one moves both devices to that account and opens the list of what was received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MigrateActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 90000)
	public void aGatewayMovesToTheAccountThatTypesItsCode() throws Exception {
		ScreenServer.addAccount("friend", "654321");
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F5", "Gateway", "Living room", "g2");
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("04000000000001", "123", gateway, "Lamp", "g2", "Living room");
		events.await(15);
		new MigrateModel().move(Collections.singletonList(gateway));
		String code = ((CMD85_DeviceMoveResult) events.await(133).getObj()).getTransfercode();
		PublicServer.getInstance().closeConnect();

		events.logIn("friend", "654321");
		MigrateActivity activity = Robolectric.buildActivity(MigrateActivity.class).setup().get();
		type(activity, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		ScreenServer.runUntil(() -> activity.findViewById(R.id.tv_invalid_check_code).getVisibility() == View.VISIBLE);
		for (int i = 0; i < 6; i++) {
			activity.findViewById(R.id.tv_del).performClick();
		}
		type(activity, code);

		Intent next = ScreenServer.nextStarted(activity);
		@SuppressWarnings("unchecked")
		SnInfo<BaseBean, List<BaseBean>> received = ((List<SnInfo<BaseBean, List<BaseBean>>>) next.getSerializableExtra("devices")).get(0);
		assertEquals(gateway, received.getFirst().getSn());
		assertEquals("04000000000001", received.getSecond().get(0).getSn());
		PublicCmd.getInstance().receiveDeviceList();
		assertEquals(2, ((List<?>) events.await(5).getObj()).size());
		ScreenServer.close(activity.getModel());
	}

	private static void type(MigrateActivity activity, String code) {
		int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
		for (char digit : code.toCharArray()) {
			activity.findViewById(keys[digit - '0']).performClick();
		}
		activity.findViewById(R.id.tv_receive).performClick();
	}
}
