/*
 * Carries a single boolean result as a public field set by the constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD45_Object extends JSONObject {
    public boolean result;

    public CMD45_Object(boolean result) {
        this.result = result;
    }
}
