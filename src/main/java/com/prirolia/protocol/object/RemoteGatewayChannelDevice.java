/*
 * Bean with only the default constructor, so channelid and devices stay null until set. Its
 * devices list is stored as passed, not copied.
 */
package com.prirolia.protocol.object;

import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class RemoteGatewayChannelDevice extends JSONObject {

    private String channelid;
    private List<Device> devices;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Embeds the list's own toString, which calls toString on each Device inside it.
        return "RemoteGatewayChannelDevice{" +
                "channelid='" + channelid + '\'' +
                ", devices=" + devices +
                '}';
    }
}
