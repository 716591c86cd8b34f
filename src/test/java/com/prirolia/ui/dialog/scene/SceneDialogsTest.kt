package com.prirolia.ui.dialog.scene

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device16
import com.prirolia.utils.SceneModelSetUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Setting a scene's action (job 73): SceneModelSetUtil opens the dialog for the device, and what
 * is chosen there comes back on the device bean.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SceneDialogsTest {

    private lateinit var activity: Activity
    private val results = mutableListOf<BaseBean>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun open(type: Int, base: BaseBean, isNew: Boolean): Dialog {
        SceneModelSetUtil().showDialog(activity, type, base, isNew) { results.add(it) }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aCurtainSetToCloseComesBackWithTheClosePowerOn() {
        val curtain = Device16()
        curtain.type = 16
        curtain.sn = "100000000001"
        curtain.name = "Curtain"
        curtain.power = arrayListOf(PowerBean(0, true), PowerBean(1, false), PowerBean(2, false))
        val dialog = open(16, curtain, false)
        // an existing action shows what it stored: open
        assertTrue(dialog.findViewById<View>(R.id.txt_open).isSelected)
        dialog.findViewById<View>(R.id.txt_close).performClick()
        dialog.findViewById<View>(R.id.txt_confirm).performClick()

        assertFalse(dialog.isShowing)
        assertEquals(listOf<BaseBean>(curtain), results)
        assertEquals(listOf(false, true, false), curtain.power.map { it.isOn })
    }

    @Test
    fun onlyTheGatewayRgbcwLampOffersTheColourModes() {
        val lamp = Device0B()
        lamp.sn = "0B0000000001"
        lamp.name = "Lamp"
        assertEquals(View.VISIBLE, open(6, lamp, true).findViewById<View>(R.id.txt_type2).visibility)
        lamp.sn = "0B5359000001"
        assertEquals(View.GONE, open(6, lamp, true).findViewById<View>(R.id.txt_type2).visibility)
    }

    @Test
    fun aCwLampSetToOffShowsNoBar() {
        val lamp = Device0D()
        lamp.type = 13
        lamp.sn = "0D0000000001"
        lamp.name = "Lamp"
        val dialog = open(13, lamp, true)
        assertTrue(dialog.findViewById<View>(R.id.seek_brightness).isShown)
        dialog.findViewById<View>(R.id.txt_close).performClick()
        assertFalse(dialog.findViewById<View>(R.id.seek_brightness).isShown)
        assertFalse(dialog.findViewById<View>(R.id.seek_colortemp).isShown)
    }
}
