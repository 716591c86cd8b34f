/*
 * Bean with two constructors: the three-argument one leaves keycount at 0 and model null, while
 * the five-argument one sets every field. Java inserts the super() call even where it is not
 * written, so both constructors run the JSONObject constructor.
 */
package com.prirolia.protocol.object;

public class RemoteGatewayModel extends JSONObject {

    private String modeid;
    private String modename;
    private int modetype;
    private int keycount;
    private String model;

    public RemoteGatewayModel(String modeid, String modename, int modetype) {
        this.modeid = modeid;
        this.modename = modename;
        this.modetype = modetype;
    }

    public RemoteGatewayModel(String modeid, String modename, int modetype, int keycount, String model) {
        super();
        this.modeid = modeid;
        this.modename = modename;
        this.modetype = modetype;
        this.keycount = keycount;
        this.model = model;
    }

    public int getKeycount() {
        return keycount;
    }

    public String getModeid() {
        return modeid;
    }

    public String getModel() {
        return model;
    }

    public String getModename() {
        return modename;
    }

    public int getModetype() {
        return modetype;
    }

    public void setKeycount(int keycount) {
        this.keycount = keycount;
    }

    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModename(String modename) {
        this.modename = modename;
    }

    public void setModetype(int modetype) {
        this.modetype = modetype;
    }

    @Override
    public String toString() {
        // For example, new RemoteGatewayModel("m1", "x", 2) prints
        // "RemoteGatewayModel{modeid='m1', modename='x', modetype=2, keycount=0, model='null'}".
        return "RemoteGatewayModel{" +
                "modeid='" + modeid + '\'' +
                ", modename='" + modename + '\'' +
                ", modetype=" + modetype +
                ", keycount=" + keycount +
                ", model='" + model + '\'' +
                '}';
    }
}
