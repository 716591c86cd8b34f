/*
 * Builds command payloads as strings of uppercase hex digits, with one static method per command.
 * Every method starts a fresh builder, appends a fixed command prefix, then appends fields mapped
 * from its arguments. Booleans and fixed label strings become constant codes, and numbers are
 * printed with String.format %X at a set minimum width. Several methods first collect bit flags as
 * strings of '0' and '1' characters and convert them with Integer.parseInt(..., 2), so the first
 * character of each bit string is the most significant bit. No method keeps state, and String
 * arguments must be non-null because a switch or equals on null throws NullPointerException.
 */
package com.prirolia.ble;

public class BleBroadcastDev {
   /**
    * Yields 02, v as two hex digits, 60 when b is true or 61 otherwise, then four zero bytes; v=3
    * with b=true gives 02036000000000. %02X only pads, so v above 255 widens the field and a
    * negative v prints as eight digits, shifting everything after it.
    */
   public static String devdata_ble_02(int v, boolean b) {
        StringBuilder sb = new StringBuilder();

        sb.append("02");

        sb.append(String.format("%02X", v));

        sb.append(b ? "60" : "61");

        sb.append("00000000");
        return sb.toString();
    }
    /**
     * Packs each flag array into one byte after the fixed 0201 prefix. Element 0 becomes the most
     * significant bit, entries past the eighth are ignored and missing ones stay 0. For example
     * flags1 = {true, false, true} gives the bit string 10100000, which is A0. Both arrays must be
     * non-null because their lengths are read.
     */
    public static String devdata_ble_02_v2(boolean[] flags1, boolean[] flags2) {
        StringBuilder sb = new StringBuilder();

        sb.append("0201");

        StringBuilder r1 = new StringBuilder();
        r1.append("00000000");
        StringBuilder r2 = new StringBuilder();
        r2.append("00000000");

        int min1 = Math.min(flags1.length, 8);
        int min2 = Math.min(flags2.length, 8);

        for (int i=0; i<min1; i++) {
            r1.replace(i, i+1, flags1[i] ? "1" : "0");
        }

        for (int i=0; i<min2; i++) {
            r2.replace(i, i+1, flags2[i] ? "1" : "0");
        }

        // Each 8-character bit string parses to a value from 0 to 255, so %02X always yields
        // exactly two digits here.
        sb.append(String.format("%02X", Integer.parseInt(r1.toString(), 2)));
        sb.append(String.format("%02X", Integer.parseInt(r2.toString(), 2)));

        return sb.toString();
    }

    /**
     * Returns 0301, then 60 for true or 61 for false, then four zero bytes; true gives
     * 03016000000000.
     */
    public static String devdata_ble_03(boolean b) {
        StringBuilder sb = new StringBuilder();

        sb.append("0301");
        sb.append(b ? "60" : "61");
        sb.append("00000000");

        return sb.toString();
    }

    /**
     * Builds 0401, 01 for true or 02 for false, one hex digit of i, a 0 digit and three zero
     * bytes; true with i=5 gives 04010150000000. %01X sets only a minimum width, so an i above 15
     * adds digits and lengthens the result.
     */
    public static String devdata_ble_04(boolean b, int i) {
        StringBuilder sb = new StringBuilder();

        sb.append("0401");
        sb.append(b ? "01" : "02");
        sb.append(String.format("%01X", i));
        sb.append("0");
        sb.append("000000");

        return sb.toString();
    }
    /**
     * RGB 调光
     */
   public static String devdata_ble_0B(String type, int model, int l, int r, int g, int b) {
        StringBuilder sb = new StringBuilder();

        sb.append("0B");

        sb.append("01");

        switch (type) {
            case "mode cycle cw"://渐变
                sb.append("37");
                break;
            case "mode breathe"://追光  呼吸
                sb.append("36");
                break;
            case "mode cycle rgb"://变彩
                sb.append("38");
                break;
            case "on":
            case "on cw"://白光
                sb.append("31");
                break;
            case "on rgb"://彩光
                sb.append("30");
                break;
            default:
                sb.append("02");
        }

        sb.append(String.format("%01X", model));

        sb.append(String.format("%01X", l));

        sb.append(String.format("%02X", r));
        sb.append(String.format("%02X", g));
        sb.append(String.format("%02X", b));

        return sb.toString();
    }

