/*
 * Carries one remote-gateway request or reply as a command code byte followed by a JSON body. The
 * constructors differ only in which identifier and list fields they fill, and every field they
 * skip is left null. getBytes copies all eight payload fields into a fresh instance, serializes
 * that instance with the shared Gson from ProtocolUtils, and hands the code and the text to
 * encodeCommandString. fromBytes reverses this: it parses the text after the first byte and copies
 * each parsed field back into this object.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.RemoteGatewayChannelDevice;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class CMD80_RemoteGateway extends ClientCommand {

    /**
     * Frame code for this command. As a signed Java byte, 0x80 is -128, and that is the value
     * CMDByte holds and any numeric print shows.
     */
    public static final byte Command = (byte) 0x80;

    /**
     * Static, so a dispatcher can read the code without creating an instance.
     */
    public static byte getCommand() {
        return Command;
    }

    /**
     * Gson reads and writes these fields by reflection, so their names are tied to the JSON keys
     * unless the shared Gson is configured otherwise.
     */
    private String act;
    private String gatewayid;
    private String modeid;
    private String devid;
    private String channelid;

    private List<Device> devices;
    private List<RemoteGatewayModel> modes;
    private List<RemoteGatewayChannelDevice> channeldevices;


    /**
     * No-arg constructor used on the decode path. Gson also uses a no-arg constructor when one
     * exists, so the parsed instance gets CMDByte set as well.
     */
    public CMD80_RemoteGateway() {
        CMDByte = Command;
    }

    public CMD80_RemoteGateway(String act, String gatewayid, String modeid, String devid, List<Device> devices, List<RemoteGatewayModel> modes, List<RemoteGatewayChannelDevice> channeldevices) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.devices = devices;
        this.modes = modes;
        this.channeldevices = channeldevices;
    }

    public CMD80_RemoteGateway(String act, String gatewayid, String modeid, String devid, List<Device> devices, List<RemoteGatewayModel> modes) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.devices = devices;
        this.modes = modes;
    }

    public CMD80_RemoteGateway(String act, String gatewayid, List<RemoteGatewayModel> modes) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modes = modes;
    }

    public CMD80_RemoteGateway(String act, String gatewayid) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
    }

    /**
     * This is the only constructor that takes the channel as a number. It is stored as text, so
     * channel 7 becomes "7" and serializes as a JSON string, not a number.
     */
    public CMD80_RemoteGateway(String act, String gatewayid, String modeid, int channel) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.channelid = String.valueOf(channel);
    }

    public CMD80_RemoteGateway(String act, String gatewayid, String modeid) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
    }

    public CMD80_RemoteGateway(String act, String gatewayid, String modeid, String devid) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
    }

    public CMD80_RemoteGateway(String act, String gatewayid, String modeid, String devid, String channelid) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.channelid = channelid;
    }

    /**
     * Sets all eight payload fields. getBytes uses it to copy the whole state before serializing.
     */
    public CMD80_RemoteGateway(String act, String gatewayid, String modeid, String devid, String channelid, List<Device> devices, List<RemoteGatewayModel> modes, List<RemoteGatewayChannelDevice> channeldevices) {
        CMDByte = Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.channelid = channelid;
        this.devices = devices;
        this.modes = modes;
        this.channeldevices = channeldevices;
    }

    public String getAct() {
        return act;
    }

    public String getGatewayid() {
        return gatewayid;
    }

    public String getModeid() {
        return modeid;
    }

    public String getDevid() {
        return devid;
    }

    public String getChannelid() {
        return channelid;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public List<RemoteGatewayModel> getModes() {
        return modes;
    }

    public List<RemoteGatewayChannelDevice> getChanneldevices() {
        return channeldevices;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setGatewayid(String gatewayid) {
        this.gatewayid = gatewayid;
    }

    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setChanneldevices(List<RemoteGatewayChannelDevice> channeldevices) {
        this.channeldevices = channeldevices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setModes(List<RemoteGatewayModel> modes) {
        this.modes = modes;
    }

    @Override
    public String toString() {
        return "CMD80_RemoteGateway{" +
                "act='" + act + '\'' +
                ", gatewayid='" + gatewayid + '\'' +
                ", modeid='" + modeid + '\'' +
                ", devid='" + devid + '\'' +
                ", channelid='" + channelid + '\'' +
                ", devices=" + devices +
                ", modes=" + modes +
                ", channeldevices=" + channeldevices +
                '}';
    }

    /**
     * Returns null for a null array. Otherwise it expects at least one byte, because bytes[0] is
     * read before anything else.
     */
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        CMDByte = bytes[0];

        CMDByte = bytes[0];
        // The body is everything after the code byte, decoded with the platform default charset. A
        // one-byte frame gives an empty string here.
        String message = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
        }

        // Parses into a separate instance and then copies its fields, so this same object is
        // returned. Any key absent from the JSON becomes null here and overwrites the value held
        // before.
        CMD80_RemoteGateway pack = ProtocolUtils.getGson().fromJson(message, CMD80_RemoteGateway.class);
        act = pack.getAct();
        gatewayid = pack.getGatewayid();
        modeid = pack.getModeid();
        devid = pack.getDevid();
        devices = pack.getDevices();
        channelid = pack.getChannelid();
        modes = pack.getModes();
        this.channeldevices = pack.getChanneldevices();
        return this;
    }


    @Override
    public byte[] getBytes() {
        CMD80_RemoteGateway pack = new CMD80_RemoteGateway(act, gatewayid, modeid, devid, channelid, devices, modes, channeldevices);
        String message = ProtocolUtils.getGson().toJson(pack);
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
        }
        // Uses the stored CMDByte, so after fromBytes the code is whatever byte arrived, not
        // necessarily Command.
        return ProtocolUtils.encodeCommandString(CMDByte, message);
    }
}
