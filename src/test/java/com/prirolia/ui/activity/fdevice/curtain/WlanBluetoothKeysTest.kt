/*
 * Inflates each named layout under the app theme without an activity, shows its ll_control_type
 * row, and measures it at the phone size the qualifiers give. It then checks the measured height
 * of the WLAN and Bluetooth keys. Layouts are found by reflection on R.layout, so a missing name
 * fails with NoSuchFieldException. Every layout must hold ll_control_type, tv_wlan and tv_ble, or
 * findViewById returns null and the test fails there.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.prirolia.BaseApplication
import com.prirolia.other.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The WLAN / Bluetooth keys of every screen that has them, as a phone lays them out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WlanBluetoothKeysTest {
    /** On every screen with WLAN / Bluetooth keys, a phone shows each key at least 48dp high. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wlanAndBluetoothKeysAreAFingerHighOnEveryScreen() {
        // The theme wrapper lets the layouts resolve the app theme's attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val metrics = context.resources.displayMetrics
        val layouts = listOf("activity_air_central_zh2_main", "activity_air_main", "activity_aircentral_new",
            "activity_airer_0100_8_1_main", "activity_airer_uart_main", "activity_control_seprarate", "activity_curtain",
            "activity_curtain_0100_4_1_main", "activity_curtain_0100_4_2_main", "activity_curtain_0100_4_3_main",
            "activity_curtain_0100_4_4_main", "activity_curtain_0103_4_1_main", "activity_curtain_0105_4_1_main",
            "activity_curtain_percent_direct", "activity_curtain_uart_main", "activity_electricbox_010a_9_1_main",
            "activity_gateway_remote_device_c", "activity_gateway_remote_device_curtain", "activity_gateway_remote_device_curtain2",
            "activity_gateway_remote_device_cw", "activity_gateway_remote_device_cw_24", "activity_gateway_remote_device_morekey",
            "activity_gateway_remote_device_road", "activity_light_sense")
        for (name in layouts) {
            // With a null parent, the root's own layout parameters are dropped, so only the
            // measure specs below size it.
            val root = LayoutInflater.from(context).inflate(R.layout::class.java.getField(name).getInt(null), null)
            root.findViewById<View>(R.id.ll_control_type).visibility = View.VISIBLE // the row a Bluetooth device shows
            // Width is exactly the screen width and height at most the screen height: 1179 by 2553
            // px at w393dp-h851dp-xxhdpi.
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST))
            for (id in listOf(R.id.tv_wlan, R.id.tv_ble)) {
                // Only measure runs, with no layout pass, so measuredHeight is checked; it must
                // reach 144 px at density 3, and the layout name marks which one fails.
                assertTrue(name, root.findViewById<View>(id).measuredHeight >= 48 * metrics.density)
            }
        }
    }
}