   /**
    * Encodes 0D01, 01 for true or 02 for false, group and l as one hex digit each, then three zero
    * bytes; true with group 2 and l 7 gives 0D010127000000.
    */
   public static String devdata_ble_0D(boolean b, int group, int l) {
        StringBuilder sb = new StringBuilder();

        sb.append("0D");
        sb.append("01");
        sb.append(b ? "01" : "02");
        sb.append(String.format("%01X", group));
        sb.append(String.format("%01X", l));
        sb.append("000000");

        return sb.toString();
    }

    /**
     * RGBW调光
     */
   public static String devdata_ble_0F(String type, int l, int r, int g, int b) {
        StringBuilder sb = new StringBuilder();

        sb.append("0F");

        sb.append("01");

        switch (type) {
            case "mode cycle rgb":
                sb.append("38");
                break;
            case "on rgb":
            case "on":
                sb.append("30");
                break;
            case "mode breathe":
                sb.append("36");
                break;
            default:
                sb.append("02");
        }

        sb.append(String.format("%01X", l));
        // The fixed 0 fills the low half of the byte whose high half is l, which keeps the three
        // colour bytes on byte boundaries.
        sb.append("0");

        sb.append(String.format("%02X", r));
        sb.append(String.format("%02X", g));
        sb.append(String.format("%02X", b));

        return sb.toString();
    }

   /**
    * Builds 140100, then A1 or A0 for uart_on, a mode byte (B1 cool, B2 air supply, B0 heat,
    * otherwise 00), a speed byte from uart_heat (unknown labels give 00), and temp as two hex
    * digits. For example true, 26, "mode cool", "speed high" gives 140100A1B1A11A.
    */
   public static String devdata_ble_14(boolean uart_on, int temp, String mode, String uart_heat) {
        StringBuilder sb = new StringBuilder();

        sb.append("14");
        sb.append("0100");

        sb.append(uart_on ? "A1" : "A0");

        switch (mode) {
            case "mode cool":
                sb.append("B1");
                break;
            case "mode airsupply":
                sb.append("B2");
                break;
            case "mode heat":
                sb.append("B0");
                break;
            default:
                sb.append("00");
        }

        switch (uart_heat) {
            case "speed high":
                sb.append("A1");
                break;
            case "speed auto":
                sb.append("A0");
                break;
            case "speed middle":
                sb.append("A2");
                break;
            case "speed low":
                sb.append("A3");
                break;
            default:
                sb.append("00");
        }

        sb.append(String.format("%02X", temp));

        return sb.toString();
    }

    /**
     * The open, close and pause commands share the prefix 1E8A0011 and differ only in the last
     * byte: 01 open, 02 close, 03 pause.
     */
    public static String devdata_ble_1E_open() {
        StringBuffer sb = new StringBuffer();

        sb.append("1E8A");
        sb.append("001101");

        return sb.toString();
    }

    public static String devdata_ble_1E_close() {
        StringBuffer sb = new StringBuffer();

        sb.append("1E8A");
        sb.append("001102");

        return sb.toString();
    }

    public static String devdata_ble_1E_pause() {
        StringBuffer sb = new StringBuffer();

        sb.append("1E8A");
        sb.append("001103");

        return sb.toString();
    }

    /**
     * Appends command byte 07, p as two hex digits and a trailing zero byte; p=50 gives
     * 1E8A0011073200. A p above 255 or below 0 changes the width of the field.
     */
    public static String devdata_ble_1E_percentage(int p) {
        StringBuffer sb = new StringBuffer();

        sb.append("1E8A");
        sb.append("001107");
        sb.append(String.format("%02X", p));
        sb.append("00");

        return sb.toString();
    }

