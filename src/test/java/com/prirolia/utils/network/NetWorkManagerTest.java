/*
 * Checks that NetWorkManager, given the application and a callback, reports one NetType for each
 * CONNECTIVITY_ACTION broadcast and stops after onDestroy. Before each broadcast the test sets the
 * active network in the shadow ConnectivityManager, so that network is what the manager finds when
 * the broadcast arrives.
 */
package com.prirolia.utils.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWorkManagerTest {

    private void connect(ConnectivityManager manager, int type, boolean connected) {
        // Detailed state and state are set as a pair so that both report the same connected or
        // disconnected answer. The subtype is 0 and the network is marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    private void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper, so idle() delivers the broadcast before the next
        // network is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachConnectivityChangeIsReportedAsANetTypeUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<NetType> types = new ArrayList<>();
        NetWorkManager netWorkManager = new NetWorkManager(app, types::add);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        connect(manager, ConnectivityManager.TYPE_WIFI, true);
        send(app, change);
        connect(manager, ConnectivityManager.TYPE_MOBILE, true);
        send(app, change);
        connect(manager, ConnectivityManager.TYPE_WIFI, false);
        send(app, change);
        netWorkManager.onDestroy();
        // This broadcast after onDestroy must add nothing, which leaves three entries: Wi-Fi, then
        // mobile reported as CMNET, then a disconnected network reported as NONE.
        send(app, change);

        assertEquals(List.of(NetType.WIFI, NetType.CMNET, NetType.NONE), types);
    }
}
