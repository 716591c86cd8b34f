package com.prirolia.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithCameraLeChangeJoystick
import com.prirolia.ui.popwindow.PopWindowWithCameraWSDKResolution
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.ui.popwindow.PopWindowWithSceneEdit
import com.prirolia.view.JoystickView
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.view.NumberPickerView
import com.prirolia.view.PayPsdInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DialogsTest {

    private lateinit var activity: Activity
    private val calls = mutableListOf<String>()

    private val listener = object : SimpleOnCallBackListener() {
        override fun callBack(type: Int) { calls.add("int $type") }
        override fun callBack(content: String, position: Int) { calls.add("'$content' $position") }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun selectNumberReportsThePickedValueOnConfirm() {
        val dialog = DialogWithSelectNumber(activity, "Brightness", arrayOf("10%", "20%", "30%"), 1, 3, 2, "", listener)
        dialog.show()
        dialog.findViewById<NumberPickerView>(R.id.numberpicker).value = 3
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals(listOf("int 3"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun selectValueReportsThePositionOfTheTappedRow() {
        val dialog = DialogWithSelectValue(activity, "Fan", listOf("High", "Low", "Off"), listener)
        dialog.show()
        idle()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf("int 2"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun editHandsAnEmptyFieldBackAsEmptyTextWithTheButtonPressed() {
        val dialog = DialogWithEdit(activity)
        dialog.show()
        dialog.setTypeTwo("Cancel", "OK", listener)
        assertEquals("", dialog.findViewById<EditText>(R.id.edit_message).text.toString())
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals(listOf("'' 1"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun draggingTheMonthKeepsTheDayWithinThatMonth() {
        var picked = ""
        val dialog = DialogWithSelectYearMonthDay(activity, 2018, 2099, 2024, 1, 31, object : SimpleOnTimeListener() {
            override fun callBack(hour: Int, minute: Int, second: Int) { picked = "$hour-$minute-$second" }
        })
        dialog.show()
        val month = dialog.findViewById<NumberPickerView>(R.id.numberpicker_month)
        month.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        month.layout(0, 0, 100, 150)
        // one row (50 px) up: January -> February
        val t = SystemClock.uptimeMillis()
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 100f, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50f, 50f, 0))
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals("2024-2-29", picked)
    }

    @Test
    fun mainAccountVerificationPassesOnlyTheMainAccountCode() {
        val dialog = DialogWithMainAccountVerification(activity)
        dialog.listener = object : DialogWithMainAccountVerification.CallbackListener {
            override fun onCallback() { calls.add("verified") }
        }
        dialog.show()
        val box = dialog.findViewById<PayPsdInputView>(R.id.p_view)
        box.text = "1234"
        assertEquals("", box.text.toString())
        assertTrue(calls.isEmpty())
        box.text = OverLayerVerificationCode.getMainAccountVerificationCode()
        assertEquals(listOf("verified"), calls)
    }

    @Test
    fun everyDialogAndPopupOpens() {
        val time = object : SimpleOnTimeListener() {}
        val dialogs: List<Dialog> = listOf(
            DialogWithTip(activity), DialogWithDeviceErrorTip(activity), DialogWithHelp(activity, "Help", "Text"),
            DialogWithSafeEnvironmentTypeHelp(activity), DialogWithSmartController(activity), DialogWithAirCentralZHAddress(activity),
            DialogWithSelectOperation(activity, "Pick", mutableListOf("a"), listener), DialogWithSelectHourMinute(activity, 7, 30, time),
            DialogWithSelectHourMinute1(activity, 7, 30, "h", "min", time), DialogWithControlGCMinuteSecond(activity, 1, 2, time),
            DialogWithControlRadarHourMinuteSecond(activity, 0, 1, 10, time), DialogWithSelectTimePeriod(activity, 1, 2, 3, 4, time),
            DialogWithSelectYearMonthDayHourMinute(activity, 2020, 2220, 2021, 2, 3, 4, 5, time),
            DialogWithOperationAirMode(activity, 1, listener), DialogWithOperationAirSpeed(activity, 1, listener),
            DialogWithOperationAirSweep(activity, 1, listener), DialogWithSelectConfig(activity, listener),
            DialogWithPic(activity), DialogWithProgressLoading(activity, "Loading"), DialogWithRemoteAddDevice(activity),
            DialogWithScenePairTip(activity), DialogWithSweepFloorState(activity), DialogWithAirCentralZH3SearchDevice(activity),
            DialogWithNewOperation(activity), DialogWithNewOperationNoCancel(activity), DialogWithBluetoothPrompt(activity),
            DialogWithAirCentralZH(activity), DialogWithDeviceOperation(activity), DialogWithRemoteAllDevice(activity),
            DialogWithSelectRoom(activity, listOf(RoomBean()), object : DialogWithSelectRoom.OnitemClickListener { override fun item(room: RoomBean) {} })
        )
        for (dialog in dialogs) {
            dialog.show()
            assertTrue(dialog.javaClass.simpleName, dialog.isShowing)
            dialog.dismiss()
        }
        val anchor = View(activity)
        activity.setContentView(anchor)
        idle()
        val popups: List<PopupWindow> = listOf(
            PopWindowWithDeviceInfo(activity, listener).apply { show(anchor) },
            PopWindowWithSceneEdit(activity, listener).apply { show(anchor) },
            PopWindowMoreOperation(activity).setData(listOf(Pair(R.drawable.ic_dot, "Rename"))).apply { show(anchor) },
            PopWindowWithCameraWSDKResolution(activity, 1, listener).apply { show(); showAtLocation(anchor, Gravity.BOTTOM, 0, 0) },
            PopWindowWithCameraLeChangeJoystick(activity, object : JoystickView.OnClickListener {
                override fun onJoysticClick(event: android.view.MotionEvent?, region: Int) {}
            }).apply { showAsDropDown(anchor) }
        )
        for (popup in popups) assertTrue(popup.javaClass.simpleName, popup.isShowing)
    }
}