    /**
     * Maps a motor label to the bytes after 1E8A: 0013 plus a code whose high digit picks the
     * group (1 direction, 2 speed, 3 set limit, 4 delete limit, 5 mode, 6 pull) and whose low
     * digit picks the choice. Unknown labels give 000000, so every result is ten characters long.
     */
    public static String devdata_ble_1E_ohter(String mode) {
        StringBuffer sb = new StringBuffer();

        sb.append("1E8A");
        switch (mode) {
            case "motor set direction positive":
                sb.append("001311");
                break;
            case "motor set direction negative":
                sb.append("001312");
                break;
            case "speed high":
                sb.append("001321");
                break;
            case "speed middle":
                sb.append("001322");
                break;
            case "speed low":
                sb.append("001323");
                break;
            case "motor set limit top":
                sb.append("001331");
                break;
            case "motor set limit center":
                sb.append("001332");
                break;
            case "motor set limit bottom":
                sb.append("001333");
                break;
            case "motor delete limit top":
                sb.append("001341");
                break;
            case "motor delete limit center":
                sb.append("001342");
                break;
            case "motor delete limit bottom":
                sb.append("001343");
                break;
            case "motor set mode jog":
                sb.append("001351");
                break;
            case "motor set mode linkage":
                sb.append("001352");
                break;
            case "motor set pull open":
                sb.append("001361");
                break;
            case "motor set pull close":
                sb.append("001362");
                break;
            default:
                sb.append("000000");
        }

        return sb.toString();
    }

    /**
     * Returns 2301 followed by 8080000000 when b is true or 8000000000 when false, so the two
     * results differ only in the second byte of the tail.
     */
    public static String devdata_ble_23(boolean b) {
        StringBuilder sb = new StringBuilder();

        sb.append("2301");
        sb.append(b ? "8080000000" : "8000000000");

        return sb.toString();
    }

    /**
     * Encodes four label strings into one flag byte and one 16-bit word behind the prefix 03,
     * giving eight hex characters. The flag byte marks which field work_mode targets: bit string
     * position 0 for direction, 1 for mode, 2 for speed, and 3 for on, off, recharge or search.
     * The word holds the direction code in its top 3 bits, the mode code in the next 3, speed in
     * 2, the work state in 2, and six zero bits at the bottom.
     */
    public static String devdata_ble_28(String work_mode, String direction, String mode, String speed) {
        StringBuilder sb = new StringBuilder();

        sb.append("03");

        StringBuilder r1 = new StringBuilder();
        r1.append("00000000");
        StringBuilder r2 = new StringBuilder();
        r2.append("0000000000000000");

        r1.replace(0, 1, work_mode.equals("direction") ? "1" : "0");
        r1.replace(1, 2, work_mode.equals("mode") ? "1" : "0");
        r1.replace(2, 3, work_mode.equals("speed") ? "1" : "0");
        r1.replace(3, 4, (work_mode.equals("on") || work_mode.equals("off") || work_mode.equals("mode recharge") || work_mode.equals("mode search")) ? "1" : "0");

        switch (direction) {
            case "direction forward":
                r2.replace(0, 3, "001");
                break;
            case "direction back":
                r2.replace(0, 3, "010");
                break;
            case "direction left":
                r2.replace(0, 3, "011");
                break;
            case "direction right":
                r2.replace(0, 3, "100");
                break;
            default:
                r2.replace(0, 3, "000");
        }

        switch (mode) {
            case "mode adge":
                r2.replace(3, 6, "001");
                break;
            case "mode fixed point":
                r2.replace(3, 6, "010");
                break;
            case "mode random":
                r2.replace(3, 6, "011");
                break;
            default:
                r2.replace(3, 6, "000");
        }

        // Only high and middle have codes; "speed low" and any other label share 00.
        switch (speed) {
            case "speed high":
                r2.replace(6, 8, "10");
                break;
            case "speed middle":
                r2.replace(6, 8, "01");
                break;
            default:
                r2.replace(6, 8, "00");
        }

        // "on" falls to the default 00 here, so it differs from an unrecognised work_mode only
        // through flag bit 3 in r1.
        switch (work_mode) {
            case "off":
                r2.replace(8, 10, "01");
                break;
            case "mode search":
                r2.replace(8, 10, "11");
                break;
            case "mode recharge":
                r2.replace(8, 10, "10");
                break;
            default:
                r2.replace(8, 10, "00");
        }

        // For example work_mode "off", "direction left", "mode random" and "speed high" give r1
        // 00010000 (10) and r2 0110111001000000 (6E40), so the result is 03106E40.
        sb.append(String.format("%02X", Integer.parseInt(r1.toString(), 2)));
        sb.append(String.format("%04X", Integer.parseInt(r2.toString(), 2)));

        return sb.toString();
    }

