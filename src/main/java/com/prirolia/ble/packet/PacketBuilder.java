/*
 * Turns a hex command string into one or more encoded advertising packets. getMessage checks that
 * the address length matches its type code, and segmentation splits the data so each piece fits
 * one 16-byte packet. packageSingle or packageMultiple then fill a 32-character hex template with
 * head, key, device type, serial number, address and data. The bytes go through
 * BleFrameCodec.encodeFrame on channel 38 with a fixed five-byte address. Each encoded frame
 * becomes one Manufacturer, built from its first two bytes read as a little-endian int and its
 * remaining 24 bytes. The serial number is static, so all instances share and advance one counter.
 */
package com.prirolia.ble.packet;

import android.util.Log;

import com.prirolia.ble.entity.Manufacturer;

import java.util.ArrayList;
import java.util.Arrays;

public class PacketBuilder {

    private final String TAG = getClass().getSimpleName();

    /**
     * -1 marks the counter as not yet seeded.
     */
    private static int serialNumber = -1;

    private final static int serialMin = 0x01;
    private final static int serialMax = 0XFF;

    private static final byte[] rfAddress = {0x59, 0x48, 0x53, 0x59, 0x53};

    /**
     * Only the middle entry, 38, is passed to the encoder.
     */
    private static final int[] rfChannel = {37, 38, 39};

