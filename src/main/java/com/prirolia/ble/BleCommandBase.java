/*
 * Base class for BLE commands that holds the target address, its type code, a group id and a list
 * of data strings, plus helpers that normalise ids. The address type code is chosen by length: 14
 * characters give "11", 8 give "10", 4 give "01", and anything else gives "00" with an empty
 * address. These are the same lengths PacketBuilder.getMessage checks. The padding helpers share
 * one rule: a string of exact width is kept, a longer one keeps its rightmost characters, and a
 * shorter one is left-padded with zeros.
 */
package com.prirolia.ble;

import java.util.ArrayList;
import java.util.List;

public abstract class BleCommandBase {
    protected List<String> datas = new ArrayList<>();

    protected String addressType = "00";

    protected String address = "";

    protected int grougId = 0;

    protected int code = 1;

    protected long continueTime = 500;

    /**
     * Null, or any length other than 14, 8 or 4, maps to "00".
     */
    protected String discernAddressType(String id) {
        if (id == null) {
            return "00";
        }
        if (id.length() == 14) {
            return "11";
        } else if (id.length() == 8) {
            return "10";
        } else if (id.length() == 4) {
            return "01";
        } else {
            return "00";
        }
    }

    /**
     * Values outside 0..255 become 0 rather than being clamped, so 300 gives 0.
     */
    protected int discernGrougId(int grougId) {
        if (grougId <= 255 && grougId >= 0) {
            return grougId;
        }
        return 0;
    }

    /**
     * For example, 10 gives "0A", and -1 or 256 gives "00".
     */
    protected String discernChannelId(int channelId) {
        if (channelId >= 0 && channelId <= 255) {
            return String.format("%02X", channelId);
        }
        return "00";
    }

    /**
     * "ABC" becomes "00000000000ABC", and a 16-character id loses its first two characters. A null
     * id throws.
     */
    protected String discernId(String id) {
        if (id.length() == 14) {
            return id;
        } else if (id.length() > 14) {
            return id.substring(id.length() - 14);
        }

        StringBuffer s = new StringBuffer();
        for (int i = id.length(); i < 14; i++) {
            s.append("0");
        }
        s.append(id);
        return s.toString();
    }

    /**
     * Same rule as discernId, with width 12.
     */
    protected String discernMac(String mac) {
        if (mac.length() == 12) {
            return mac;
        } else if (mac.length() > 12) {
            return mac.substring(mac.length() - 12);
        }

        StringBuffer s = new StringBuffer();
        for (int i = mac.length(); i < 12; i++) {
            s.append("0");
        }
        s.append(mac);
        return s.toString();
    }

    /**
     * Same rule as discernId, with width 10.
     */
    protected String discernSceneId(String sceneId) {
        if (sceneId.length() == 10) {
            return sceneId;
        } else if (sceneId.length() > 10) {
            return sceneId.substring(sceneId.length() - 10);
        }

        StringBuffer s = new StringBuffer();
        for (int i = sceneId.length(); i < 10; i++) {
            s.append("0");
        }
        s.append(sceneId);
        return s.toString();
    }

    /**
     * The rightmost 14, 8 or 4 characters are kept, so "0012345678" with type "10" stores
     * "12345678". An address too short for its type, or an unknown type, resets both fields to
     * "00" and "".
     */
    protected void reviseAddress(String address, String addressType) {
        if (address == null) {
            this.addressType = "00";
            this.address = "";
            return;
        }

        if ("11".equals(addressType) && address.length() >= 14) {
            this.addressType = "11";
            this.address = address.substring(address.length() - 14);
        } else if ("10".equals(addressType) && address.length() >= 8) {
            this.addressType = "10";
            this.address = address.substring(address.length() - 8);
        } else if ("01".equals(addressType) && address.length() >= 4) {
            this.addressType = "01";
            this.address = address.substring(address.length() - 4);
        } else {
            this.addressType = "00";
            this.address = "";
        }
    }
}
