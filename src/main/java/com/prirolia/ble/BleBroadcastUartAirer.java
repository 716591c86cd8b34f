/*
 * Encodes an airer command as 0414, a command flag byte, a state byte, and the position as two hex
 * digits.
 */
package com.prirolia.ble;

public class BleBroadcastUartAirer {
    /**
     * r1 records which commands the mode labels request. r2 mirrors the on/off/pause and move to
     * level bits and takes its low four bits from the boolean arguments. For example mode {"on",
     * "airer light"}, position 50, light true and the rest false gives 88, 88 and 32, so the
     * result is 0414888832.
     */
    public static String devdata_ble_26_airer_switch(String[] mode, int position, boolean light, boolean wind, boolean heat, boolean disinfection) {
        StringBuilder sb = new StringBuilder();

        sb.append("0414");// Type 04

        StringBuilder r1 = new StringBuilder();
        r1.append("00000000");
        StringBuilder r2 = new StringBuilder();
        r2.append("00000000");

        // each entry rewrites its whole bit group, so a later entry clears bits set by an earlier one
        for (String m : mode) {
            if (m.equals("on") || m.equals("off") || m.equals("pause")) {
                r1.replace(0, 1, m.equals("on") ? "1" : "0");
                r1.replace(1, 2, m.equals("off") ? "1" : "0");
                r1.replace(2, 3, m.equals("pause") ? "1" : "0");
                r2.replace(0, 1, m.equals("on") ? "1" : "0");
                r2.replace(1, 2, m.equals("off") ? "1" : "0");
                r2.replace(2, 3, m.equals("pause") ? "1" : "0");
            } else if (m.equals("move to level")) {
                // Unlike the other groups this bit is only ever set, so a later entry in mode
                // cannot clear it.
                r1.replace(3, 4, "1");
                r2.replace(3, 4, "1");
            } else {
                r1.replace(4, 5, m.equals("airer light") ? "1" : "0");
                r1.replace(5, 6, m.equals("airer wind") ? "1" : "0");
                r1.replace(6, 7, m.equals("airer heat") ? "1" : "0");
                r1.replace(7, 8, m.equals("airer desinfection") ? "1" : "0");
            }
        }

        r2.replace(4, 5, light ? "1" : "0");
        r2.replace(5, 6, wind ? "1" : "0");
        r2.replace(6, 7, heat ? "1" : "0");
        r2.replace(7, 8, disinfection ? "1" : "0");

        sb.append(String.format("%02X", Integer.parseInt(r1.toString(), 2)));
        sb.append(String.format("%02X", Integer.parseInt(r2.toString(), 2)));
        // A position above 255 or below 0 widens this field beyond two digits.
        sb.append(String.format("%02X", position));

        return sb.toString();
    }
}