    private byte charToByte(char c) {
        // Gives the digit value for 0-9 and a-f; callers lowercase the input first.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    /**
     * Each pair of characters becomes one byte, so "1A3f" gives {0x1A, 0x3F}. A trailing odd
     * character is dropped, and null or empty input returns null.
     */
    private byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toLowerCase();
        final int len = hexString.length() / 2;
        final byte[] d = new byte[len];
        final char[] hd = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            final int pos = i * 2;
            d[i] = (byte) (charToByte(hd[pos]) << 4 | charToByte(hd[pos + 1]));
        }
        return d;
    }

    /**
     * On first use the counter starts at a random value from 1 to 254. Each call then adds one and
     * wraps 256 back to 1, so results stay within 1..255.
     */
    private int initSerialNumber() {
        if (serialNumber <= 0) {
            serialNumber = (int) (Math.random() * (serialMax - serialMin) + serialMin);
        }
        serialNumber = serialNumber + 1;
        if (serialNumber > serialMax) {
            serialNumber = serialMin;
        }
        return serialNumber;
    }

    /**
     * Returns two hex digits: a flags digit and a length digit. The flags nibble, built as text,
     * holds the multi-packet flag, then a zero, then the two-bit address type. A single packet
     * with type "10" is "0010", which gives digit 2.
     */
    private String packageHead(boolean multiple, String data, String addressType) {
        StringBuffer head = new StringBuffer();
        head.append("0000");

        //bite0
        head.replace(0, 1, multiple ? "1" : "0");

        //bite1
        head.replace(1, 2, "0");

        //bite2-3
        if ("11".equals(addressType)) {
            head.replace(2, 4, "11");
        } else if ("10".equals(addressType)) {
            head.replace(2, 4, "10");
        } else if ("01".equals(addressType)) {
            head.replace(2, 4, "01");
        } else {
            head.replace(2, 4, "00");
        }

        // The length counts 5 fixed bytes, one more when multiple, the address bytes (7, 4, 2 or
        // 0) and the data bytes, minus one. For a single packet with type "01" and data "020401",
        // that is 5+2+3-1 = 9, so the head is "19".
        int length = 5;

        if (multiple) {
            length += 1;
        }

        if ("11".equals(addressType)) {
            length += 7;
            length += data.length() / 2;
        } else if ("10".equals(addressType)) {
            length += 4;
            length += data.length() / 2;
        } else if ("01".equals(addressType)) {
            length += 2;
            length += data.length() / 2;
        } else {
            length += data.length() / 2;
        }

        length = length - 1;

        String head1 = String.format("%1X", Integer.parseInt(head.toString(), 2));
        // A length above 15 gives two digits. The buffer then grows to 33 characters and the
        // length check returns null.
        String head2 = String.format("%1X", length);

        return head1 + head2;
    }

    /**
     * Each segment takes its own serial number. Only the first segment carries the address; later
     * segments start data at position 12 and are headed as type "00".
     */
    private ArrayList<Manufacturer> packageMultiple(ArrayList<String> data, String addressType, String address, String key, int devtype) {
        ArrayList<Manufacturer> mans = null;

        try {
            mans = new ArrayList<Manufacturer>();

            for (int i = 0; i < data.size(); i++) {
                String dataChild = data.get(i);

                initSerialNumber();

                // Characters 10-11 hold the total count and then the segment index, one hex digit
                // each, so the second of three segments writes "32".
                StringBuffer ble = new StringBuffer();
                // The 32 hex characters make the 16-byte payload that encodeFrame expects. The key
                // must be exactly two characters and devtype at most 0xBF, or the length check
                // fails.
                ble.append("00000000000000000000000000000000");

                //key
                ble.replace(4, 6, key);

                //DevType
                ble.replace(6, 8, String.format("%02X", devtype + 0x40));

                //sn
                ble.replace(8, 10, String.format("%02X", serialNumber));

                //序号
                ble.replace(10, 12, Integer.toHexString(data.size()) + Integer.toHexString(i + 1));

                //protocol
                if (i == 0) {
                    // Room in the first segment matches segmentation: after position 12 there are
                    // 14+6, 8+12 or 4+14 characters of address and data.
                    if ("11".equals(addressType)) {
                        ble.replace(12, 26, address);
                        ble.replace(26, 26 + dataChild.length(), dataChild);
                    } else if ("10".equals(addressType)) {
                        ble.replace(12, 20, address);
                        ble.replace(20, 20 + dataChild.length(), dataChild);
                    } else if ("01".equals(addressType)) {
                        ble.replace(12, 16, address);
                        ble.replace(16, 16 + dataChild.length(), dataChild);
                    } else {
                        ble.replace(12, 12 + dataChild.length(), dataChild);
                    }

                    //head
                    ble.replace(0, 2, packageHead(true, dataChild, addressType));
                } else {
                    ble.replace(12, 12 + dataChild.length(), dataChild);

                    //head
                    ble.replace(0, 2, packageHead(true, dataChild, "00"));
                }

                // A replace of the wrong width (key, device type, oversized data or count) changes
                // the length, and the whole batch becomes null.
                if (ble.length() != 32) {
                    Log.e(TAG, "ble data is error , length !=32");
                    return null;
                }

                Log.e(TAG, "ble data: " + ble.toString());

                byte[] packet = hexStringToBytes(ble.toString());
                // encodeFrame returns 26 bytes. The first two become the int, and the other 24
                // become the packet.
                packet = BleFrameCodec.encodeFrame(rfAddress, packet, rfChannel[1]);

                int crc = BleFrameCodec.readLittleEndianShort(packet);

                packet = Arrays.copyOfRange(packet, 2, packet.length);

                Manufacturer man = new Manufacturer(crc, packet);
                mans.add(man);
            }

        } catch (Exception e) {
            // Any exception discards every segment built so far.
            e.printStackTrace();
            mans = null;
        }

        return mans;
    }

    private ArrayList<Manufacturer> packageSingle(String data, String addressType, String address, String key, int devtype) {
        ArrayList<Manufacturer> mans = null;

        try {
            mans = new ArrayList<Manufacturer>();

            initSerialNumber();

            // Layout: head at 0-1, zero at 2-3, key at 4-5, device type at 6-7, serial at 8-9,
            // then address and data from 10. Unused characters stay zero.
            StringBuffer ble = new StringBuffer();
            ble.append("00000000000000000000000000000000");

            //key
            ble.replace(4, 6, key);

            //DevType
            ble.replace(6, 8, String.format("%02X", devtype + 0x40));

            //sn
            ble.replace(8, 10, String.format("%02X", serialNumber));

            //protocol
            if ("11".equals(addressType)) {
                // Data room after the address is 8 characters for "11", 14 for "10", 18 for "01"
                // and 22 with no address. The single-piece limits in segmentation fit within
                // these.
                ble.replace(10, 24, address);
                ble.replace(24, 24 + data.length(), data);
            } else if ("10".equals(addressType)) {
                ble.replace(10, 18, address);
                ble.replace(18, 18 + data.length(), data);
            } else if ("01".equals(addressType)) {
                ble.replace(10, 14, address);
                ble.replace(14, 14 + data.length(), data);
            } else {
                ble.replace(10, 10 + data.length(), data);
            }

            //head
            ble.replace(0, 2, packageHead(false, data, addressType));

            if (ble.length() != 32) {
                Log.e(TAG, "ble data is error , length !=32");
                return null;
            }

            Log.e(TAG, "ble data: " + ble.toString());

            byte[] packet = hexStringToBytes(ble.toString());

            packet = BleFrameCodec.encodeFrame(rfAddress, packet, rfChannel[1]);

            // This int is read from the first two encoded bytes.
            int crc = BleFrameCodec.readLittleEndianShort(packet);

            packet = Arrays.copyOfRange(packet, 2, packet.length);

            Manufacturer man = new Manufacturer(crc, packet);
            mans.add(man);

        } catch (Exception e) {
            e.printStackTrace();
            mans = null;
        }

        return mans;
    }

    /**
     * The address must be 14, 8, 4 or 0 characters long for type "11", "10", "01" or "00". Other
     * type codes skip these checks and are packaged without an address.
     */
    protected ArrayList<Manufacturer> getMessage(String data, String addressType, String address, String key, int devtype) {
        if ("11".equals(addressType) && address.length() != 14) {
            Log.e(TAG, "address error:  SN address:" + address);
            return null;
        }

        if ("10".equals(addressType) && address.length() != 8) {
            Log.e(TAG, "address error:  long address:" + address);
            return null;
        }

        if ("01".equals(addressType) && address.length() != 4) {
            Log.e(TAG, "address error:  short address:" + address);
            return null;
        }

        if ("00".equals(addressType) && address.length() != 0) {
            Log.e(TAG, "address error:  no address:" + address);
            return null;
        }

        ArrayList<String> segmentDatas = segmentation(data, addressType);
        if (segmentDatas.size() == 0) {
            Log.e(TAG, "package tatol error:  " + segmentDatas.size());
            return null;
        }

        // This call and the one inside each package method both advance the shared counter. A
        // single-packet message therefore uses the second of two new values.
        initSerialNumber();

        ArrayList<Manufacturer> message = null;
        if (segmentDatas.size() > 1) {
            message = packageMultiple(segmentDatas, addressType, address, key, devtype);
        } else {
            message = packageSingle(segmentDatas.get(0), addressType, address, key, devtype);
        }

        return message;
    }

    /**
     * The first piece is sized to fit beside the address, and later pieces take 20 characters
     * each. For type "10" with 30 characters, the data is longer than 14, so 12 are taken and the
     * remaining 18 form one piece. For type "00", 45 characters give 20, 20 and 5.
     */
    protected ArrayList<String> segmentation(String data, String addressType) {
        StringBuffer buffer = new StringBuffer(data);

        ArrayList<String> datas = new ArrayList<String>();
        
        // Data of 8 characters or fewer stays whole and fits one packet. Longer data gives a first
        // piece of 6.
        if ("11".equals(addressType)) {
            if (buffer.length() > 8) {
                if (buffer.length() >= 6) {
                    datas.add(buffer.substring(0, 6));
                    buffer.delete(0, 6);
                } else {
                    datas.add(buffer.substring(0, buffer.length()));
                    buffer.delete(0, buffer.length());
                }
            } else {
                datas.add(buffer.substring(0, buffer.length()));
                buffer.delete(0, buffer.length());
            }
        } else if ("10".equals(addressType)) {
            if (buffer.length() > 14) {
                if (buffer.length() >= 12) {
                    datas.add(buffer.substring(0, 12));
                    buffer.delete(0, 12);
                } else {
                    datas.add(buffer.substring(0, buffer.length()));
                    buffer.delete(0, buffer.length());
                }
            } else {
                datas.add(buffer.substring(0, buffer.length()));
                buffer.delete(0, buffer.length());
            }

        } else if ("01".equals(addressType)) {
            if (buffer.length() > 16) {
                if (buffer.length() >= 14) {
                    datas.add(buffer.substring(0, 14));
                    buffer.delete(0, 14);
                } else {
                    datas.add(buffer.substring(0, buffer.length()));
                    buffer.delete(0, buffer.length());
                }
            } else {
                datas.add(buffer.substring(0, buffer.length()));
                buffer.delete(0, buffer.length());
            }
        } else {
            if (buffer.length() >= 20) {
                datas.add(buffer.substring(0, 20));
                buffer.delete(0, 20);
            } else {
                datas.add(buffer.substring(0, buffer.length()));
                buffer.delete(0, buffer.length());
            }
        }

        // The remaining characters are cut into 20-character pieces, with a shorter last piece.
        // Twenty characters fill positions 12 to 31 of a continuation packet.
        int num = buffer.length() / 20;
        int yushu = buffer.length() % 20;

        if (num > 0) {
            for (int i = 0; i < num; i++) {
                datas.add(buffer.substring(20 * i, 20 * (i + 1)));
            }
        }

        if (yushu > 0) {
            datas.add(buffer.substring(num * 20));
        }
        return datas;
    }

}
