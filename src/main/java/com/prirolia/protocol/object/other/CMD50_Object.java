/*
 * Carries a token, a name, a code and a new password as public String fields set by the
 * constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD50_Object extends JSONObject {
    public String code;
    public String token;
    public String name;
    public String newpass;

    /**
     * The parameter order is token, name, code, newpass, which is not the field order, so callers
     * must follow this signature.
     */
    public CMD50_Object(String token, String name, String code, String newpass) {
        this.code = code;
        this.token = token;
        this.name = name;
        this.newpass = newpass;
    }
}
