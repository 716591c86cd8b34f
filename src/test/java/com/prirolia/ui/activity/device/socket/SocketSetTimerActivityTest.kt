/*
 * One Robolectric test walks from the socket's local timer list into a new timer and checks how
 * its time is shown and set through the hour/minute picker dialog.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.view.NumberPickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A new local timer (the socket's timer list › add) shows its time as hh:mm; the time row
 * opens the picker at that time, and the time picked is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SocketSetTimerActivityTest {

    @Test
    fun aNewTimerShowsItsTimeAndThePickerSetsIt() {
        // The socket has no pid, so no gateway is involved in this test.
        val socket = Device23().apply { sn = "23000000000001"; name = "Desk socket"; type = 0x23; isOnline = true }
        val list = Robolectric.buildActivity(SocketLoaclTimerActivity::class.java, Intent().putExtra("BaseBean", socket)).setup().get()
        list.findViewById<View>(R.id.btn).performClick()
        // The timer screen starts from the intent the list's add button fired.
        val timer = Robolectric.buildActivity(SocketSetTimerActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val time = timer.findViewById<TextView>(R.id.txt_time)
        assertEquals("12:00", time.text.toString())

        timer.findViewById<View>(R.id.layout_time).performClick()
        ShadowDialog.getLatestDialog().apply {
            // The picker opens at the time already shown, hour 12.
            assertEquals(12, findViewById<NumberPickerView>(R.id.numberpicker_hour).value)
            findViewById<NumberPickerView>(R.id.numberpicker_hour).value = 8
            findViewById<NumberPickerView>(R.id.numberpicker_minute).value = 30
            findViewById<View>(R.id.txt_confirm).performClick()
        }
        // Both parts are zero-padded to two digits, so hour 8 with minute 30 reads "08:30".
        assertEquals("08:30", time.text.toString())
    }
}
