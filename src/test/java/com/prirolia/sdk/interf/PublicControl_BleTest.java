package com.prirolia.sdk.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirolia.ble.BleBroadcastManager;
import com.prirolia.ble.BleBroadcastService;
import com.prirolia.ble.entity.Manufacturer;
import com.prirolia.ble.packet.BleFrameCodec;
import com.prirolia.ble.packet.Crc16;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory curtain command goes out as one BLE advertising packet addressed to the device's SN.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicControl_BleTest {

	/** Records what the manager hands to the service instead of advertising it. */
	public static class RecordingService extends BleBroadcastService {
		final List<Manufacturer> sent = new ArrayList<>();

		@Override
		public void startAdverting(ArrayList<Manufacturer> manufacturers, long delay) {
			sent.addAll(manufacturers);
		}
	}

	@Test
	public void curtainCommandIsAdvertisedToItsSn() {
		RecordingService service = new RecordingService();
		BleBroadcastManager.getInstance().init(service);
		Device26 curtain = new Device26();
		curtain.setSn("26010004010001");
		FDevice26_0100_4_1 view = new FDevice26_0100_4_1();
		view.setState(2);

		PublicControl_Ble.getInstance().con26_0100_4_1(curtain, view);

		assertEquals(1, service.sent.size());
		Manufacturer packet = service.sent.get(0);
		// the manufacturer id carries the first two bytes of the whitened frame, low byte first
		byte[] encoded = new byte[26];
		encoded[0] = (byte) (packet.getManufacturerId() & 0xFF);
		encoded[1] = (byte) (packet.getManufacturerId() >> 8);
		System.arraycopy(packet.getManufacturerData(), 0, encoded, 2, 24);
		byte[] frame = BleFrameCodec.reverseBits(BleFrameCodec.whitenData(encoded, 38), 0, 26);
		StringBuilder payload = new StringBuilder();
		for (int i = 8; i < 24; i++) {
			payload.append(String.format("%02X", frame[i]));
		}
		// SN address, then the "close" frame of the 0100/4/1 curtain
		assertTrue(payload.toString(), payload.substring(10, 28).equals("26010004010001" + "0112"));
		int crc = Crc16.compute(frame, 8, 16, Crc16.compute(frame, 1, 5, 0xFFFF));
		assertEquals(crc, ((frame[24] & 0xFF) << 8) | (frame[25] & 0xFF));
	}
}
