/*
 * Builds fixed-layout byte frames for gate commands. Each frame starts with a one-byte command
 * code and then the first four bytes of mac. The three password builders add a 15-byte field taken
 * from a string padded with '0' characters. setChangePas and remotePasOpenGate also put a length
 * byte at index 20 and follow it with that many bytes from a second string, while canOpenGate
 * sends only code, mac and a type byte. Callers must pass a mac of at least four bytes, or
 * System.arraycopy throws.
 */
package com.prirolia.sdk.control.Utils;

public class GateDataUtils {

    /**
     * Shared scratch byte for the command code. The builders use their own local array instead.
     */
    public static byte[] head = {(byte) 0};

    /**
     * 一次性开门
     *
     * @param mac
     * @param sendPas
     */
    public static byte[] oneShotOpenGate(byte[] mac, String sendPas) {
        // Null or empty input keeps fifteen '0' characters. Shorter input is right-padded with
        // '0', so "123" becomes "123000000000000", and longer input is cut to its first 15 bytes
        // by the copy into sendByte.
        String pas = "000000000000000";
        if (sendPas != null && !"".equals(sendPas)) {
            pas = sendPas;
            if (pas.length() < 15) {
                int count = pas.length();
                for (int i = 0; i < (15 - count); i++) {
                    pas = pas + "0";
                }
            }
        }
        byte[] password = pas.getBytes();
        byte[] sendByte = new byte[20];
        byte[] head = {(byte) 0xa0};
        System.arraycopy(head, 0, sendByte, 0, 1);
        System.arraycopy(mac, 0, sendByte, 1, 4);
        System.arraycopy(password, 0, sendByte, 5, 15);
        return sendByte;
    }

    /**
     * 修改密码
     *
     * @param mac
     * @param changePas String
     * @param oldPas    String
     * @return
     */
    public static byte[] setChangePas(byte[] mac, String changePas, String oldPas) {
        String old = "000000000000000";
        if (oldPas != null && !"".equals(oldPas)) {
            old = oldPas;
            if (old.length() < 15) {
                int count = old.length();
                for (int i = 0; i < (15 - count); i++) {
                    old = old + "0";
                }
            }
        }
        byte[] password = old.getBytes();
        byte[] change = changePas.getBytes();
        // The frame is 21 header bytes plus the new password. For changePas "1234" that is 25
        // bytes: code, 4 mac bytes, 15 old-password bytes, the length 4, then the bytes of "1234".
        // A null changePas throws NullPointerException.
        byte[] sendByte = new byte[change.length + 21];
        byte[] head = {(byte) 0xa2};
        System.arraycopy(head, 0, sendByte, 0, 1);
        System.arraycopy(mac, 0, sendByte, 1, 4);
        System.arraycopy(password, 0, sendByte, 5, 15);
        // The length is stored in a single byte, so only lengths up to 255, read unsigned, fit.
        sendByte[20] = (byte) change.length;
        System.arraycopy(change, 0, sendByte, 21, change.length);
        return sendByte;
    }

    /**
     * 远程密码开门
     *
     * @param mac
     * @param sendPas String
     * @param oldPas  String
     * @return
     */
    public static byte[] remotePasOpenGate(byte[] mac, String sendPas, String oldPas) {
        String old = "000000000000000";
        if (oldPas != null && !"".equals(oldPas)) {
            old = oldPas;
            if (old.length() < 15) {
                int count = old.length();
                for (int i = 0; i < (15 - count); i++) {
                    old = old + "0";
                }
            }
        }
        byte[] password = old.getBytes();
        byte[] sendPass = sendPas.getBytes();
        // Uses the same 21-byte header as setChangePas, with the bytes of sendPas as the trailing
        // variable-length part.
        byte[] sendByte = new byte[sendPass.length + 21];
        byte[] head = {(byte) 0xa1};
        System.arraycopy(head, 0, sendByte, 0, 1);
        System.arraycopy(mac, 0, sendByte, 1, 4);
        System.arraycopy(password, 0, sendByte, 5, 15);
        sendByte[20] = (byte) sendPass.length;
        System.arraycopy(sendPass, 0, sendByte, 21, sendPass.length);
        return sendByte;
    }

    /**
     * 查询是否支持开门
     *
     * @param type
     * @param mac
     * @return
     */
    public static byte[] canOpenGate(byte type, byte mac[]) {
        // Always six bytes: code 0xa3, mac[0] to mac[3], then type, with no password field.
        byte[] sendByte = new byte[6];
        sendByte[0] = (byte) 0xa3;
        sendByte[1] = mac[0];
        sendByte[2] = mac[1];
        sendByte[3] = mac[2];
        sendByte[4] = mac[3];
        sendByte[5] = type;
        return sendByte;
    }

}
