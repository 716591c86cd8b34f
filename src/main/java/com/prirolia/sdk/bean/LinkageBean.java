/*
 * Groups a gateway string with a BaseBean device list and a LinkageTriggerBean trigger list, using
 * the same keys as the JSON in the field comment.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class LinkageBean implements Serializable  {

    /**
     * "gatewaysn":"",
     "devicelist":[],
     "triggerlist":[]
     */
    private String gatewaysn;
    private List< BaseBean> devicelist ;
    private List<LinkageTriggerBean> triggerlist ;

    public String getGatewaysn() {
        return gatewaysn;
    }

    public void setGatewaysn(String gatewaysn) {
        this.gatewaysn = gatewaysn;
    }

    public List< BaseBean> getDevicelist() {
        return devicelist;
    }

    /**
     * Setters keep the caller's list by reference, with no copy and no null check. Later changes
     * to that list therefore show through the getters.
     */
    public void setDevicelist(List< BaseBean> devicelist) {
        this.devicelist = devicelist;
    }

    public List<LinkageTriggerBean> getTriggerlist() {
        return triggerlist;
    }

    public void setTriggerlist(List<LinkageTriggerBean> triggerlist) {
        this.triggerlist = triggerlist;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which calls each element's toString in turn.
        // A null list prints as null.
        return "LinkageBean{" +
                "gatewaysn='" + gatewaysn + '\'' +
                ", devicelist=" + devicelist +
                ", triggerlist=" + triggerlist +
                '}';
    }
}
