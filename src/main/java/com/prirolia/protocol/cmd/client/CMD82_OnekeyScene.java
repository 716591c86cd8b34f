/*
 * Wraps a single scene identifier as a command code byte followed by a JSON body. getBytes
 * serializes a fresh instance holding only sceneid through the shared Gson and prefixes CMDByte
 * via encodeCommandString. fromBytes strips the first byte, parses the remainder and copies
 * sceneid back, returning this same object.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

public class CMD82_OnekeyScene extends ClientCommand {
    public static final byte Command = (byte) 0x82;

    public static byte getCommand() {
        return Command;
    }

    private String sceneid;

    public String getSceneid() {
        return sceneid;
    }
    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public CMD82_OnekeyScene() {
        CMDByte = Command;
    }

    public CMD82_OnekeyScene(String sceneid) {
        CMDByte = Command;
        this.sceneid = sceneid;
    }

    @Override
    public String toString() {
        return "CMD82_OnekeyScene{" +
                "sceneid='" + sceneid + '}';
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes) {
        // A null array gives null. A non-null array must hold at least the code byte, which is
        // read before the body.
        if (bytes == null) return null;
        CMDByte = bytes[0];
        CMDByte = bytes[0];
        String message = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
        }

        // Only sceneid is taken from the parsed copy, and a body without that key leaves it null.
        CMD82_OnekeyScene pack = ProtocolUtils.getGson().fromJson(message, CMD82_OnekeyScene.class);
        sceneid = pack.getSceneid();

        return this;
    }

    @Override
    public byte[] getBytes() {
        CMD82_OnekeyScene pack = new CMD82_OnekeyScene(sceneid);
        String message = ProtocolUtils.getGson().toJson(pack);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, message);
    }
}
