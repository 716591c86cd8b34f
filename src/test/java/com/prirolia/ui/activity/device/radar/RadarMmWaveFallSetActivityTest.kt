package com.prirolia.ui.activity.device.radar

import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device1As10007
import com.prirolia.sdk.means.LanGatewayStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Turning on fall detection in the mmWave radar's settings sends the radar a settings frame
 * marked as the fall switch (code type 80) with the switch on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RadarMmWaveFallSetActivityTest {

    @Test(timeout = 600000)
    fun fallSwitchOnIsSentAsTheFallSwitchSetting() {
        LanGatewayStandIn("0E0000000000C2").use { gateway ->
            val radar = Device1As10007().apply { sn = "1A000000000007"; name = "Bathroom radar"; pid = gateway.id; type = 0x1A; subtype = 10007; isOnline = true }
            val activity = Robolectric.buildActivity(RadarMmWaveFallSetActivity::class.java, Intent().putExtra("BaseBean", radar)).setup().get()
            activity.findViewById<CompoundButton>(R.id.btn_fall_switch).isChecked = true
            shadowOf(Looper.getMainLooper()).idle()

            val (id, devdata) = gateway.nextControl()
            assertEquals(radar.sn, id)
            // 1A0100, code type, fall state, residence, induction, distance, two motion bytes, fall switch
            assertEquals("1A010080", devdata.substring(0, 8))
            assertEquals("01", devdata.substring(20, 22))
        }
    }
}
