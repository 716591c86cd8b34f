/*
 * Carries the fields for adding a master device as public fields with no setters, so callers read
 * and write them directly. An object can be built empty or filled all at once.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class AddMasterDevice extends JSONObject {
    public String pass;
    public String mac;
    public String name;
    public String place;
    public String catid;
    public String groupid;
    /**
     * Starts false even when the no-argument constructor is used.
     */
    public boolean reqpass = false;

    public AddMasterDevice() {

    }

    /**
     * Prints catid last with no label in front of it.
     */
    @Override
    public String toString() {
        return "pass:" + pass +
                ", mac:" + mac +
                ", name:" + name +
                ", place:" + place +
                ", reqpass :" + reqpass +
                " ,groupid:" + groupid +
                ", " + catid;
    }

    /**
     * The parameter order differs from the field order: reqpass comes before groupid and catid, so
     * callers must match this signature position by position.
     */
    public AddMasterDevice(String pass, String mac, String name, String place, boolean reqpass, String groupid, String catid) {
        this.pass = pass;

        this.mac = mac;
        this.name = name;
        this.place = place;
        this.catid = catid;
        this.reqpass = reqpass;
        this.groupid = groupid;

    }

}
