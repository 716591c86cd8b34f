/*
 * Holder for five values, of which the constructor sets four; natip stays null until setNatip is
 * called.
 */
package com.prirolia.protocol.object;

public class NetInfo extends JSONObject {
    private String id;
    private String apmac;
    private String devip;
    private String natip;
    private boolean iscenter;

    public NetInfo(String id, String apmac, String devip, boolean iscenter) {
        super();
        this.id = id;
        this.apmac = apmac;
        this.devip = devip;
        this.iscenter = iscenter;
    }

    public String getApmac() {
        return apmac;
    }

    public String getDevip() {
        return devip;
    }

    public String getId() {
        return id;
    }

    public String getNatip() {
        return natip;
    }

    public boolean isIscenter() {
        return iscenter;
    }

    public void setApmac(String apmac) {
        this.apmac = apmac;
    }

    public void setDevip(String devip) {
        this.devip = devip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIscenter(boolean iscenter) {
        this.iscenter = iscenter;
    }

    public void setNatip(String natip) {
        this.natip = natip;
    }

    @Override
    public String toString() {
        // For example, new NetInfo("a", "b", "c", true) prints "{id:a, apmac:b, devip:c,
        // natip:null, iscenter:true}".
        return "{id:" + id + ", apmac:" + apmac + ", devip:" + devip + ", natip:" + natip + ", iscenter:" + iscenter + "}";
    }
}
