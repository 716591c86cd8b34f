/*
 * Pairs an outdoor AirCentralZHInfoBean with an indoorList of them, both stored as given, and adds
 * accessors and a toString. Serializing this bean also writes those objects and the list, so they
 * must be serializable too.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 中央空调地址信息
 */
public class AirCentralZHAddressBean implements Serializable {

    private AirCentralZHInfoBean outdoor;
    private List<AirCentralZHInfoBean> indoorList;

    public AirCentralZHAddressBean(AirCentralZHInfoBean outdoor,
                                   List<AirCentralZHInfoBean> indoorList) {
        this.outdoor = outdoor;
        this.indoorList = indoorList;
    }

    public AirCentralZHInfoBean getOutdoor() {
        return outdoor;
    }

    public void setOutdoor(AirCentralZHInfoBean outdoor) {
        this.outdoor = outdoor;
    }

    public List<AirCentralZHInfoBean> getIndoorList() {
        return indoorList;
    }

    public void setIndoorList(List<AirCentralZHInfoBean> indoorList) {
        this.indoorList = indoorList;
    }

    @Override
    public String toString() {
        return "AirCentralZHAddressBean{" +
                "outdoor='" + outdoor + '\'' +
                ", indoorList=" + indoorList +
                '}';
    }
}
