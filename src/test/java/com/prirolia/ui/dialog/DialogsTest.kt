/*
 * Opens dialogs and pop-ups on a bare Activity under Robolectric, drives them with clicks,
 * touches, text and direct setters, and checks what their listeners receive and whether they
 * close. Most dialogs report through the shared listener into calls, and tests compare that whole
 * list, so any extra callback fails them. Lists must be measured and laid out before view holders
 * can be found, which layOut and inline measure/layout calls do. One test renders a dialog and a
 * pop-up over their pages and checks the background and contrast behind each text. The
 * scene-dialog tests check how confirm changes the device object they were given.
 */
package com.prirolia.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.prirolia.BaseApplication
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter
import com.prirolia.activities.music.Music_ResourceListActivity
import com.prirolia.dialog.DialogAir
import com.prirolia.dialog.DialogRemote
import com.prirolia.dialog.DialogWithChangeName
import com.prirolia.dialog.scene.CallBackListener_Device
import com.prirolia.dialog.scene.air.AirCentralZHDialog
import com.prirolia.dialog.scene.curtain.CurtainPercentBSDialog
import com.prirolia.dialog.scene.light.LightRGBDialog
import com.prirolia.protocol.`object`.device.LightRGBDevice
import com.prirolia.protocol.`object`.device.TranDevice
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.bean.LightStationPairBean
import com.prirolia.bean.SnInfo
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.popwindow.MusicControlPopupWindow
import com.prirolia.ui.activity.agreement.AgreementActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.system.R as SystemR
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DialogsTest {

    /**
     * The host for every dialog, rebuilt in setUp, so no window state carries over between tests.
     */
    private lateinit var activity: Activity
    /**
     * The integer callback is recorded as "int N" and the string callback as "'content' position",
     * keeping the order in which they came.
     */
    private val calls = mutableListOf<String>()

    private val listener = object : SimpleOnCallBackListener() {
        override fun callBack(type: Int) { calls.add("int $type") }
        override fun callBack(content: String, position: Int) { calls.add("'$content' $position") }
    }

    @Before
    fun setUp() {
        // setup() drives the activity through create, start and resume, so the dialogs get a
        // window to attach to.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Runs the tasks queued on the main looper, such as adapter updates posted while a dialog
     * opens.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun selectNumberReportsThePickedValueOnConfirm() {
        val dialog = DialogWithSelectNumber(activity, "Brightness", arrayOf("10%", "20%", "30%"), 1, 3, 2, "", listener)
        dialog.show()
        // The picker value is set directly rather than dragged; confirm must report exactly that
        // value, 3.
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
        // A RecyclerView makes no view holders until it is measured and laid out: here the width
        // is exactly 480 px and the height at most 800 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        // Position 2 is "Off"; the listener receives the index, not the text.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf("int 2"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun editHandsAnEmptyFieldBackAsEmptyTextWithTheButtonPressed() {
        val dialog = DialogWithEdit(activity)
        dialog.show()
        // Button labels and the listener are set after show; confirm on the untouched field
        // reports empty text with position 1.
        dialog.setTypeTwo("Cancel", "OK", listener)
        assertEquals("", dialog.findViewById<EditText>(R.id.edit_message).text.toString())
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals(listOf("'' 1"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun editShowsItsHintLineOnlyWhenTheCallerSetsOne() {
        val dialog = DialogWithEdit(activity)
        dialog.show()
        // isShown stays false while the hint line is hidden, and setHint must make it visible.
        assertFalse(dialog.findViewById<View>(R.id.tv_hint).isShown)
        dialog.setHint("0~65535Lux", R.color.text_default_8)
        assertTrue(dialog.findViewById<View>(R.id.tv_hint).isShown)
    }

    @Test
    fun draggingTheMonthKeepsTheDayWithinThatMonth() {
        var picked = ""
        // Years run from 2018 to 2099, and the start is 2024, January 31. The time listener's
        // three numbers carry year, month and day.
        val dialog = DialogWithSelectYearMonthDay(activity, 2018, 2099, 2024, 1, 31, object : SimpleOnTimeListener() {
            override fun callBack(hour: Int, minute: Int, second: Int) { picked = "$hour-$minute-$second" }
        })
        dialog.show()
        val month = dialog.findViewById<NumberPickerView>(R.id.numberpicker_month)
        // A 150 px tall picker; the drag below assumes rows 50 px high.
        month.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        month.layout(0, 0, 100, 150)
        // one row (50 px) up: January -> February
        val t = SystemClock.uptimeMillis()
        // Down at y 100 and up at y 50 is a 50 px drag upwards, one row. In the leap year 2024,
        // February has 29 days, so day 31 must drop to 29.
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
        // A wrong code is cleared from the box and fires no callback.
        box.text = "1234"
        assertEquals("", box.text.toString())
        assertTrue(calls.isEmpty())
        // Only the code from OverLayerVerificationCode leads to onCallback.
        box.text = OverLayerVerificationCode.getMainAccountVerificationCode()
        assertEquals(listOf("verified"), calls)
    }

    @Test
    fun everyDialogAndPopupOpens() {
        val time = object : SimpleOnTimeListener() {}
        // Each dialog is built with the smallest arguments its constructor takes; the test only
        // checks that it can open.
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
            DialogWithSelectRoom(activity, listOf(RoomBean()), object : DialogWithSelectRoom.OnitemClickListener { override fun item(room: RoomBean) {} }),
            DialogWithAirCentralZHModifyName(activity, BaseBean(), listOf(AirCentralZHAddressBean(AirCentralZHInfoBean("01", "Hall"), listOf())), 0),
            DialogWithAirCentralZHSwitch(activity, BaseBean())
        )
        for (dialog in dialogs) {
            // Each dialog is dismissed right after the check, so at most one is open at a time.
            dialog.show()
            assertTrue(dialog.javaClass.simpleName, dialog.isShowing)
            dialog.dismiss()
        }
        // The anchor is set as content and the looper idled, so it is attached and laid out before
        // any pop-up is placed against it.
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
        // The class name is the failure message, naming the pop-up that did not open.
        for (popup in popups) assertTrue(popup.javaClass.simpleName, popup.isShowing)
    }

    /** The window drawn where it stands over its page, the page dimmed as the window asks. */
    private fun drawnOverPage(page: Activity, window: View, dim: WindowManager.LayoutParams): Bitmap {
        val screen = page.window.decorView
        // The bitmap is the size of the page's decor view, so the page must already be laid out.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // Dimming is drawn as black at alpha dimAmount × 255; for example, a dim of 0.5 gives
        // alpha 127.
        if (dim.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((dim.dimAmount * 255).toInt(), 0, 0, 0))
        val at = IntArray(2).also { window.getLocationOnScreen(it) }
        // The canvas is moved to the window's on-screen position, so it draws over the page where
        // it actually stands.
        canvas.translate(at[0].toFloat(), at[1].toFloat())
        window.draw(canvas)
        return bitmap
    }

    /** The name dialog (as the lists open it) and the music player pop-up over its screen. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNameDialogAndTheMusicPlayerDrawTheirWordsOnTheirOwnBackground() {
        DialogWithChangeName(activity, activity.getString(R.string.modity_name), "Lamp", object : DialogWithChangeName.CallBackListener_ {
            override fun callback(content: String?) {}
        }).show()
        // getLatestDialog returns the name dialog shown just above, and its window supplies the
        // content view and layout params.
        val name = ShadowDialog.getLatestDialog().window!!
        val player = Robolectric.buildActivity(Music_ResourceListActivity::class.java).setup().get()
        // as its play bar opens it (a tap there before the speaker reports a play mode stops on the null mode)
        val music = MusicControlPopupWindow(player, JdPlayControlPresenter.getInstance(player.application))
        // Shown at the bottom centre of the player page, as the play bar opens it, and idled so it
        // is laid out before drawing.
        music.showAtLocation(player.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        idle()
        // Each triple holds the page, the root view of the shown content, and the params that
        // decide the dimming.
        for ((page, content, dim) in listOf(Triple(activity, name.findViewById<ViewGroup>(android.R.id.content).getChildAt(0), name.attributes),
                Triple(player, music.contentView, music.contentView.rootView.layoutParams as WindowManager.LayoutParams))) {
            val screen = drawnOverPage(page, content.rootView, dim)
            // Buttons and edit fields are left out; every other shown, non-empty text must pass
            // both checks.
            val words = words(content).filter { it !is Button && it !is EditText }
            assertTrue(words.isNotEmpty())
            for (word in words) {
                // The walk goes from the text's parent up to the content root, inclusive, and
                // takes the nearest view with a background. own is null when none has one.
                val own = generateSequence(word.parent as View) { if (it === content) null else it.parent as View }.firstOrNull { it.background != null }
                val at = IntArray(2).also { word.getLocationOnScreen(it) }
                // The pixel one step inside the text's top-left corner stands for the colour
                // behind the text.
                val behind = screen.getPixel(at[0] + 1, at[1] + 1)
                // That pixel must equal the nearest background's plain colour; a background that
                // is not a ColorDrawable gives null and fails.
                assertEquals(word.text.toString(), (own?.background as? ColorDrawable)?.color, behind)
                // The text colour is composited over the background first, so translucent text
                // counts as it looks. Its contrast against the background must be at least 3.
                assertTrue(word.text.toString(), ColorUtils.calculateContrast(ColorUtils.compositeColors(word.currentTextColor, behind), behind) >= 3)
            }
        }
    }

    private fun words(root: View): List<TextView> = when {
        root is TextView && root.isShown && root.text.isNotEmpty() -> listOf(root)
        // Recurses through every child, so texts nested at any depth are found.
        root is ViewGroup -> (0 until root.childCount).flatMap { words(root.getChildAt(it)) }
        else -> listOf()
    }

    private fun layOut(list: RecyclerView) {
        // The 2000 px height limit leaves room for more rows than the 800 px used in the
        // select-value test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
    }

    @Test
    fun permitPrivacyOpensTheAskedTextAndAgreeCallsOn() {
        // setOnAgreeListener returns the dialog itself, which is what makes the chained call work.
        val dialog = DialogWithPermitPrivacy(activity).setOnAgreeListener(object : DialogWithPermitPrivacy.OnAgreeListener {
            override fun onAgree() { calls.add("agree") }
        })
        dialog.show()
        dialog.findViewById<View>(R.id.tv_privacy).performClick()
        // Tapping the privacy link starts AgreementActivity but leaves the dialog open.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, intent.component!!.className)
        assertTrue(dialog.isShowing)
        // The captured intent itself builds the agreement screen, so the extras it carries decide
        // the title and text being checked.
        val screen = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.o_privacy_title), screen.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals(activity.getString(R.string.o_privacy_content), screen.findViewById<TextView>(R.id.txt_content).text.toString())
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(listOf("agree"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun lightStationPairStopsAtMaxNumAndReportsTheTickedChannelsInGridOrder() {
        var picked = listOf<LightStationPairBean>()
        // The constructor gets a serial number string, a limit of 2 and a device type name.
        val dialog = DialogWithLightStationDevicePair(activity, "0A0B0C00000010", 2, "TimerPlug")
        dialog.setSelectListener(object : DialogWithLightStationDevicePair.LightStationSelectListener {
            override fun callBack(listStationPairBean: List<LightStationPairBean>) { picked = listStationPairBean }
        })
        dialog.show()
        idle()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Positions 13, 0 and 1 are tapped in that order: three taps against a limit of 2, while
        // only two entries are expected.
        for (position in listOf(13, 0, 1)) {
            // The list is laid out again before each lookup, so the holder for the next position
            // exists after the previous tap's update.
            layOut(list)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.txt).performClick()
        }
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
        // The expected list holds two serial numbers, each with num 0, compared in this order.
        assertEquals(listOf("0A0B0C00000010" to 0, "0A0B0C00000011" to 0), picked.map { it.sn to it.num })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun wan1616SelectDeviceReportsTheListLeftAfterARemove() {
        val reported = mutableListOf<String>()
        // Two devices; SnInfo's second value is the name shown in the reports.
        val devices = mutableListOf(SnInfo("0A00000001", "Lamp"), SnInfo("0B00000002", "Plug"))
        val dialog = DialogWithWan1616SelectDevice(activity, devices, object : DialogWithWan1616SelectDevice.OnAddListener {
            override fun remove(list: MutableList<SnInfo<String, String>>) { reported.add("remove " + list.map { it.second }) }
            override fun add(list: MutableList<SnInfo<String, String>>) { reported.add("add " + list.map { it.second }) }
        })
        dialog.show()
        idle()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list)
        // Removing row 0 reports the list that is left, just [Plug], and the dialog stays open.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_remove).performClick()
        assertTrue(dialog.isShowing)
        // Going to add reports the same remaining list and closes the dialog.
        dialog.findViewById<View>(R.id.tv_go_add).performClick()
        assertEquals(listOf("remove [Plug]", "add [Plug]"), reported)
        assertFalse(dialog.isShowing)
    }
    @Test
    fun airCentralSwitchHandsOnTheOutdoorUnitAndTheIndoorUnitPickedForIt() {
        val outdoor = AirCentralZHInfoBean("01", "Hall")
        val indoor = AirCentralZHInfoBean("11", "")
        var picked = ""
        val dialog = DialogWithAirCentralZHSwitch(activity, BaseBean())
        dialog.listener = object : DialogWithAirCentralZHSwitch.CallBackListener {
            override fun onOutIn(outdoor: AirCentralZHInfoBean, indoor: AirCentralZHInfoBean) { picked = outdoor.name + "/" + indoor.code }
        }
        dialog.show()
        // Data arrives after show: one outdoor unit, "Hall", with one indoor unit, code "11".
        dialog.onSaveData(listOf(AirCentralZHAddressBean(outdoor, listOf(indoor))))
        val list = dialog.findViewById<RecyclerView>(R.id.rv_list)
        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row opens a second dialog, the address picker, which is now the latest
        // dialog.
        val address = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        address.findViewById<View>(R.id.txt_confirm).performClick()
        // The listener gets the outdoor unit's name and the indoor unit's code, and the first
        // dialog closes as well.
        assertEquals("Hall/11", picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun remotePickerTakesItsWheelBeforeItIsShown() {
        var picked = ""
        val remote = DialogRemote(activity)
        // Data is set before show with "1-1" already chosen, so OK reports it without the wheel
        // being touched.
        remote.setData(listOf("1-0", "1-1"), null, "1-1") { picked = it }
        remote.show()
        remote.findViewById<View>(SystemR.id.tv_ok).performClick()
        assertEquals("1-1", picked)
    }

    @Test
    fun airCentralZhSceneShowsTheWindSpeedItStoredWhenReopened() {
        val device = TranDevice("1", "0", "Hall", "", true, "")
        val scene = AirCentralZHDialog(activity, true, device)
        // init is called before the listener is set and before show.
        scene.init()
        scene.setCallBackListener_device(CallBackListener_Device {})
        scene.show()
        val window = ShadowDialog.getLatestDialog()
        window.findViewById<View>(SystemR.id.rlt_wind_speed).performClick()
        (ShadowDialog.getLatestDialog() as DialogAir).layout_contain.getChildAt(1).performClick()
        window.findViewById<View>(SystemR.id.btn_confirm).performClick()
        // A new dialog on the same device object, built with false as its second argument, must
        // show the speed that was stored.
        AirCentralZHDialog(activity, false, device).apply { init(); show() }
        val speed = ShadowDialog.getLatestDialog().findViewById<TextView>(SystemR.id.tv_wind_speed)
        assertEquals(activity.getString(SystemR.string.air_wind_speed_high), speed.text.toString())
    }

    @Test
    fun aCurtainSceneWithAnUnknownCommandIsSavedAsOpen() {
        val curtain = TranDevice("1", "0", "Curtain", "", true, "000200010000")
        // The second argument is false here, as when the scene is reopened; confirm rewrites the
        // device's data.
        CurtainPercentBSDialog(activity, false, curtain).apply { init(); setCallBackListener_device {}; show() }
        ShadowDialog.getLatestDialog().findViewById<View>(SystemR.id.btn_confirm).performClick()
        // The whole devdata string is compared after confirm.
        assertEquals("000200018080", curtain.devdata)
    }

    @Test
    fun anRgbSceneStepsOnFromTheModeItStored() {
        val light = LightRGBDevice("2", "0", "Lamp", "", 6)
        light.setPower(true)
        // Mode 5 is stored on the device before the dialog opens.
        light.mode = 5
        LightRGBDialog(activity, false, light).apply { init(); show() }
        ShadowDialog.getLatestDialog().findViewById<View>(SystemR.id.iv_add).performClick()
        // One tap on the add button moves the stored mode from 5 to 6.
        assertEquals(6, light.mode)
    }
}
