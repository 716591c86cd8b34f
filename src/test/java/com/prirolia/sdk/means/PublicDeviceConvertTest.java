/*
 * Checks PublicDeviceConvert in both directions. convertBean turns a protocol Device with a type
 * and hex devdata into the matching bean, and convertDevice turns the bean back into devdata. Each
 * test builds a Device through device(), sets subtype or factory fields where the type needs them,
 * and reads the decoded fields. It then changes some fields and checks the hex that comes out.
 * Where nothing is changed the output must equal the input, so any field the decoder drops or the
 * encoder rewrites shows up as a mismatch.
 */
package com.prirolia.sdk.means;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.bean.device.Device12_s10001;
import com.prirolia.sdk.bean.device.Device17;
import com.prirolia.sdk.bean.device.Device1A;
import com.prirolia.sdk.bean.device.Device1A_s6;
import com.prirolia.sdk.bean.device.Device23;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.bean.device.Device2E;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_1;

import org.junit.Test;

/**
 * devdata decoding into the device beans and encoding back, through PublicDeviceConvert.
 */
public class PublicDeviceConvertTest {

	/**
	 * Online and named, with the given devdata; only the id, type and devdata vary between tests.
	 */
	private static Device device(String id, int type, String devdata) {
		Device device = new Device(id, "", "name", "", true, devdata);
		device.setType(type);
		return device;
	}

	@Test
	public void dimmableLightRoundTrips() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		// In 800A the top bit of 0x80 marks the light on and 0x0A is brightness 10; switching off
		// with brightness 3 gives 00 then 03.
		Device04 light = (Device04) convert.convertBean(device("040000000001", 4, "800A"));
		assertTrue(light.isOn());
		assertEquals(10, light.getBrightness());
		assertEquals(15, light.getMaxBrightness());
		light.setOn(false);
		light.setBrightness(3);
		assertEquals("0003", convert.convertDevice(light).getDevdata().toUpperCase());

