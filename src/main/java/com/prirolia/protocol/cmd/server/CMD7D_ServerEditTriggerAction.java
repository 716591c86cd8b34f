/*
 * Wraps a single commandhex string under command byte 0x7D. getBytes serializes a new instance
 * that holds that string and encodes it with this object's CMDByte through
 * ProtocolUtils.encodeCommandString. fromBytes reads the command byte, parses the rest as a
 * CMD7C_Object and keeps only its commandhex.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD7C_Object;

public class CMD7D_ServerEditTriggerAction extends ServerCommand {

    /**
     * 命令类型
     */
    public static final byte Command = (byte) 0x7D;

    /**
     * commandhex
     */
    private String commandhex;

    public CMD7D_ServerEditTriggerAction() {
        this.CMDByte = CMD7D_ServerEditTriggerAction.Command;
    }

    public CMD7D_ServerEditTriggerAction(String commandhex) {
        this.CMDByte = CMD7D_ServerEditTriggerAction.Command;
        this.commandhex = commandhex;
    }


    @Override
    public byte[] getBytes() {
        // The copy always carries CMDByte 0x7D from its constructor. The byte encoded below comes
        // from this object, and fromBytes may have set it to whatever it last read.
        CMD7D_ServerEditTriggerAction cmd = new CMD7D_ServerEditTriggerAction(commandhex);
        String json = ProtocolUtils.getGson().toJson(cmd);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n"
                    + json, 0);

        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 commandhex
     *
     * @return commandhex
     */
    public String getCommandhex() {
        return commandhex;
    }

    /**
     * 设置 commandhex
     *
     * @param commandhex
     */
    public void setCommandhex(String commandhex) {
        this.commandhex = commandhex;
    }

    @Override
    public String toString() {
        return "commandhex:" + commandhex;
    }


    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        this.CMDByte = bytes[0];
        this.CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Read JSON string is :\n"
                    + json, 0);

        // If nothing follows the command byte, Gson yields null and the next line throws
        // NullPointerException; a JSON object that lacks the field leaves commandhex null.
        CMD7C_Object temp = ProtocolUtils.getGson().fromJson(json,
                CMD7C_Object.class);
        this.commandhex = temp.getCommandhex();

        return this;
    }
}
