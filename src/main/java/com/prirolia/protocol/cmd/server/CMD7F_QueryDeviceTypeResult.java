/*
 * Holds a device type query result under command byte 0x7F: pass and sn strings, type and subtype
 * codes, three factory fields and an online flag. getBytes copies all eight fields into a new
 * instance, serializes it with the shared Gson from ProtocolUtils and passes the JSON, with this
 * object's CMDByte, to ProtocolUtils.encodeCommandString. fromBytes reverses this: it takes the
 * first byte as the command byte and parses the remaining bytes as a CMD7E_Object, whose eight
 * values replace every field here. CMD7E_Object therefore defines which JSON names are read back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD7E_Object;

public class CMD7F_QueryDeviceTypeResult extends ServerCommand {

    /**
     * 命令类型
     */
    public static final byte Command = (byte) 0x7F;

    /**
     * PASS
     */
    private String pass;
    /**
     * 设备的SN
     */
    private String sn;
    /**
     * 设备类型
     */
    private int type;
    /**
     * 设备子类型
     */
    private int subtype;

    /**
     * 厂家代码
     */
    private int factorycode;

    /**
     * 厂家种类
     */
    private int factorytype;

    /**
     * 厂家子种类
     */
    private int factorysubtype;


    /**
     * 在线状态
     */
    private boolean online;

    public CMD7F_QueryDeviceTypeResult() {
        this.CMDByte = CMD7F_QueryDeviceTypeResult.Command;
    }

    /**
     * The four-argument form leaves factorycode, factorytype and factorysubtype at 0 and online at
     * false, and getBytes then serializes those defaults.
     */
    public CMD7F_QueryDeviceTypeResult(String pass, String sn, int type, int subtype) {
        this.CMDByte = CMD7F_QueryDeviceTypeResult.Command;
        this.pass = pass;
        this.sn = sn;
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Like the other constructors, this one sets CMDByte to the command type.
     */
    public CMD7F_QueryDeviceTypeResult(String pass, String sn, int type, int subtype, int factorycode, int factorytype, int factorysubtype, boolean online) {
        this.CMDByte = CMD7F_QueryDeviceTypeResult.Command;
        this.pass = pass;
        this.sn = sn;
        this.type = type;
        this.subtype = subtype;
        this.factorycode = factorycode;
        this.factorytype = factorytype;
        this.factorysubtype = factorysubtype;
        this.online = online;
    }

    /**
     * Returns the static constant; it does not read any instance's CMDByte, which fromBytes may
     * have changed.
     */
    public static byte getCommand() {
        return Command;
    }

    @Override
    public byte[] getBytes() {
        // The eight-argument constructor is used so every field is copied; CMDByte on the copy is
        // set to the command type, which matters only if the superclass field gets serialized.
        CMD7F_QueryDeviceTypeResult cmd = new CMD7F_QueryDeviceTypeResult(
                pass, sn, type, subtype, factorycode, factorytype, factorysubtype, online);
        String json = ProtocolUtils.getGson().toJson(cmd);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n"
                    + json, 0);

        // The encoded command byte is this object's CMDByte. fromBytes replaces it with the
        // received first byte, so a decoded and re-encoded object keeps that byte rather than
        // 0x7F.
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    public int getFactorycode() {
        return factorycode;
    }

    public int getFactorysubtype() {
        return factorysubtype;
    }

    public int getFactorytype() {
        return factorytype;
    }


    /**
     * 获取 pass
     *
     * @return pass
     */
    public String getPass() {
        return pass;
    }

    /**
     * 获取 sn
     *
     * @return sn
     */
    public String getSn() {
        return sn;
    }

    /**
     * 获取 subtype
     *
     * @return subtype
     */
    public int getSubtype() {
        return subtype;
    }

    /**
     * 获取 type
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    public boolean isOnline() {
        return online;
    }

    public void setFactorycode(int factorycode) {
        this.factorycode = factorycode;
    }

    public void setFactorysubtype(int factorysubtype) {
        this.factorysubtype = factorysubtype;
    }

    public void setFactorytype(int factorytype) {
        this.factorytype = factorytype;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * 设置 pass
     *
     * @param pass
     */
    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * 设置 sn
     *
     * @param sn
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * 设置 subtype
     *
     * @param subtype
     */
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    /**
     * 设置 type
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists all eight payload fields but not CMDByte.
        return "CMD7F_QueryDeviceTypeResult{" +
                "pass='" + pass + '\'' +
                ", sn='" + sn + '\'' +
                ", type=" + type +
                ", subtype=" + subtype +
                ", factorycode=" + factorycode +
                ", factorytype=" + factorytype +
                ", factorysubtype=" + factorysubtype +
                ", online=" + online +
                '}';
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        // Takes the command byte from the input; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        this.CMDByte = bytes[0];
        this.CMDByte = bytes[0];
        // The JSON text is every byte after the first, decoded with the platform default charset;
        // a one-byte input gives an empty string.
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Read JSON string is :\n"
                    + json, 0);

        // Gson returns null for that empty string, so the first getter below throws
        // NullPointerException.
        CMD7E_Object temp = ProtocolUtils.getGson().fromJson(json,
                CMD7E_Object.class);

        // Every field is overwritten, including the factory fields and the online flag, so nothing
        // set before the call survives.
        pass = temp.getPass();
        sn = temp.getSn();
        type = temp.getType();
        subtype = temp.getSubtype();
        factorycode = temp.getFactorycode();
        factorytype = temp.getFactorytype();
        factorysubtype = temp.getFactorysubtype();
        online = temp.isOnline();
        return this;
    }
}
