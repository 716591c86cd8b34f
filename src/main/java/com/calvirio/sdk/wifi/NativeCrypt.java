/*
 * Turns encrypted IR code strings into byte frames for sending, using AES/CBC from javax.crypto
 * and Android's Base64, alongside native methods loaded from the crypt library. getCmdBytes picks
 * a packing by the code's prefix. getZipOne or getZipTwo then decrypts through aesDecrypt and
 * packs the payload, and getCmdBytes wraps the result in a fixed 900-byte frame. aesEncrypt and
 * aesEncrypt2 encrypt strings in the other direction, each with its own key and IV pair.
 */
package com.calvirio.sdk.wifi;

import android.util.Base64;

import com.calvirio.sdk.utils.Logger;
import com.calvirio.sdk.utils.Utility;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class NativeCrypt {
    static {
        // Runs once when the class loads. A missing library throws UnsatisfiedLinkError at that
        // point, before any method can run.
        System.loadLibrary("crypt");
    }

    native String encode(int[] data);

    native String simpleEncode(String key);

    native String simpleDecode(String key);

    native String decode(String code);

    /**
     * Key and IV for aesDecrypt and aesEncrypt. Their bytes come from the platform default
     * charset, and AES needs a key of 16, 24 or 32 bytes and an IV of 16 bytes.
     */
    String key = "AES_KEY_16_CHARS";
    String iv = "AES_IV__16_CHARS";

    /**
     * Decrypts an encoded IR code and packs it in compressed format 1.
     *
     * @param id  encoded code, the first two characters are kept as they are
     * @param lab appends "N" when true, "K" otherwise
     * @return repeat byte, format byte, then the packed data
     */
    byte[] getZipOne(String id, boolean lab) {
        Logger.q("getZipOne", "rcd:" + id);
        // The first two characters stay in plain text. Only the rest is Base64-decoded and then
        // decrypted.
        String key = id.substring(0, 2);
        String s2 = aesDecrypt(Base64.decode(id.substring(2), Base64.DEFAULT));
        // The plain prefix replaces the two leading decrypted characters.
        String s1 = key + s2.substring(2);
        Logger.q("getZipOne", "oneValue:" + s1);
        s1 += lab ? "N" : "K";
        // Each non-overlapping run of ffff becomes one Y, shortening the text before it becomes
        // bytes.
        s1 = s1.replaceAll("ffff", "Y");
        // Characters 2 and 3 are read as hex for the leading byte. Example: 0A gives 10, and a
        // non-hex pair throws NumberFormatException.
        int dataLen = Integer.parseInt(s1.substring(2, 4), 16);
        byte[] data = s1.substring(4).getBytes();
        byte[] data1 = new byte[data.length + 2];
        data1[0] = (byte) dataLen;
        data1[1] = 1;
        // XORs each payload byte with its own position and keeps the low 8 bits. Example: 'b' (98)
        // at position 3 becomes 'a' (97).
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ i);
        }
        System.arraycopy(data, 0, data1, 2, data.length);
        Logger.q("getZipOne", "data:" + new String(data1));
        return data1;
    }

    /**
     * Decrypts an encoded IR code and packs it in compressed format 2.
     *
     * @param id  encoded code
     * @param lab appends two trailing zero bytes when true
     * @return repeat byte, format byte, then the packed data
     */
    byte[] getZipTwo(String id, boolean lab, int length) {
        // Unlike getZipOne, this sets the leading characters to 01 after decryption, whatever the
        // input prefix was.
        String d = "01" + aesDecrypt(Base64.decode(id.substring(2), Base64.DEFAULT)).substring(2);
        // The repeat count comes from hex characters 2 and 3. The remainder is turned into bytes
        // by Utility.string2Byte.
        int repeat = Integer.parseInt(d.subSequence(2, 4).toString(), 16);
        int len = 4;
        byte[] data = Utility.string2Byte(d.substring(4));
        int cou;
        if (lab) {
            // With lab the array grows by four bytes. The two explicit writes below, together with
            // Java's zero-filled new arrays, leave all four at zero.
            cou = (2 + data.length + len);
        } else {
            cou = (2 + data.length);
        }
        byte[] zip_ = new byte[cou];
        System.arraycopy(data, 0, zip_, 2, data.length);
        zip_[0] = (byte) repeat;
        zip_[1] = 2;
        if (lab) {
            zip_[cou - 2] = 0;
            zip_[cou - 1] = 0;
        }
        return zip_;
    }

    /**
     * AES encryption with a second key, result as Base64 without whitespace
     *
     * @param plainText
     * @return
     */
    String aesEncrypt2(String plainText) {
        try {
            String sKey = "AES_KEY2_16CHARS";
            String ivParameter = "AES_IV2_16_CHARS";
            Key key = new SecretKeySpec(sKey.getBytes(), "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);// 初始化
            byte[] results = cipher.doFinal(plainText.getBytes("UTF-8"));
            byte[] b64 = Base64.encode(results, Base64.DEFAULT);
            String base64 = new String(b64, "UTF-8");
            // Base64.DEFAULT inserts line breaks. This pattern strips all whitespace and also any
            // asterisk characters, and any exception makes the method return null.
            return base64.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            Logger.d("NativeCrypt", "postMethod: e is " + e);
        }
        return null;
    }

    byte[] getCmdBytes(byte[] temp) {
        // The frame is 900 bytes: three fixed header bytes, then the payload from offset 3, with
        // the rest left zero. A payload longer than 897 bytes makes arraycopy throw.
        byte[] zip = new byte[2 + 3 + 895];
        zip[0] = 89;
        zip[1] = 75;
        zip[2] = 17;
        System.arraycopy(temp, 0, zip, 2 + 1, temp.length);
        return zip;
    }

    byte[] getCmdBytes(String id) {
        byte[] data;
        // Codes starting with 01 use format 1 and everything else uses format 2, both with lab
        // set.
        int type = id.startsWith("01") ? 1 : 2;
        if (type == 1) {
            data = getZipOne(id, true);
        } else {
            data = getZipTwo(id, true, 0);
        }
        // Two zero bytes go ahead of the packed data, so the frame carries them at offsets 3 and
        // 4, followed by the lead byte and the format byte.
        byte[] temp = new byte[2 + data.length];
        System.arraycopy(data, 0, temp, 2, data.length);
        temp[0] = 0;
        temp[1] = 0;
        byte[] zip = new byte[2 + 3 + 895];
        zip[0] = 89;
        zip[1] = 75;
        zip[2] = 17;
        System.arraycopy(temp, 0, zip, 2 + 1, 2 + data.length);
        return zip;
    }

    /**
     * Decrypts with PKCS5 padding, falling back to no padding.
     *
     * @param data
     * @return
     */
    String aesDecrypt(byte[] data) {
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");//"算法/模式/补码方式"
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] bys = cipher.doFinal(data);
            result = new String(bys, "UTF-8");
            // trim drops leading and trailing characters up to space, including the zero bytes
            // that a NoPadding decrypt can leave.
            result = result.trim();
        } catch (Exception e) {
            Logger.d("NativeCrypt", "postMethod: e is " + e);
            // Any failure of the padded decrypt, not only bad padding, falls through to NoPadding,
            // which needs input in whole 16-byte blocks.
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");//"算法/模式/补码方式"
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] bys = cipher.doFinal(data);
                result = new String(bys, "UTF-8");
                result = result.trim();
            } catch (Exception e1) {
                Logger.d("NativeCrypt", "postMethod: e2 is " + e1);
                // If both attempts fail, the error surfaces as IllegalArgumentException carrying
                // the second cause.
                throw new IllegalArgumentException("Unable to decrypt code", e1);
            }
        }
        return result;
    }

    /*加密*/
    public String aesEncrypt(String str) {
        try {
            // Uses the same scheme as aesEncrypt2 but with the key and iv fields, so aesDecrypt
            // can reverse it after Base64 decoding.
            Key key = new SecretKeySpec(this.key.getBytes(), "AES");
            //算法/模式/补码方式
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(this.iv.getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));
            byte[] b64 = Base64.encode(bytes, Base64.DEFAULT);
            String base64 = new String(b64, "UTF-8");
            return base64.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            Logger.d("NativeCrypt", "postMethod: e is " + e);
        }
        return null;
    }
}
