package com.prirolia.ui.activity.fdevice.curtain

import android.content.Intent
import android.view.View
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.means.PublicDeviceConvert
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 40: a factory UART curtain (0x26, 0100-0004-0001), opened as DeviceIntentUtil opens it:
 * each button becomes the frame the device gets (open 0112, close 0111, 50 % 0232).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Curtain_0100_4_1_MainActivityTest {

    @Test
    fun buttonsBecomeTheCurtainFrames() {
        val curtain = Device26().apply {
            type = 38; sn = "26000000000001"; name = "Curtain"
            factorycode = 0x0100; factorytype = 4; factorysubtype = 1; state = "0113"
        }
        val activity = Robolectric.buildActivity(Curtain_0100_4_1_MainActivity::class.java, Intent().putExtra("BaseBean", curtain)).setup().get()

        fun tap(id: Int): String {
            activity.findViewById<View>(id).performClick()
            return PublicDeviceConvert.getInstance().convertDevice(curtain).devdata
        }
        assertEquals("0112", tap(R.id.iv_open))
        assertEquals("0232", tap(R.id.tv_degree_50))
        assertEquals("0111", tap(R.id.iv_close))
    }
}
