/*
 * Carries a PageDevice query and a list of Device results under command byte 0x79. getBytes
 * serializes a fresh instance that holds the two fields and passes the JSON, with this object's
 * CMDByte, to ProtocolUtils.encodeCommandString. fromBytes reads the command byte, parses the rest
 * as a CMD78_Object and copies its query and device list, so that class decides which JSON field
 * names are read back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.PageDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.CMD78_Object;

import java.util.List;

public class CMD79_ServerQueryPageDevice extends ServerCommand {

    public static final byte Command = (byte) 0x79;

    private PageDevice query;
    private List<Device> dev_list;

    public CMD79_ServerQueryPageDevice() {
        this.CMDByte = CMD79_ServerQueryPageDevice.Command;
    }

    public CMD79_ServerQueryPageDevice(PageDevice query, List<Device> dev_list) {
        this.CMDByte = CMD79_ServerQueryPageDevice.Command;
        this.query = query;
        this.dev_list = dev_list;
    }

    @Override
    public byte[] getBytes() {
        // The copy is built through the two-argument constructor, so its CMDByte is always 0x79,
        // even after fromBytes has stored a different received byte in this object.
        CMD79_ServerQueryPageDevice cmd = new CMD79_ServerQueryPageDevice(query, dev_list);
        String json = ProtocolUtils.getGson().toJson(cmd);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n"
                    + json, 0);

        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 dev_list
     *
     * @return dev_list
     */
    public List<Device> getDev_list() {
        return dev_list;
    }

    /**
     * 获取 query
     *
     * @return query
     */
    public PageDevice getQuery() {
        return query;
    }

    /**
     * 设置 dev_list
     *
     * @param dev_list
     */
    public void setDev_list(List<Device> dev_list) {
        this.dev_list = dev_list;
    }

    /**
     * 设置 query
     *
     * @param query
     */
    public void setQuery(PageDevice query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return ", query:" + query + ", dev_list:" + dev_list;
    }


    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        // An empty array throws ArrayIndexOutOfBoundsException at this read.
        this.CMDByte = bytes[0];
        this.CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Read JSON string is :\n"
                    + json, 0);

        // If nothing follows the command byte, Gson returns null, and the getter on the next line
        // then throws NullPointerException.
        CMD78_Object temp = ProtocolUtils.getGson().fromJson(json,
                CMD78_Object.class);

        this.query = temp.getQuery();
        this.dev_list = temp.getDev_list();

        return this;
    }
}
