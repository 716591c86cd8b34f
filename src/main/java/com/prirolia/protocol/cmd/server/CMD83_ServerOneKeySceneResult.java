/*
 * Carries the sceneid and result strings under command byte 0x83. getBytes serializes a new
 * instance built from both fields and passes the JSON, with this object's CMDByte, to
 * ProtocolUtils.encodeCommandString. fromBytes takes the first byte as the command byte, parses
 * the rest back into this same class and copies both strings.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

import java.io.Serializable;

public class CMD83_ServerOneKeySceneResult extends ServerCommand implements
        Serializable {

    /**
     * CMDByte
     */
    public static final byte Command = (byte) 0x83;
    /**
     * 场景ID
     */
    private String sceneid;
    /**
     * 结果
     */
    private String result;

    public CMD83_ServerOneKeySceneResult() {
        this.CMDByte = CMD83_ServerOneKeySceneResult.Command;
    }

    /**
     * This constructor sets CMDByte to the command value, so getBytes on an object built this way
     * encodes this command.
     */
    public CMD83_ServerOneKeySceneResult(String sceneid, String result) {
        this.CMDByte = CMD83_ServerOneKeySceneResult.Command;
        this.sceneid = sceneid;
        this.result = result;
    }

    /**
     * @return the command
     */
    public static byte getCommand() {
        // (byte) 0x83 wraps to -125 in a signed byte, and that is the value returned here.
        return Command;
    }

    @Override
    public byte[] getBytes() {
        // The copy's CMDByte is always 0x83; this object's CMDByte may have been replaced by
        // fromBytes with the received byte.
        CMD83_ServerOneKeySceneResult cmd = new CMD83_ServerOneKeySceneResult(
                sceneid, result);
        String json = ProtocolUtils.getGson().toJson(cmd);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName()
                    + "Generate JSON string is :\n" + json, 0);

        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 result
     *
     * @return result
     */
    public String getResult() {
        return result;
    }

    /**
     * 获取 sceneid
     *
     * @return sceneid
     */
    public String getSceneid() {
        return sceneid;
    }

    /**
     * 设置 result
     *
     * @param result
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 设置 sceneid
     *
     * @param sceneid
     */
    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    @Override
    public String toString() {
        // CMDByte prints as a signed decimal, so 0x83 appears as -125.
        return "CMD83_ServerOneKeySceneResult{" +
                "sceneid='" + sceneid + '\'' +
                ", result='" + result + '\'' +
                ", CMDByte=" + CMDByte +
                '}';
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        // An empty array throws ArrayIndexOutOfBoundsException here.
        this.CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName()
                    + "Read JSON string is :\n" + json, 0);

        // Gson uses this class's no-argument constructor for the temporary. It returns null when
        // nothing follows the command byte, and the next line then throws NullPointerException.
        CMD83_ServerOneKeySceneResult temp = ProtocolUtils.getGson().fromJson(
                json, CMD83_ServerOneKeySceneResult.class);
        this.sceneid = temp.getSceneid();
        this.result = temp.getResult();
        return this;
    }

}