    /**
     * 空调
     */
    public static String devdata_ble_2A(boolean on_off, int temp, String mode, String speed, String direction) {
        StringBuilder sb = new StringBuilder();

        sb.append("2A010101");

        // r1 starts with the on_off bit; the temperature nibble is then inserted in front and the
        // mode bits appended after, so the order of these three steps fixes the bit layout.
        StringBuilder r1 = new StringBuilder(on_off ? "1" : "0");

        switch (temp) {
            case 16:
                r1.insert(0, "0000");
                break;
            case 17:
                r1.insert(0, "0001");
                break;
            case 18:
                r1.insert(0, "0010");
                break;
            case 19:
                r1.insert(0, "0011");
                break;
            case 20:
                r1.insert(0, "0100");
                break;
            case 21:
                r1.insert(0, "0101");
                break;
            case 22:
                r1.insert(0, "0110");
                break;
            case 23:
                r1.insert(0, "0111");
                break;
            case 24:
                r1.insert(0, "1000");
                break;
            case 25:
                r1.insert(0, "1001");
                break;
            case 26:
                r1.insert(0, "1010");
                break;
            case 27:
                r1.insert(0, "1011");
                break;
            case 28:
                r1.insert(0, "1100");
                break;
            case 29:
                r1.insert(0, "1101");
                break;
            case 30:
                r1.insert(0, "1110");
                break;
            default:
                r1.insert(0, "0000");
                break;
        }

        switch (mode) {
            case "mode heat":
                r1.append("100");
                break;
            case "mode dehumidification":
                r1.append("010");
                break;
            case "mode airsupply":
                r1.append("011");
                break;
            case "mode auto":
                r1.append("000");
                break;
            default:
                // Any mode not named above uses 001.
                r1.append("001");
                break;
        }

        StringBuilder r2 = new StringBuilder();

        switch (speed) {
            case "speed high":
                r2.append("11");
                break;
            case "speed middle":
                r2.append("10");
                break;
            case "speed low":
                r2.append("01");
                break;
            case "speed auto":
                r2.append("00");
                break;
            default:
                r2.append("00");
                break;
        }

        switch (direction) {
            case "direction left right":
                r2.insert(0,"1000");
                break;
            case "direction stop":
                r2.insert(0,"0000");
                break;
            default:
                r2.insert(0,"0001");
                break;
        }
        // Adding the two leading zeros after the direction insert completes an 8-bit string of 2 +
        // 4 + 2 bits.
        r2.insert(0,"00");

        sb.append(String.format("%02X", Integer.parseInt(r1.toString(), 2)));
        sb.append(String.format("%02X", Integer.parseInt(r2.toString(), 2)));

        sb.append("00");
        sb.append(String.format("%02X", temp));

        return sb.toString();
    }

    /**
     * Returns 2A0104, then 01 for on or 00 for off.
     */
    public static String devdata_ble_2A_set_pilot_lamp(boolean on_off) {
        StringBuilder sb = new StringBuilder();

        sb.append("2A0104");

        sb.append(on_off ? "01" : "00");

        return sb.toString();
    }

    /**
     * Writes v as a 16-bit value with the low byte first: v=4660 formats to 1234 and yields
     * 2A01023412. The byte swap relies on v being 0 to 65535, so that the formatted string has
     * exactly four digits.
     */
    public static String devdata_ble_2A_set_code(int v) {
        StringBuilder sb = new StringBuilder();

        String hex_str = String.format("%04X", v);
        sb.append("2A0102");
        sb.append(hex_str.substring(2, 4));
        sb.append(hex_str.substring(0, 2));

        return sb.toString();
    }

    /**
     * Appends current_temp as two hex digits after 2A0103; 30 gives 2A01031E.
     */
    public static String devdata_ble_2A_set_protection_temperature(int current_temp) {
        StringBuilder sb = new StringBuilder();

        String hex_str = String.format("%02X", current_temp);
        sb.append("2A0103");
        sb.append(hex_str);

        return sb.toString();
    }
}
