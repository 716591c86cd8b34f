/*
 * Carries a token and a Query as public fields, both set by the constructor and stored without
 * checks.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.device.Query;

public class CMD49_Object extends JSONObject {
    public String token;
    public Query query;

    public CMD49_Object(String token, Query query) {
        this.token = token;
        this.query = query;
    }
}
