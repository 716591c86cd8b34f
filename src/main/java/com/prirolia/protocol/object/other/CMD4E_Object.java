/*
 * Carries a code and a token as public String fields set by the constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD4E_Object extends JSONObject {
    public String code;
    public String token;

    public CMD4E_Object(String code, String token) {
        this.code = code;
        this.token = token;
    }
}
