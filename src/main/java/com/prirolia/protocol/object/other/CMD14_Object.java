/*
 * Carries password-change flags, the old password and a UserInfo as public fields set once by the
 * constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.UserInfo;

public class CMD14_Object extends JSONObject {
    public boolean changepass;
    public boolean changeguestpwd;
    public String oldpass;
    public UserInfo info;

    /**
     * The parameter order differs from the field order: oldpass comes second, before
     * changeguestpwd.
     */
    public CMD14_Object(boolean changepass, String oldpass, boolean changeguestpwd, UserInfo info) {
        this.changepass = changepass;
        this.changeguestpwd = changeguestpwd;
        this.oldpass = oldpass;
        this.info = info;
    }
}
