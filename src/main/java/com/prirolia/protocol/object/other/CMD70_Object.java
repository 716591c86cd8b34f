/*
 * Carries an act string, a parent_catid and a list of VCatInfo as public fields. The list is
 * stored as the same object the caller passed.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.VCatInfo;

import java.util.List;

public class CMD70_Object extends JSONObject {
    public String act;
    public String parent_catid;
    public List<VCatInfo> cat_list;

    public CMD70_Object(String act, String parent_catid,List<VCatInfo> cat_list) {
        this.act = act;
        this.parent_catid = parent_catid;
        this.cat_list = cat_list;
    }
}
