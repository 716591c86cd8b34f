/*
 * Exercises the scene-action dialogs that SceneModelSetUtil.showDialog opens for each device type,
 * running under Robolectric. Each test builds a device bean and opens its dialog through open(),
 * which records whatever the confirm callback hands back in results and returns the latest shown
 * dialog. The test then clicks or taps views and checks the bean's fields, the line
 * StateSceneDeviceUtil.stateRefresh builds from it, or where views stand on screen. Layout tests
 * use native graphics on a fixed 393x851dp xxhdpi screen and idle the main looper before
 * measuring, because sizes and positions exist only after layout. onScreen and words supply the
 * screen boxes and the reading-order text lists that most of these checks rest on.
 */
package com.prirolia.ui.dialog.scene

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device03_s10003
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device16
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.utils.SceneModelSetUtil
import com.prirolia.utils.StateSceneDeviceUtil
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

/**
 * Setting a scene's action: SceneModelSetUtil opens the dialog for the device, and what
 * is chosen there comes back on the device bean.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SceneDialogsTest {

    /**
     * Built fresh in setUp for each test; every dialog is created on this activity's context.
     */
    private lateinit var activity: Activity
    /**
     * Every bean the dialogs' callback delivers, in order, across all dialogs one test opens.
     * JUnit makes a new test instance per test method, so the list starts empty in each test.
     */
    private val results = mutableListOf<BaseBean>()

    @Before
    fun setUp() {
        // setup() drives the activity through create, start and resume, so dialogs shown on it
        // have a live window to attach to.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun open(type: Int, base: BaseBean, isNew: Boolean): Dialog {
        // Passes the device type, the bean and whether the action is new; the lambda appends
        // whatever the dialog confirms to results.
        SceneModelSetUtil().showDialog(activity, type, base, isNew) { results.add(it) }
        // getLatestDialog returns the most recently shown dialog, so each dialog's views must be
        // read before the next open call replaces it.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aCurtainSetToCloseComesBackWithTheClosePowerOn() {
        val curtain = Device16()
        curtain.type = 16
        curtain.sn = "100000000001"
        curtain.name = "Curtain"
        // Way 0 on and ways 1 and 2 off; the dialog reads this as a stored Open action.
        curtain.power = arrayListOf(PowerBean(0, true), PowerBean(1, false), PowerBean(2, false))
        val dialog = open(16, curtain, false)
        // an existing action shows what it stored: open
        assertTrue(dialog.findViewById<View>(R.id.txt_open).isSelected)
        dialog.findViewById<View>(R.id.txt_close).performClick()
        dialog.findViewById<View>(R.id.txt_confirm).performClick()

        // Confirming dismisses the dialog and hands back this same bean exactly once.
        assertFalse(dialog.isShowing)
        assertEquals(listOf<BaseBean>(curtain), results)
        // Choosing Close moves the single true flag from index 0 to index 1: [true, false, false]
        // becomes [false, true, false].
        assertEquals(listOf(false, true, false), curtain.power.map { it.isOn })
    }

    private fun onScreen(view: View): Rect {
        // getLocationOnScreen fills in the top-left x and y; adding width and height turns it into
        // the view's box in screen pixels.
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** The shown words of the view's tree, read top to bottom, then left to right. */
    private fun words(root: View): List<TextView> = when {
        // Only visible, non-empty TextViews count; isShown also needs every ancestor to be
        // visible. Buttons are TextViews, so their labels are included.
        root is TextView && root.isShown && root.text.isNotEmpty() -> listOf(root)
        // Recursion flattens every group; the sort below runs at each level, so the outermost sort
        // fixes the final order. Two words with the same top are ordered by their left edge.
        root is ViewGroup -> (0 until root.childCount).flatMap { words(root.getChildAt(it)) }
        else -> listOf()
    }.sortedWith(compareBy({ onScreen(it).top }, { onScreen(it).left }))

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPercentCurtainActionNamesCloseAndOpenAndATapOnTheWordChoosesIt() {
        // Both curtain classes share type 30 and must give the same dialog.
        for (curtain in listOf(Device1E(), Device1E_s2())) {
            curtain.type = 30
            curtain.sn = "1E0000000001"
            curtain.name = "Curtain"
            val dialog = open(30, curtain, true)
            // Runs the posted layout work, so the widths and screen positions read below are real.
            shadowOf(Looper.getMainLooper()).idle()
            val root = dialog.window!!.decorView
            // Exact words in reading order: an extra visible text, a missing label or a different
            // order fails the test.
            assertEquals(listOf("Curtain", "Close", "Open", "15%", "30%", "50%", "70%", "85%", "Cancel", "Confirm"), words(root).map { it.text.toString() })
            // each word stands right of its key's circle, on its line, within the key
            val keys = listOf(R.id.iv_close to "Close", R.id.iv_open to "Open").map { (id, text) ->
                val key = dialog.findViewById<ImageView>(id)
                // The word is found by its text alone, and the cast requires it to be a TextView.
                val word = ScreenServer.findText(root, View.NO_ID, text) as TextView
                // The drawable's bounds mapped through imageMatrix give the circle's box inside
                // the ImageView's content area; the offset below adds the view's screen position
                // plus its padding to turn that box into screen pixels.
                val circle = RectF(key.drawable.bounds).also { key.imageMatrix.mapRect(it) }
                circle.offset(onScreen(key).left + key.paddingLeft.toFloat(), onScreen(key).top + key.paddingTop.toFloat())
                val at = onScreen(word)
                // The word must start at or right of the circle's right edge, have its vertical
                // centre strictly inside the circle's height, and lie wholly within the key's box;
                // the key's text is the failure message.
                assertTrue(text, at.left >= circle.right && at.centerY() > circle.top && at.centerY() < circle.bottom && onScreen(key).contains(at))
                key to word
            }
            // a new action starts on Open; a tap on a word chooses its key
            assertTrue(keys[1].first.isSelected)
            for ((key, word) in keys) {
                ScreenServer.tapAtCentre(word)
                // Exactly one key may be selected after each tap, so a tap must move the selection
                // rather than add to it.
                assertEquals(listOf(key), keys.map { it.first }.filter { it.isSelected })
            }
        }
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPercentCurtainActionsWordsReadOverTheDimmedPage() {
        val curtain = Device1E().apply { type = 30; sn = "1E0000000001"; name = "Curtain" }
        val dialog = open(30, curtain, true)
        shadowOf(Looper.getMainLooper()).idle()
        // the page, dimmed as the dialog's window dims it, and the dialog's window drawn over it where it stands
        val page = activity.window.decorView
        // An offscreen bitmap the size of the page stands for the screen.
        val screen = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        page.draw(canvas)
        // dimAmount runs from 0 to 1 and is scaled to an alpha from 0 to 255; a dim of 0.5, for
        // example, lays black at alpha 127 over the page.
        canvas.drawColor(Color.argb((dialog.window!!.attributes.dimAmount * 255).toInt(), 0, 0, 0))
        val window = dialog.window!!.decorView
        // Shifts the canvas so the dialog's window is drawn at its own screen position over the
        // dimmed page.
        canvas.translate(onScreen(window).left.toFloat(), onScreen(window).top.toFloat())
        window.draw(canvas)
        // what stands behind each word, at its box's corner, sets it off by 3:1 or more
        for (word in words(window)) {
            // The pixel one in from the word's top-left corner is taken as what stands behind the
            // word.
            val behind = screen.getPixel(onScreen(word).left + 1, onScreen(word).top + 1)
            // The contrast ratio between the text colour and that pixel must be at least 3; the
            // message gives the word and the pixel's colour in hex.
            assertTrue("${word.text} on ${Integer.toHexString(behind)}", ColorUtils.calculateContrast(word.currentTextColor, behind) >= 3)
        }
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAirerLightingAndThePurifierLockSwitchesReadTheirWordsOnTheirRows() {
        val airer = Device1C().apply { type = 28; sn = "1C0000000001"; name = "Clothes airer" }
        val purifier = Device12_s4().apply { type = 18; sn = "120000000004"; name = "Air purifier" }
        // Each entry pairs (type to bean) with a switch id, so device.first is the type and
        // device.second is the bean.
        val read = listOf(28 to airer to R.id.switch_lighting, 18 to purifier to R.id.switchButton_lock).map { (device, id) ->
            val dialog = open(device.first, device.second, true)
            shadowOf(Looper.getMainLooper()).idle()
            val switch = onScreen(dialog.findViewById(id))
            // the word left of the switch, on its line
            words(dialog.window!!.decorView).single { onScreen(it).right <= switch.left && onScreen(it).centerY() in switch.top..switch.bottom }.text.toString()
        }
        assertEquals(listOf("Light", "Child lock"), read)
    }

    @Test
    fun onlyTheGatewayRgbcwLampOffersTheColourModes() {
        val lamp = Device0B()
        lamp.sn = "0B0000000001"
        lamp.name = "Lamp"
        // Type 6 is passed to showDialog while the bean's type field stays unset; only the sn
        // changes between the two openings.
        assertEquals(View.VISIBLE, open(6, lamp, true).findViewById<View>(R.id.txt_type2).visibility)
        lamp.sn = "0B5359000001"
        // With this sn the colour-mode tab is hidden instead of shown.
        assertEquals(View.GONE, open(6, lamp, true).findViewById<View>(R.id.txt_type2).visibility)
    }

    @Test
    fun aCwLampSetToOffShowsNoBar() {
        val lamp = Device0D()
        lamp.type = 13
        lamp.sn = "0D0000000001"
        lamp.name = "Lamp"
        val dialog = open(13, lamp, true)
        // A new action starts with the brightness bar showing.
        assertTrue(dialog.findViewById<View>(R.id.seek_brightness).isShown)
        dialog.findViewById<View>(R.id.txt_close).performClick()
        // Once Close is chosen, neither the brightness bar nor the colour-temperature bar remains
        // shown.
        assertFalse(dialog.findViewById<View>(R.id.seek_brightness).isShown)
        assertFalse(dialog.findViewById<View>(R.id.seek_colortemp).isShown)
    }

    /** A finger put down at the bar's right end and lifted there. */
    private fun slideToEnd(bar: SeekBar) {
        // Without layout the bar's width would be zero and the touch would land left of the track.
        shadowOf(Looper.getMainLooper()).idle()
        // The right end of the track, just inside the right padding, at half the bar's height.
        val x = bar.width - bar.paddingRight.toFloat()
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Down and up land at the same point 50 ms apart, so the bar sees one tap at its end.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aDimmableLightsActionRunsFromItsMinimumToItsMaximum() {
        // The light's range runs from 5 to 15.
        val light = Device04().apply { type = 4; sn = "040000000001"; name = "Light"; minBrightness = 5; maxBrightness = 15 }
        // A new action confirmed untouched saves the minimum, 5.
        open(4, light, true).findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals(5, light.brightness)
        val dialog = open(4, light, true)
        // The same bean is reopened as a new action; sliding to the end must save the maximum, 15.
        slideToEnd(dialog.findViewById(R.id.seek))
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals(15, light.brightness)
    }

    @Test
    fun aColourLampSlidToTheEndSavesBrightness15AndReads100Percent() {
        val lamp = Device0F()
        lamp.type = 15
        lamp.sn = "0F0000000001"
        lamp.name = "Lamp"
        val dialog = open(15, lamp, true)
        slideToEnd(dialog.findViewById(R.id.seek_rgb_brightness))
        dialog.findViewById<View>(R.id.txt_confirm).performClick()

        assertEquals(15, lamp.brightness)
        // The stored 15 must read as Brightness100% on the scene line, so 15 is the top of this
        // lamp's scale; the line itself is the failure message.
        assertTrue(StateSceneDeviceUtil.stateRefresh(lamp), StateSceneDeviceUtil.stateRefresh(lamp).contains("Brightness100%"))
    }

    /** A gateway RGB+CW lamp's saved action on White at brightness 8. */
    private fun gatewayRgbcwLampOnWhite(): Device0B {
        val lamp = Device0B()
        lamp.type = 6
        lamp.sn = "0B0000000001"
        lamp.name = "Lamp"
        // White mode on, with its own brightness kept in brightnessCW.
        lamp.isCWON = true
        lamp.brightnessCW = 8
        return lamp
    }

    @Test
    fun aGatewayRgbcwActionReopensAtItsSavedBrightness() {
        val lamp = gatewayRgbcwLampOnWhite()
        val dialog = open(6, lamp, false)
        // The bar's progress sits one below the stored value: a saved 8 shows as progress 7.
        assertEquals(7, dialog.findViewById<SeekBar>(R.id.seek_brightness).progress)
        dialog.findViewById<View>(R.id.txt_confirm).performClick()

        // Confirming untouched maps progress 7 back to 8, so a reopen-and-confirm changes nothing.
        assertEquals(8, lamp.brightnessCW)
    }

    @Test
    fun aGatewayRgbcwColourTemperatureSlidToTheEndSaves127() {
        val lamp = gatewayRgbcwLampOnWhite()
        val dialog = open(6, lamp, false)
        slideToEnd(dialog.findViewById(R.id.seek_colortemp))
        dialog.findViewById<View>(R.id.txt_confirm).performClick()

        // The far end of the colour-temperature bar saves 127.
        assertEquals(127, lamp.colortemp)
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aZhActionNamesEachValueAtItsLeft() {
        val air = Device14_s4()
        air.type = 20
        air.subtype = 4
        air.sn = "140000000004"
        air.name = "Central air ZH"
        val dialog = open(20, air, true)
        shadowOf(Looper.getMainLooper()).idle()
        // each row's first word is its name, standing left of its value on the same line
        val rows = listOf(R.id.tv_device_switch, R.id.tv_mode, R.id.tv_temp, R.id.tv_wan_address, R.id.tv_wind_dpeed).map {
            val value = dialog.findViewById<TextView>(it)
            // Each row's name is the first child of its value's parent.
            val name = (value.parent as ViewGroup).getChildAt(0) as TextView
            val at = IntArray(2).also { xy -> value.getLocationOnScreen(xy) }
            val nameAt = IntArray(2).also { xy -> name.getLocationOnScreen(xy) }
            // The name's right edge must be at or left of the value's left edge, and their
            // vertical ranges must overlap.
            assertTrue(nameAt[0] + name.width <= at[0] && nameAt[1] < at[1] + value.height && at[1] < nameAt[1] + name.height)
            "${name.text} ${value.text}"
        }
        // The values a new action starts with.
        assertEquals(listOf("Indoor unit Not selected", "Mode Cool", "Temperature 16°C", "Gateway address 1", "Fan speed Low"), rows)
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRelayAndSocketKeysReadOnAndOffAsTheSceneLineDoesAndNoOtherWordsStand() {
        // Three ways, all off, on a new action.
        val relay = Device03_s10003().apply { type = 3; subtype = 10003; sn = "030000000001"; name = "Relay"; power = arrayListOf(PowerBean(0, false), PowerBean(1, false), PowerBean(2, false)) }
        val dialog = open(3, relay, true)
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the list has laid out at least its first two rows.
        ScreenServer.idleUntil { list.childCount > 1 }
        // outside its list the dialog shows its title and its keys only
        assertEquals(listOf("Relay", "Cancel", "Confirm"), words(dialog.window!!.decorView).filter { word -> generateSequence(word.parent) { it.parent }.none { it === list } }.map { it.text.toString() })
        val rows = (0..1).map { words(list.getChildAt(it)) }
        // Each row reads its way's label and then On and Off.
        assertEquals(listOf(listOf("1 way", "On", "Off"), listOf("2 way", "On", "Off")), rows.map { row -> row.map { it.text.toString() } })
        // a way set off reads so on the scene line
        ScreenServer.tapAtCentre(rows[0][2])
        ScreenServer.tapAtCentre(dialog.findViewById(R.id.txt_confirm))
        // The line must match exactly, with no space between the label and the state and one
        // trailing space.
        assertEquals("1 wayOff ", StateSceneDeviceUtil.stateRefresh(relay))
        val socket = Device23().apply { type = 35; sn = "230000000001"; name = "Socket" }
        // The socket shows Off before On.
        assertEquals(listOf("Socket", "Off", "On", "Cancel", "Confirm"), words(open(35, socket, true).window!!.decorView).map { it.text.toString() })
        // the central ACs' and the range hood's keys read On / Off, and each sets what it reads
        for (ac in listOf(Device14(), Device14_s10002(), Device14_s4().apply { subtype = 4; wan_address = 1 }, Device14_s5().apply { subtype = 5 })) for (word in listOf("On", "Off")) {
            ac.apply { type = 20; sn = "140000000001"; name = "AC" }
            val root = open(20, ac, false).window!!.decorView
            shadowOf(Looper.getMainLooper()).idle()
            // Taps the last word in reading order that carries the key's text, then Confirm.
            for (key in listOf(word, "Confirm")) ScreenServer.tapAtCentre(words(root).last { it.text.toString() == key })
            // Of the line's space-separated words, those that read On or Off must be exactly the
            // one tapped.
            assertEquals("${ac.javaClass.simpleName} $word", listOf(word), StateSceneDeviceUtil.stateRefresh(ac).split(" ").filter { it == "On" || it == "Off" })
        }
        // so do the universal AC's, the Little apple AC's and the air purifier's
        for (device in listOf(Device20().apply { type = 32; subtype = 2; sn = "200000000002"; omnipotentChildDeviceList = arrayListOf(ExtraDevice20_ChildBean().apply { type = 7 }) },
                DeviceFC().apply { type = 252; subtype = 7; sn = "FC0000000007" }, Device12_s4().apply { type = 18; sn = "120000000004" })) for (word in listOf("On", "Off")) {
            device.name = "AC"
            val root = open(device.type, device, false).window!!.decorView
            shadowOf(Looper.getMainLooper()).idle()
            for (key in listOf(word, "Confirm")) ScreenServer.tapAtCentre(words(root).last { it.text.toString() == key })
            assertEquals("${device.javaClass.simpleName} $word", listOf(word), StateSceneDeviceUtil.stateRefresh(device).split(" ").filter { it == "On" || it == "Off" })
        }
    }

    @Test
    fun aGatewayRemoteKeysActionConfirmedAsItOpensKeepsItsKeyAndState() {
        val remote = DeviceFA().apply { type = 250; subtype = 6; sn = "FA0000000006"; name = "Remote"; channelid = "3"; isOn = false }
        // Confirming at once must keep the stored key and the off state.
        open(250, remote, false).findViewById<View>(R.id.txt_confirm).performClick()
        assertEquals("3", remote.channelid)
        assertFalse(remote.isOn)
    }

    @Test
    fun aSmartControllersActionSavedBrighterThanFullReopensAtFull() {
        val controller = Device2B().apply { type = 43; subtype = 4; sn = "2B0000000004"; name = "Controller"; functionCode = "08"; yellowLight = 200; whiteLight = 200 }
        val dialog = open(43, controller, false)
        // With both lights at 200, the dialog opens with the tv_100 key selected.
        assertTrue(dialog.findViewById<View>(R.id.tv_100).isSelected)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming untouched then writes 255 to whiteLight.
        assertEquals(255, controller.whiteLight)
    }

    @Test
    fun aPurifierSetOnInLowSpeedReadsSoOnTheLineAndWhenTheSavedSceneReopens() {
        val purifier = Device12_s4().apply { type = 18; subtype = 4; childType = "0004"; sn = "120000000004"; name = "Air purifier" }
        val dialog = open(18, purifier, false)
        // Clicks run in order: Open, the right model arrow twice, then Confirm; repeating the id
        // steps the model twice.
        for (id in listOf(R.id.txt_open, R.id.img_model_right, R.id.img_model_right, R.id.txt_confirm)) dialog.findViewById<View>(id).performClick()
        assertTrue(StateSceneDeviceUtil.stateRefresh(purifier).startsWith("On"))
        // the scene keeps the action as the stand-in is sent it, and reads it back so
        val saved = PublicDeviceConvert.getInstance().let { it.convertBean(it.convertDevice(purifier)) }
        assertTrue(StateSceneDeviceUtil.stateRefresh(saved).startsWith("On"))
        val reopened = open(18, saved, false)
        assertTrue(reopened.findViewById<View>(R.id.txt_open).isSelected)
        assertEquals("Low speed", reopened.findViewById<TextView>(R.id.txt_model).text.toString())
    }

    @Test
    fun aLittleAppleAcActionLearnedWithModeAndSpeedOnlyReadsThem() {
        // The data is built by stringToAscii16 from the given text; the line's non-empty words
        // must be exactly On, Heat and 2.
        val ac = DeviceFC().apply { type = 252; subtype = 7; sn = "FC0000000007"; data = Tool_TypeTranslated.stringToAscii16("h_s2____") }
        assertEquals(listOf("On", "Heat", "2"), StateSceneDeviceUtil.stateRefresh(ac).split(" ").filter { it.isNotEmpty() })
        // Opening the dialog on this data must still show it.
        assertTrue(open(252, ac, false).isShowing)
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aZhActionsChosenOnReadsOnItsKey() {
        val dialog = open(20, Device14_s4().apply { type = 20; subtype = 4; sn = "140000000004"; name = "ZH"; wan_address = 1 }, false)
        shadowOf(Looper.getMainLooper()).idle()
        val on = dialog.findViewById<TextView>(R.id.btn_open).also { ScreenServer.tapAtCentre(it) }
        // The key is drawn alone into a bitmap first filled with white, so any transparent part of
        // its background reads as white.
        val drawn = Bitmap.createBitmap(on.width, on.height, Bitmap.Config.ARGB_8888).also { it.eraseColor(Color.WHITE); on.draw(Canvas(it)) }
        // The sample point is one eighth across and at half height (on a 400 px wide key, x = 50);
        // the selected key's text must contrast with it by at least 3.
        assertTrue(on.isSelected && ColorUtils.calculateContrast(on.currentTextColor, drawn.getPixel(on.width / 8, on.height / 2)) >= 3)
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAirerRowsStandInFromTheDialogsEdges() {
        val dialog = open(28, Device1C().apply { type = 28; sn = "1C0000000001"; name = "Clothes airer" }, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The content view's first child is the dialog's own layout, and its screen box gives the
        // edges.
        val edges = onScreen(dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // 8dp in pixels; at xxhdpi's density of 3 this is 24 px.
        val inset = 8 * activity.resources.displayMetrics.density
        for (id in listOf(R.id.switch_bakedry, R.id.switch_winddry, R.id.switch_lighting)) {
            val switch = onScreen(dialog.findViewById(id))
            val word = words(dialog.window!!.decorView).single { onScreen(it).right <= switch.left && onScreen(it).centerY() in switch.top..switch.bottom }
            // The row's word must start at least the inset in from the left edge, and its switch
            // must end at least the inset in from the right edge.
            assertTrue("${word.text}", onScreen(word).left - edges.left >= inset && edges.right - switch.right >= inset)
        }
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnAPlusOrMinusSignStepsItsValue() {
        val central = Device14_s10002().apply { type = 20; subtype = 10002; sn = "140000010002"; name = "New central" }
        val ir = Device05().apply { type = 5; sn = "050000000001"; name = "Bedroom AC" }
        val zh = Device14_s4().apply { type = 20; subtype = 4; sn = "140000000004"; name = "ZH gateway" }
        val hood = Device14_s5().apply { type = 20; subtype = 5; sn = "140000000005"; name = "Range hood" }
        val omnipotent = Device20().apply { type = 32; subtype = 2; sn = "200000000002"; name = "Universal AC"; omnipotentChildDeviceList = listOf(ExtraDevice20_ChildBean().apply { type = 7 }) }
        val apple = DeviceFC().apply { type = 252; subtype = 7; sn = "FC0000000007"; name = "Little apple AC" }
        val purifier = Device12_s4().apply { type = 18; sn = "120000000004"; name = "Air purifier" }
        val rgb = Device0F().apply { type = 15; sn = "0F0000000001"; name = "RGB lamp" }
        val rgbc = Device0C().apply { type = 12; sn = "0C0000000001"; name = "RGBC lamp" }
        val rgbcw = Device0B().apply { type = 6; sn = "0B0000000001"; name = "RGBCW lamp" }
        // Ten device types, each opened as a new action.
        for (device in listOf(central, ir, zh, hood, omnipotent, apple, purifier, rgb, rgbc, rgbcw)) {
            val dialog = open(device.type, device, true)
            shadowOf(Looper.getMainLooper()).idle()
            // a colour lamp's steps stand on its Mode page
            dialog.findViewById<View?>(R.id.txt_type2)?.let { ScreenServer.tapAtCentre(it) }
            val root = dialog.window!!.decorView
            // Takes a fresh snapshot of every shown word each time it is called.
            val read = { words(root).map { it.text.toString() } }
            // The minus key is the "−" sign, not a hyphen; minus and plus keys are paired in
            // reading order, and zip drops any unpaired extra.
            val signs = words(root).filter { it.text.toString() == "−" }.zip(words(root).filter { it.text.toString() == "+" })
            // Every dialog must offer at least one pair of steps.
            assertTrue(device.name, signs.isNotEmpty())
            // each row's "+" steps its value and its "−" steps it back
            for ((minus, plus) in signs) {
                val before = read()
                ScreenServer.tapAtCentre(plus)
                // A plus that changes no word, as at a value's top limit, fails the test.
                assertTrue("${device.name}: $before", read() != before)
                ScreenServer.tapAtCentre(minus)
                // The minus tap must return every shown word to what it read before the plus tap.
                assertEquals(device.name, before, read())
            }
        }
    }
}
