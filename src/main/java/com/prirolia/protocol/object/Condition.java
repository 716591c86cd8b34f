/*
 * Holder for three strings, sn, hexcode and mode, set together by the constructor;
 * TriggerLinkageInfo carries one as its condition.
 */
package com.prirolia.protocol.object;

public class Condition extends JSONObject {
    private String sn;
    private String hexcode;
    private String mode;

    public Condition(String sn, String hexcode, String mode) {
        super();
        this.sn = sn;
        this.hexcode = hexcode;
        this.mode = mode;
    }

    public String getHexcode() {
        return hexcode;
    }

    public String getMode() {
        return mode;
    }

    public String getSn() {
        return sn;
    }

    public void setHexcode(String hexcode) {
        this.hexcode = hexcode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // For example, new Condition("a", "0F", "m") prints "sn:a, hexcode:0F, mode:m".
        return "sn:" + sn + ", hexcode:" + hexcode + ", mode:" + mode;
    }
}