		// the Bluetooth-direct light (id 045359...) uses the 24-character frame
		Device04 direct = (Device04) convert.convertBean(device("045359000001", 4, "0B010107000A000000000000"));
		assertTrue(direct.isOn());
		assertEquals(7, direct.getBrightness());
		assertEquals("0B010107000A000000000000", convert.convertDevice(direct).getDevdata().toUpperCase());
	}

	@Test
	public void airConditionerRoundTrips() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		String devdata = "FB05010208030001000000000121000000";
		// FB is -5 as a signed byte, group 0x0105 is read from 05 01 low byte first, and mode 02
		// and speed 03 are read as they stand.
		Device05 air = (Device05) convert.convertBean(device("050000000001", 5, devdata));
		assertEquals(-5, air.getRoomTemp());
		assertEquals(0x0105, air.getGroup());
		assertEquals(2, air.getMode());
		// Temp byte 08 reads as 24, so the value is carried as temp minus 16.
		assertEquals(24, air.getTemp());
		assertEquals(3, air.getSpeed());
		assertEquals(6, air.getCodeType());
		assertTrue(air.isOn());
		assertEquals(devdata, convert.convertDevice(air).getDevdata().toUpperCase());

		air.setOn(false);
		// Forty is held to 32 and sent as 10, that is 32 − 16; switching off turns the 21 byte
		// into 20.
		air.setTemp(40);
		// the set temperature is held to 16..32 on the way out
		assertEquals("FB050102100300010000000001200000" + "00", convert.convertDevice(air).getDevdata().toUpperCase());
	}

	@Test
	public void factoryCurtainRoundTrips() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		// Type 0x26 with factory code 0x0100, factory type 4 and subtype 1 decodes as the 0100/4/1
		// curtain, and 0x46 in 0246 is the 70 percent.
		Device dev = device("260000000001", 0x26, "0246");
		dev.setFactorycode(0x0100);
		dev.setFactorytype(4);
		dev.setFactorysubtype(1);
		Device26 curtain = (Device26) convert.convertBean(dev);
		FDevice26_0100_4_1 view = curtain.tran_0100_4_1();
		assertEquals(3, view.getState());
		assertEquals(70, view.getPercentage());
		assertEquals("0246", convert.convertDevice(curtain).getDevdata().toUpperCase());

		view.setState(2);
		// The state set on the view is what convertDevice sends for the bean.
		assertEquals("0112", convert.convertDevice(curtain).getDevdata().toUpperCase());
		// a percentage the motor does not take is sent as 15
		view.setState(3);
		view.setPercentage(42);
		// 0F is the 15 sent in place of 42, and the bean then reports 15 as well.
		assertEquals("020F", convert.convertDevice(curtain).getDevdata().toUpperCase());
		assertEquals(15, curtain.tran_0100_4_1().getPercentage());
	}

	@Test
	public void coldSensorReadsBelowZero() {
		Device dev = device("120000000001", 0x12, "01FED40028640001");
		dev.setSubtype(10001);
		// 0xFED4 is -300 tenths of a degree
		Device12_s10001 sensor = (Device12_s10001) PublicDeviceConvert.getInstance().convertBean(dev);
		assertEquals(-30.0f, sensor.getTemp(), 0.001f);
		// The humidity byte 0x28 is 40.
		assertEquals(40, sensor.getHumi());
	}

	@Test
	public void meterReadingsRoundTrip() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		// 100.00 kWh, 1.0 kW, 220.0 V and 1.0 A, each low byte first
		String devdata = "00010001198080000000" + "10270000" + "1027" + "9808" + "E803";
		// 10270000 is 0x2710 = 10000 hundredths, so 100.00 kWh; 1027 is 10000 for 1.0 kW; 9808 is
		// 0x0898 = 2200 tenths, so 220.0 V; E803 is 0x03E8 = 1000 for 1.0 A.
		Device17 meter = (Device17) convert.convertBean(device("170000000001", 0x17, devdata));
		assertEquals(100.0, meter.getElectricity(), 1e-9);
		assertEquals(1.0, meter.getKw(), 1e-9);
		assertEquals(220.0, meter.getVoltage(), 1e-9);
		assertEquals(1.0, meter.getMa(), 1e-9);
		assertEquals(devdata, convert.convertDevice(meter).getDevdata().toUpperCase());
	}

	@Test
	public void sensorTamperStatesRoundTrip() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		for (int subtype : new int[]{1, 6}) {
			// The id ends in the subtype, and subtypes 1 and 6 decode the same devdata into
			// different classes.
			Device dev = device("1A000000000" + subtype, 26, "0001000100004040");
			dev.setSubtype(subtype);
			BaseBean sensor = convert.convertBean(dev);
			assertEquals(subtype == 1 ? Device1A.class : Device1A_s6.class, sensor.getClass());
			assertEquals("0001000100004040", convert.convertDevice(sensor).getDevdata()); // 9 stays 9
			dev.setDevdata("0001000100004000");
			assertEquals("0001000100004000", convert.convertDevice(convert.convertBean(dev)).getDevdata()); // 10 stays 10
		}
	}

	@Test
	public void enhancedLockUnlockStateRoundTrips() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		for (String unlock : new String[]{"0800", "0808"}) { // enable 11, state 6 then 5
			String devdata = "0001" + "12345678" + "0001" + unlock + "000000000000000000000000";
			// Type 25 is 0x19, the id's prefix, and subtype 2 is set for the enhanced lock.
			Device dev = device("190000000001", 25, devdata);
			dev.setSubtype(2);
			assertEquals(devdata, convert.convertDevice(convert.convertBean(dev)).getDevdata());
		}
	}

	@Test
	public void electricBoxAlertSettingsReadAsTheyAreSent() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		// A1, child 2, mask 40 (remaining battery only), limits 80 and 30, then three zero limits, lock 01
		String frame = "A102" + "40" + "0050" + "001E" + "000000000000" + "01";
		// 0x50 and 0x1E are the limits 80 and 30, and mask 40 sets only the remaining-battery
		// flag.
		Device2E box = (Device2E) convert.convertBean(device("2E0000000001", 0x2E, frame));
		assertEquals(54, box.getCodeType());
		assertEquals(2, box.getCurrentChild());
		assertTrue(box.getAlertData().isEnableRemainingBattery());
		assertEquals(80, box.getAlertData().getLimitedCoeff());
		assertEquals(30, box.getAlertData().getRemainingBattery());
		assertEquals(14, box.getAlertData().getLockControl());
		assertEquals(frame, convert.convertDevice(box).getDevdata().toUpperCase());
	}

	@Test
	public void aReversalFrameIsSentAsItWasRead() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		// Type 35 is 0x23; 8680 reads with reversal enabled and is written back unchanged.
		Device23 box = (Device23) convert.convertBean(device("230000000001", 35, "8680"));
		assertTrue(box.getReversalEnable());
		assertEquals("8680", convert.convertDevice(box).getDevdata());
	}

	@Test
	public void anElectricBoxChildKeepsItsSwitchState() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		String frame = "000101" + "40" + "0064" + "00DC"; // one child, switched on, 100 W, 220 V
		Device2E box = (Device2E) convert.convertBean(device("2E0000000001", 0x2E, frame));
		// The one child, switched on, reads back as switch state 3; 0x64 is 100 and 0xDC is 220.
		assertEquals(3, box.getChildDatas().get(0).getSwitchState());
		assertEquals(frame, convert.convertDevice(box).getDevdata().toUpperCase());
	}
}
