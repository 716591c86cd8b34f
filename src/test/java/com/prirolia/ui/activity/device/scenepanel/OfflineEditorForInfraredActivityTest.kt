/*
 * Opens the infrared panel's offline editor as the app does, by calling DeviceIntentUtil.jump on a
 * bare host activity and building OfflineEditorForInfraredActivity from the intent it starts.
 * After the main looper idles, the model list must hold six entries, with the first one selected
 * and named and the air-conditioner keys shown. Clicking the second model shows the TV keys and
 * hides the air-conditioner block.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device29
import com.prirolia.utils.DeviceIntentUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The IR screen panel's offline editor (0x29 s10012), opened from DeviceIntentUtil, shows
 * its models as tabs with the air conditioner's keys first; the TV tab shows the TV's keys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OfflineEditorForInfraredActivityTest {

    @Test
    fun theEditorShowsItsModelsAndTheirKeys() {
        val panel = Device29().apply { sn = "29000000000C12"; name = "IR panel"; type = 0x29; subtype = 10012 }
        // A plain activity serves only as the context that jump starts from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceIntentUtil.jump(host, panel)
        val activity = Robolectric.buildActivity(OfflineEditorForInfraredActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val models = activity.findViewById<RecyclerView>(R.id.recyclerViewModel)
        assertEquals(6, models.adapter!!.itemCount)
        val air = models.getChildAt(0).findViewById<TextView>(R.id.tv_model)
        assertTrue(air.isSelected && air.text.isNotEmpty())
        assertTrue(activity.findViewById<View>(R.id.ll_air_power).isShown)

        // Idling after the click lets the key blocks switch before their visibility is checked.
        models.getChildAt(1).findViewById<View>(R.id.tv_model).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.ll_tv_on).isShown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_air).visibility)
    }
}
