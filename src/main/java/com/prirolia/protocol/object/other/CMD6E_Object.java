/*
 * Carries an act string, a vgroup_id and a list of VUserInfo as public fields. The list is stored
 * as the same object the caller passed.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.VUserInfo;

import java.util.List;

public class CMD6E_Object extends JSONObject {
    public String act;
    public String vgroup_id;
    public List<VUserInfo> vuser_list;

    public CMD6E_Object(String act, String vgroup_id,List<VUserInfo> vuser_list) {
        this.act = act;
        this.vgroup_id = vgroup_id;
        this.vuser_list = vuser_list;
    }
}
