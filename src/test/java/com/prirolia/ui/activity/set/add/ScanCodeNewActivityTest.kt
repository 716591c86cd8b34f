package com.prirolia.ui.activity.set.add

import android.Manifest
import android.content.Intent
import com.prirolia.BaseApplication
import com.prirolia.sdk.bean.RoomBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 23: a code read by the scanner (or typed on ManualInputActivity) opens the add screen for
 * its device, with the SN, password and room handed on, as ConfigTypeActivity starts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScanCodeNewActivityTest {

    private fun scanner(): ScanCodeNewActivity {
        val room = RoomBean().apply { id = "r1"; roomName = "Living room" }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent().putExtra("OPType", "none").putExtra("Roombean", room)
        return Robolectric.buildActivity(ScanCodeNewActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSubDeviceCodeOpensAddDevice() {
        val activity = scanner()
        activity.result("0A1B2C3D4E5F60-123")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddDeviceActivity::class.java.name, next.component!!.className)
        assertEquals("0A1B2C3D4E5F60", next.getStringExtra("sn"))
        assertEquals("123", next.getStringExtra("pwd"))
        assertEquals("r1", (next.getSerializableExtra("Roombean") as RoomBean).id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGatewayCodeStartsItsBluetoothConfiguration() {
        val activity = scanner()
        activity.result("00A1B2C3D4E5F6-123")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConfigInfoActivity::class.java.name, next.component!!.className)
        assertEquals("A1B2C3D4E5F6", next.getStringExtra("mac"))
        assertEquals("BLE_MODE", next.getStringExtra("configMode"))
    }

    @Test
    fun anUnknownCodeKeepsTheScannerOpen() {
        val activity = scanner()
        activity.result("hello")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(false, activity.isFinishing)
    }
}
