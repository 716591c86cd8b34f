// Stand-in for the sound-wave encoder voice.encoder.DataEncoder of the VStarcam camera SDK (vendor jar, not served by
// any registry). Own encoding: the MAC bytes and the password's UTF-8 bytes, each byte as two hex digits, with a
// length byte before the password; VoicePlayer plays one tone per digit.
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    public static String encodeMacWiFi(byte[] mac, String pwd) {
        byte[] password = pwd.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) sb.append(String.format("%02x", b & 0xff));
        sb.append(String.format("%02x", password.length & 0xff));
        for (byte b : password) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
