/*
 * Carries an int mask, an sn string and a success flag as public fields set by the constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD61_Object extends JSONObject {
    public int mask;
    public String sn;
    public boolean success;

    public CMD61_Object(int mask, String sn, boolean success) {
        this.mask = mask;
        this.sn = sn;
        this.success = success;
    }
}
