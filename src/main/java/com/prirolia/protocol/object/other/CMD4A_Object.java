/*
 * Carries a code, a UserInfo and a token as public fields, each set by the constructor and stored
 * without checks.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.UserInfo;

public class CMD4A_Object extends JSONObject {
    public String code;
    public UserInfo info;
    public String token;

    public CMD4A_Object(String code, UserInfo info, String token) {
        this.code = code;
        this.info = info;
        this.token = token;
    }
}
