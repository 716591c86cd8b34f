/*
 * Carries a list of ChildCat objects under command byte 0x77 and converts it to and from JSON.
 * getBytes serializes the list as a JSON array and passes it, with the command byte, to
 * ProtocolUtils.encodeCommandString. fromBytes reads the first byte as the command byte and parses
 * the remaining bytes as that array.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.ChildCat;

import java.util.List;

public class CMD77_ServerQueryCatList extends ServerCommand {

    /**
     * 命令类型
     */
    public static final byte Command = (byte) 0x77;

    /**
     * Stays null until the list constructor or fromBytes sets it; getBytes on a null list
     * serializes the JSON literal null.
     */
    private List<ChildCat> catlist;

    public CMD77_ServerQueryCatList() {
        this.CMDByte = CMD77_ServerQueryCatList.Command;
    }

    public CMD77_ServerQueryCatList(List<ChildCat> catlist) {
        this.CMDByte = CMD77_ServerQueryCatList.Command;
        this.catlist = catlist;
    }

    @Override
    public byte[] getBytes() {

        String json = ProtocolUtils.getGson().toJson(catlist);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n"
                    + json, 0);

        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 catlist
     *
     * @return catlist
     */
    public List<ChildCat> getCatlist() {
        return catlist;
    }


    @Override
    public String toString() {
        return ", catlist:" + catlist;
    }


    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        // Replaces CMDByte with the received byte; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        this.CMDByte = bytes[0];
        // Decodes with the platform default charset.
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Read JSON string is :\n"
                    + json, 0);

        // The anonymous TypeToken keeps the generic element type, so Gson builds ChildCat elements
        // instead of generic maps; an empty payload gives a null list.
        catlist = (List<ChildCat>) ProtocolUtils.getGson().fromJson(json,
                new TypeToken<List<ChildCat>>() {
                }.getType());
        return this;
    }
}
