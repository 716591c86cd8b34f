/*
 * Carries an act string and a list of VirtualGroup as public fields. The list is kept as the same
 * object the caller passed.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.VirtualGroup;

import java.util.List;

public class CMD72_Object extends JSONObject {
    public String act;
    public List<VirtualGroup> group_list;

    public CMD72_Object(String act,List<VirtualGroup> group_list) {
        this.act = act;
        this.group_list = group_list;
    }
}
