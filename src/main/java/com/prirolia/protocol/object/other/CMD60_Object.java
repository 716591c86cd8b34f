/*
 * Carries an int mask and an sn string as public fields set by the constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD60_Object extends JSONObject {
    public int mask;
    public String sn;

    public CMD60_Object(int mask, String sn) {
        this.mask = mask;
        this.sn = sn;
    }
}
