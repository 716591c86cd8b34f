/*
 * Mutable serializable holder for sn, controlcode and reversecode, set together by the constructor
 * and changed one at a time by setters; TriggerLinkageInfo keeps a list of these.
 */
package com.prirolia.protocol.object;

public class ActionLinkage extends JSONObject {
    private String sn;
    private String controlcode;
    private int reversecode;

    public ActionLinkage(String sn, String controlcode, int reversecode) {
        super();
        this.sn = sn;
        this.controlcode = controlcode;
        this.reversecode = reversecode;
    }

    public String getControlcode() {
        return controlcode;
    }

    public int getReversecode() {
        return reversecode;
    }

    public String getSn() {
        return sn;
    }

    public void setControlcode(String controlcode) {
        this.controlcode = controlcode;
    }

    public void setReversecode(int reversecode) {
        this.reversecode = reversecode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Null strings print as "null", e.g. "sn:null, controlcode:null, reversecode:0".
        return "sn:" + sn + ", controlcode:" + controlcode + ", reversecode:" + reversecode;
    }
}
