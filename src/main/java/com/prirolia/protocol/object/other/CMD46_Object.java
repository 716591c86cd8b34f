/*
 * Carries user, email and locale strings as public fields, each set once by the constructor and
 * kept as given.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD46_Object extends JSONObject {
    public String user;
    public String email;
    public String locale;

    public CMD46_Object(String user, String email, String locale) {
        this.user = user;
        this.email = email;
        this.locale = locale;
    }
}
