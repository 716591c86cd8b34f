/*
 * Builds the byte frames for door commands. Each frame is an opcode byte, then the first 4 bytes
 * of the caller's command array. For opcodes 0xa0 to 0xa2 a fixed 15-byte password field follows,
 * sometimes with a length-prefixed string. Opcode 0xa3 gets a single value byte instead. The first
 * three builders write their opcode into the shared static head array and copy it from there.
 */
package com.prirolia.util;

public class GateDataUtils {
    /**
     * One-byte scratch buffer. Each of the first three builders overwrites it before copying, so
     * its initial 0x00 is never put into a frame.
     */
    public static byte[] head = {0x00};

    /**
     * 外置键盘开门  0xa0[1byte]+cmd[4byte]+password[15byte]
     */
    public static byte[] oneShotOpenGate(byte[] command, String password) {
        // A null or empty password becomes fifteen '0' characters. A shorter one is right-padded,
        // so "1234" becomes "123400000000000". A longer one is cut to its first 15 bytes by the
        // copy below, and padding to 15 characters always yields at least 15 bytes.
        if (password == null || "".equals(password)) {
            password = "000000000000000";
        } else {
            if (password.length() < 15) {
                int size = password.length();
                for (int i = 0; i < (15 - size); i++) {
                    password += "0";
                }
            }
        }
        byte[] passwordbyte = password.getBytes();
        head[0] = (byte) 0xa0;
        byte[] bytes = new byte[1 + 4 + 15];
        System.arraycopy(head, 0, bytes, 0, 1);
        // command must hold at least 4 bytes, and only its first four are used.
        System.arraycopy(command, 0, bytes, 1, 4);
        System.arraycopy(passwordbyte, 0, bytes, 5, 15);
        return bytes;
    }

    /**
     * 秘钥开门.  0xa1[1byte]+cmd[4byte]+password[15byte]+length(secrect)+sercret
     */
    public static byte[] remotePasOpenGate(byte[] command, String s, String password) {

        if (password == null || "".equals(password)) {
            password = "000000000000000";
        } else {
            if (password.length() < 15) {
                int size = password.length();
                for (int i = 0; i < (15 - size); i++) {
                    password += "0";
                }
            }
        }
        byte[] passwordbyte = password.getBytes();
        byte[] contentByte = s.getBytes();
        head[0] = (byte) 0xa1;
        byte[] bytes = new byte[1 + 4 + 15 + 1 + contentByte.length];
        System.arraycopy(head, 0, bytes, 0, 1);
        System.arraycopy(command, 0, bytes, 1, 4);
        System.arraycopy(passwordbyte, 0, bytes, 5, 15);
        // The length is stored in one byte, so only its low 8 bits are kept: a 300-byte string is
        // recorded as 44, though all 300 bytes are still appended.
        bytes[20] = (byte) contentByte.length;
        System.arraycopy(s.getBytes(), 0, bytes, 21, contentByte.length);
        return bytes;
    }

    /**
     * 修改开门密码. 0xa2[1byte]+command[4byte]+newPas[15byte]+length(passWord)+passWord
     */

    public static byte[] setChangePas(byte[] instruct, String passWord, String newPas) {
        // newPas fills the 15-byte field and passWord becomes the length-prefixed tail, so
        // passWord must not be null.
        if (newPas == null || "".equals(newPas)) {
            newPas = "000000000000000";
        } else {
            if (newPas.length() < 15) {
                int size = newPas.length();
                for (int i = 0; i < (15 - size); i++) {
                    newPas += "0";
                }
            }
        }
        byte[] passwordbyte = newPas.getBytes();
        byte[] contentByte = passWord.getBytes();
        head[0] = (byte) 0xa2;
        byte[] bytes = new byte[1 + 4 + 15 + 1 + contentByte.length];
        System.arraycopy(head, 0, bytes, 0, 1);
        System.arraycopy(instruct, 0, bytes, 1, 4);
        System.arraycopy(passwordbyte, 0, bytes, 5, 15);
        bytes[20] = (byte) contentByte.length;
        System.arraycopy(passWord.getBytes(), 0, bytes, 21, contentByte.length);
        return bytes;
    }

    /**
     * 判断门是否可以开
     */
    public static byte[] canOpenGate(byte value, byte[] mbyte) {
        // Six bytes with no password field: opcode, the first four bytes of mbyte, then value.
        byte[] data = new byte[1 + 4 + 1];
        data[0] = (byte) 0xa3;
        data[1] = mbyte[0];
        data[2] = mbyte[1];
        data[3] = mbyte[2];
        data[4] = mbyte[3];
        data[5] = value;
        return data;
    }

}
