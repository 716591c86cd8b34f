/*
 * Pairs a device id string and an int order with a BaseBean reference, each stored and returned
 * unchanged.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class NormalBean implements Serializable {

    private String devid ;
    private int order ;
    /**
     * Held by reference. toString embeds this object's own toString, so a null value prints as
     * baseBean=null.
     */
    private BaseBean baseBean;


    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }


    @Override
    public String toString() {
        return "NormalBean{" +
                "devid='" + devid + '\'' +
                ", order=" + order +
                ", baseBean=" + baseBean +
                '}';
    }
}
