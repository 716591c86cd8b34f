/*
 * Carries an act string and a list of GroupInfo as public fields. The list is kept as the same
 * object the caller passed.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.JSONObject;

import java.util.List;

public class CMD68_Object extends JSONObject {
    public String act;
    public List<GroupInfo> groups;

    public CMD68_Object(String act, List<GroupInfo> groups) {
        this.act = act;
        this.groups = groups;
    }
}
