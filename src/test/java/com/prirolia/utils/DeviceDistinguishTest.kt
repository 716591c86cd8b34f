/*
 * Feeds codes straight to DeviceDistinguish.getDeviceDistinguish and checks the type number it
 * assigns and the fields it fills, one code shape at a time. The shapes are 14-character hex
 * serials followed by dash-separated parts, camera IDs in plain, JSON or multi-line form, a UUID,
 * and a URL whose last path part becomes the sn. Codes that fit none of these shapes must give
 * null.
 */
package com.prirolia.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The codes the add screens branch on (ScanCodeNewActivity, ManualInputActivity): which screen a
 * scanned or typed code leads to, and what is handed on.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDistinguishTest {

    private fun of(code: String) = DeviceDistinguish().getDeviceDistinguish(code)

    @Test
    fun subDevicesGatewaysAndSensorsAreToldApartBySnType() {
        // The surrounding spaces are trimmed and the lower-case suffix comes back as ABC, so the
        // password is upper-cased.
        val light = of(" 0A1B2C3D4E5F60-abc ")!!
        assertEquals(1, light.type)
        assertEquals("0A1B2C3D4E5F60", light.sn)
        assertEquals("ABC", light.pwd)

        val gateway = of("00A1B2C3D4E5F6-123")!!
        assertEquals(8, gateway.type)
        // For this serial the leading 00 is dropped and the remaining 12 characters become the
        // mac.
        assertEquals("A1B2C3D4E5F6", gateway.mac)

        assertEquals(2, of("0E0102030405AB-123")!!.type)

        val sensor = of("1A0102030405AB-123-0003")!!
        assertEquals(4, sensor.type)
        // The third dash-separated part, 0003, becomes subtype 3.
        assertEquals(3, sensor.subtype)

        val remote = of("C1000000000001-123-0101-02")!!
        assertEquals(5, remote.type)
        assertEquals("C1000000000001", remote.sn)
    }

    @Test
    fun camerasSharesAndLocksCarryTheirOwnIds() {
        val vstarcam = of("VSTC-123456-ABCDE")!!
        assertEquals(3, vstarcam.type)
        // The dashes are removed from the uid, and the JSON form with an ID key yields the same
        // uid.
        assertEquals("VSTC123456ABCDE", vstarcam.uid)
        assertEquals("VSTC123456ABCDE", of("{\"ID\":\"VSTC123456ABCDE\"}")!!.uid)

        val ezviz = of("www.ys7.com\r\nD12345678\r\nABCDEF\r\nCS-C6N")!!
        assertEquals(7, ezviz.type)
        assertEquals("D12345678", ezviz.uid)
        assertEquals("ABCDEF", ezviz.pwd)
        assertEquals(6, of("D12345678")!!.type)

        assertEquals(9, of("123e4567-e89b-12d3-a456-426614174000")!!.type)

        val lock = of("https://lock.example/d/XZ0001")!!
        assertEquals(10, lock.type)
        assertEquals("XZ0001", lock.sn)
    }

    @Test
    fun anythingElseNamesNoDevice() {
        assertNull(of(""))
        assertNull(of("hello"))
        // G is not a hex digit, so a 14-character serial containing it is refused.
        assertNull(of("0A1B2C3D4E5F6G-123"))
        assertNull(of("1A0102030405AB-123-XY03"))
        assertNull(of("{\"ID\":\"short\"}"))
    }
}
