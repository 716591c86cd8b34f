/*
 * Carries a logid, an act string, a HistoryJson and a RowData as public fields, each set once by
 * the constructor and kept as given.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.history.object.RowData;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.protocol.object.JSONObject;

public class CMD64_Object extends JSONObject {
    public String logid;
    public String act;
    public HistoryJson json;
    public RowData info;

    public CMD64_Object(String logid, String act, HistoryJson json, RowData info) {
        this.logid = logid;
        this.act = act;
        this.json = json;
        this.info = info;
    }
}
