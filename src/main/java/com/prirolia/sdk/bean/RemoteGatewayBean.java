/*
 * Carries act, gateway, mode and device id strings, a list of BaseBean devices, and a list of
 * RemoteGatewayModel modes from the protocol package. All values are stored and returned by
 * reference through plain accessors. toString prints the strings in quotes and the lists through
 * their elements' toString methods.
 */
package com.prirolia.sdk.bean;

import com.prirolia.protocol.object.RemoteGatewayModel;

import java.io.Serializable;
import java.util.List;

public class RemoteGatewayBean implements Serializable {

    private String act;
    private String gatewayid;
    private String modeid;
    private String devid;
    /**
     * Both lists are kept by reference with no copy. A null list stays null and prints as
     * devices=null or modes=null.
     */
    private List<BaseBean> devices;
    private List<RemoteGatewayModel> modes;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getGatewayid() {
        return gatewayid;
    }

    public void setGatewayid(String gatewayid) {
        this.gatewayid = gatewayid;
    }

    public String getModeid() {
        return modeid;
    }

    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public List<BaseBean> getDevices() {
        return devices;
    }

    public void setDevices(List<BaseBean> devices) {
        this.devices = devices;
    }

    public List<RemoteGatewayModel> getModes() {
        return modes;
    }

    public void setModes(List<RemoteGatewayModel> modes) {
        this.modes = modes;
    }


    @Override
    public String toString() {
        return "RemoteGatewayBean{" +
                "act='" + act + '\'' +
                ", gatewayid='" + gatewayid + '\'' +
                ", modeid='" + modeid + '\'' +
                ", devid='" + devid + '\'' +
                ", devices=" + devices +
                ", modes=" + modes +
                '}';
    }
}
