package com.prirolia.protocol.object;

/**
 * A device of a security gateway that a linkage can use as condition: its SN and name.
 */
public class SafeCondition extends JSONObject {
    private String sn;
    private String name;

    public SafeCondition() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SafeCondition{" + "sn:" + sn + ", " + "name:" + name + "}";
    }
}
