/*
 * Feeds codes to the scanner screen through its result() method and checks which screen each code
 * leads to and with what extras. Robolectric starts no activity by itself, so each later screen is
 * built from the intent its predecessor queued on its shadow. The hand-off goes scanner, then the
 * manual input or mode list, then the setup screen. Tests that place or tap views by their
 * position run with a fixed screen size, so that window locations and tap points are real numbers.
 */
package com.prirolia.ui.activity.set.add

import android.Manifest
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.publics.SelectTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A code read by the scanner (or typed on ManualInputActivity) opens the add screen for
 * its device, with the SN, password and room handed on, as ConfigTypeActivity starts it.
 * An Ezviz camera's code offers its pairing modes, and the one tapped goes on to the configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScanCodeNewActivityTest {

    /**
     * Every test starts here, with camera and storage permissions granted before setup and a room
     * whose id "r1" the add screen must receive unchanged.
     */
    private fun scanner(): ScanCodeNewActivity {
        val room = RoomBean().apply { id = "r1"; roomName = "Living room" }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent().putExtra("OPType", "none").putExtra("Roombean", room)
        return Robolectric.buildActivity(ScanCodeNewActivity::class.java, intent).setup().get()
    }

    /** Waits for the setup screen's room lookup (a pool thread) to answer, here with no room, so its dialog falls in this test, not the next. */
    private fun awaitNoRoomDialog() = ScreenServer.runUntil { ShadowDialog.getLatestDialog() != null }

    @Test
    fun aSubDeviceCodeOpensAddDevice() {
        val activity = scanner()
        // A code of the form SN-password: the part before the hyphen becomes "sn" and the part
        // after it becomes "pwd", so "0A1B2C3D4E5F60-123" gives sn 0A1B2C3D4E5F60 and pwd 123.
        activity.result("0A1B2C3D4E5F60-123")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddDeviceActivity::class.java.name, next.component!!.className)
        assertEquals("0A1B2C3D4E5F60", next.getStringExtra("sn"))
        assertEquals("123", next.getStringExtra("pwd"))
        // The room travels as a Serializable extra under the same "Roombean" key it came in with.
        assertEquals("r1", (next.getSerializableExtra("Roombean") as RoomBean).id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGatewayCodeStartsItsBluetoothConfiguration() {
        val activity = scanner()
        // A code whose SN starts with "00" is a gateway: the mac extra is the SN without that
        // prefix, so 00A1B2C3D4E5F6 gives A1B2C3D4E5F6, and configuration starts in Bluetooth
        // mode.
        activity.result("00A1B2C3D4E5F6-123")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConfigInfoActivity::class.java.name, next.component!!.className)
        assertEquals("A1B2C3D4E5F6", next.getStringExtra("mac"))
        assertEquals("BLE_MODE", next.getStringExtra("configMode"))
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun anEzvizCodeOffersItsPairingModesBelowTheTitle() {
        val scanner = scanner()
        // Four lines split by CRLF; the second line is the serial, which the setup intent must
        // carry as "uid".
        scanner.result("www.ys7.com\r\nD12345678\r\nABCDEF\r\nCS-C6N")
        val modes = Robolectric.buildActivity(SelectTypeActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        // The first child of the mode list is the first mode, the one the later tap chooses.
        val row = modes.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        val title = modes.findViewById<View>(R.id.img_return)
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val titleAt = IntArray(2).also { title.getLocationInWindow(it) }
        // The row's top must lie at or below the title's bottom edge, both in window coordinates,
        // so the list does not sit under the title.
        assertTrue(at[1] >= titleAt[1] + title.height)
        // a finger on the first mode (on a cable), at its centre on the screen
        ScreenServer.tapAtCentre(row)
        val next = shadowOf(modes).nextStartedActivity
        assertEquals(ConfigInfoActivity::class.java.name, next.component!!.className)
        assertEquals("wired", next.getStringExtra("configMode"))
        assertEquals("D12345678", next.getStringExtra("uid"))
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun aTypedEzvizSerialGoesOnWiredToTheWiredSetup() {
        val scanner = scanner()
        // The scanner offers typed input by a text label, found by its string resource rather than
        // by id.
        ScreenServer.tapAtCentre(ScreenServer.findText(scanner.window.decorView, View.NO_ID, scanner.getString(R.string.o_manual_inputs)))
        val input = Robolectric.buildActivity(ManualInputActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        input.findViewById<EditText>(R.id.edit_sn_uid).setText("D12345678")
        ScreenServer.tapAtCentre(input.findViewById(R.id.txt))
        // The typed serial leads to the same mode list as a scanned code, built here from the
        // intent the input screen queued.
        val modes = Robolectric.buildActivity(SelectTypeActivity::class.java, shadowOf(input).nextStartedActivity).setup().get()
        ScreenServer.tapAtCentre(ScreenServer.findText(modes.window.decorView, R.id.txt_title, "Wired"))
        val next = shadowOf(modes).nextStartedActivity
        assertEquals(ConfigInfoActivity::class.java.name, next.component!!.className)
        // the wired setup: the camera is on a cable, so no Wi-Fi is asked for
        val setup = Robolectric.buildActivity(ConfigInfoActivity::class.java, next).setup().get()
        // The SSID row is GONE, not just hidden, and isShown on the SSID text also fails when an
        // ancestor of that text is not visible.
        assertEquals(View.GONE, setup.findViewById<View>(R.id.lyout_ssid).visibility)
        assertFalse(setup.findViewById<View>(R.id.tv_wifi_ssid).isShown)
        assertEquals("D12345678", next.getStringExtra("uid"))
        awaitNoRoomDialog()
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun anEzvizCameraByHotspotTakesTheWifiPasswordAsDotsTillTheEyeIsTapped() {
        val scanner = scanner()
        scanner.result("www.ys7.com\r\nD12345678\r\nABCDEF\r\nCS-C6N")
        val modes = Robolectric.buildActivity(SelectTypeActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        // The hotspot mode is picked by its title string, so this test does not depend on where
        // that mode sits in the list.
        ScreenServer.tapAtCentre(ScreenServer.findText(modes.window.decorView, R.id.txt_title, modes.getString(R.string.o_config_ap)))
        val setup = Robolectric.buildActivity(ConfigInfoActivity::class.java, shadowOf(modes).nextStartedActivity).setup().get()
        val pwd = setup.findViewById<EditText>(R.id.edit_pwd)
        // The password box must be on screen and masked before the eye icon is tapped, and
        // unmasked after it.
        assertTrue(pwd.isShown && pwd.transformationMethod is PasswordTransformationMethod)
        ScreenServer.tapAtCentre(setup.findViewById(R.id.iv_show_hide_pwd))
        assertFalse(pwd.transformationMethod is PasswordTransformationMethod)
        awaitNoRoomDialog()
    }

    @Test
    fun anUnknownCodeKeepsTheScannerOpen() {
        val activity = scanner()
        activity.result("hello")
        // A null from nextStartedActivity means the code started nothing, and the scanner must
        // stay open for another try.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(false, activity.isFinishing)
    }
}
