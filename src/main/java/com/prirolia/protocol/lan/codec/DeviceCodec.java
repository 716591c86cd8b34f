/*
 * Wraps a device's hex data into bytes behind a one-byte length prefix, and builds Device objects
 * from received data, both through PacketCodec's hex helpers.
 */
package com.prirolia.protocol.lan.codec;

import com.prirolia.protocol.object.device.Device;

public class DeviceCodec {
    public static byte[] encodeDevdata(Device device) {
        // Two hex characters make one byte, so for devdata "A1B2C3" len is 3, head becomes
        // "03A1B2C3" and the result is {0x03, 0xA1, 0xB2, 0xC3}.
        int len = device.getDevdata().length() / 2;
        String head;
        if (len < 16) {
            head = "0" + Integer.toHexString(len).toUpperCase() + device.getDevdata();
        } else {
            head = Integer.toHexString(len) + device.getDevdata();
        }
        return PacketCodec.fromHexString(head);
    }

    public static Device createDevice(int protocol, byte[] datas, String addr, int panid) {
        // With panid zero, datas is ignored; otherwise it is stored as uppercase hex, which is
        // null when datas is empty.
        if (panid == 0) {
            Device e = new Device(addr, "", "", "", false, "");
            e.setType(protocol);
            return e;
        } else {
            Device e = new Device(addr, "", "", "", true, PacketCodec.toHexString(datas));
            e.setType(protocol);
            return e;
        }

    }
}
