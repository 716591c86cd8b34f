/*
 * Packs a token, a name and a code into a code byte plus a JSON body. getBytes serializes a new
 * instance built from the three fields and prefixes CMDByte through encodeCommandString. fromBytes
 * strips the first byte, parses the rest and reads the three private fields straight off the
 * parsed instance, since the class has no getters.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

public class CMD8E_UnregisterWithCode extends ClientCommand {

    public static final byte Command = (byte) 0x8E;

    private String token;
    private String name;
    private String code;


    public CMD8E_UnregisterWithCode() {
        CMDByte = Command;
    }

    public CMD8E_UnregisterWithCode(String token, String name, String code) {
        CMDByte = Command;
        this.token = token;
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        // The labels are joined with no separators, so token a, name b and code c print as
        // token:aname:bcode:c.
        return "token:" + token + "name:" + name + "code:" + code;
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        CMDByte = bytes[0];

        String message = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
        }

        // All three fields are replaced, and any field absent from the JSON ends up null.
        CMD8E_UnregisterWithCode cmd8E_unregisterWithCode = ProtocolUtils.getGson().fromJson(message, CMD8E_UnregisterWithCode.class);
        code = cmd8E_unregisterWithCode.code;
        name = cmd8E_unregisterWithCode.name;
        token = cmd8E_unregisterWithCode.token;
        return this;
    }

    @Override
    public byte[] getBytes() {
        CMD8E_UnregisterWithCode cmd8E_unregisterWithCode = new CMD8E_UnregisterWithCode(token, name, code);
        String message = ProtocolUtils.getGson().toJson(cmd8E_unregisterWithCode);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, message);
    }

}
