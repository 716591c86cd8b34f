/*
 * Carries an id, an act string and an info object as public fields set by the constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD66_Object extends JSONObject {
    public String id;
    public String act;
    /**
     * Uses the org.json JSONObject type, not this project's JSONObject base, which is why the full
     * name is written out.
     */
    public org.json.JSONObject info;

    public CMD66_Object(String id, String act, org.json.JSONObject info) {
        this.id = id;
        this.act = act;
        this.info = info;
    }
}
