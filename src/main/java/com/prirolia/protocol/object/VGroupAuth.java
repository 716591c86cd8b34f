package com.prirolia.protocol.object;

/**
 * Links one virtual group to one category with a role, as VUserAuth does for a virtual user.
 */
public class VGroupAuth extends JSONObject {
    private String catid;
    private String vgroup_id;
    private String auth_role;

    @Override
    public String toString() {
        return "{catid:" + catid + ", vgroup_id:" + vgroup_id + ", auth_role:" + auth_role + "}";
    }
}
