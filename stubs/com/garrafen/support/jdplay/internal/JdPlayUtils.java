// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.internal.JdPlayUtils (a device vendor's SDK
// that no registry serves): the digest of a play list, and a phone-local song path as the speaker fetches it.
package com.garrafen.support.jdplay.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JdPlayUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No media server runs on the phone here, so a local path is handed on as it is.
     */
    public static String convertDmsUrl(String path) {
        return path;
    }
}
