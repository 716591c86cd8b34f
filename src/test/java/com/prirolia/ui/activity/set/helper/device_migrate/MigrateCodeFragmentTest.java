/*
 * Opens a transfer offer for the demo lamp through MigrateModel.move and takes its code from the
 * type-133 event. It then opens MigrateActivity in "migrate" mode and waits until that code is
 * shown, spaced out. Withdrawing through the confirm dialog must finish the activity, and a new
 * MigrateModel.query must then answer with no transfer code.
 */
package com.prirolia.ui.activity.set.helper.device_migrate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.protocol.cmd.server.CMD85_DeviceMoveResult;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.set.helper.device_migrate.model.MigrateModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The sender's side: an offer still open is shown with its code (MigrateCodeFragment) and can be withdrawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MigrateCodeFragmentTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	/** Reopening "migrate" while an offer is open shows its code; withdrawing it closes the screen and ends the offer. */
	@Test(timeout = 900000)
	public void anOpenOfferIsShownAndCanBeWithdrawn() throws Exception {
		new MigrateModel().move(Collections.singletonList(StubCloudServer.DEMO_LAMP));
		String code = ((CMD85_DeviceMoveResult) events.await(133).getObj()).getTransfercode();

		MigrateActivity activity = Robolectric.buildActivity(MigrateActivity.class, new Intent().putExtra("flag", "migrate")).setup().get();
		// The regex puts a space after every character except the last, which is how the screen
		// shows the code: "123456" becomes "1 2 3 4 5 6".
		String spaced = code.replaceAll("(.)(?!$)", "$1 ");
		ScreenServer.runUntil(() -> activity.findViewById(R.id.tv_code) != null
				&& spaced.contentEquals(((TextView) activity.findViewById(R.id.tv_code)).getText()));
		// Withdraw only asks first; the offer ends with the confirm tap in the dialog that
		// follows.
		activity.findViewById(R.id.tv_withdraw).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		ScreenServer.runUntil(activity::isFinishing);
		// Clearing drops the events of move and of the withdraw, so the await below sees an event
		// posted after this point, the answer to query.
		events.clear();
		new MigrateModel().query();
		// A null transfer code in the query's answer means no offer is open any more.
		assertEquals(null, ((CMD85_DeviceMoveResult) events.await(133).getObj()).getTransfercode());
		ScreenServer.close(activity.getModel());
	}
}
