/*
 * Sends a remote-control identifier together with a device data string as a code byte plus a JSON
 * body. getBytes serializes a new instance holding id and devdata and lets encodeCommandString
 * prefix CMDByte. fromBytes skips the first byte, parses the rest into a temporary instance and
 * copies both strings back.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

public class CMD86_RemoteControl extends ClientCommand {

    public static final byte Command = (byte) 0x86;

    private String id;//遥控id
    /**
     * Kept as an uninterpreted string; this class neither parses nor checks its content.
     */
    private String devdata;

    public CMD86_RemoteControl() {
        CMDByte = Command;
    }

    public CMD86_RemoteControl(String id, String devdata) {
        CMDByte = Command;
        this.id = id;
        this.devdata = devdata;
    }


    public String getId() {
        return id;
    }

    public String getDevdata() {
        return devdata;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDevdata(String devdata) {
        this.devdata = devdata;
    }

    /**
     * CMDByte prints as a signed decimal, so the default code 0x86 shows as -122.
     */
    @Override
    public String toString() {
        return "CMD86_RemoteControl{" +
                "id='" + id + '\'' +
                ", devdata='" + devdata + '\'' +
                ", CMDByte=" + CMDByte +
                '}';
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes) {
        // A null array gives null. A non-null array must hold at least the code byte.
        if (bytes == null) return null;
        CMDByte = bytes[0];

        String message = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
        }

        // Both fields are overwritten, and a key missing from the JSON leaves that field null.
        CMD86_RemoteControl remoteControl = ProtocolUtils.getGson().fromJson(message, CMD86_RemoteControl.class);
        this.id = remoteControl.getId();
        this.devdata = remoteControl.getDevdata();
        return this;
    }

    @Override
    public byte[] getBytes() {

        CMD86_RemoteControl remoteControl = new CMD86_RemoteControl(id, devdata);
        String message = ProtocolUtils.getGson().toJson(remoteControl);

        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
        }

        return ProtocolUtils.encodeCommandString(CMDByte, message);
    }
}
