/*
 * Carries a QueryHistory, an int total and a list of Row as public fields. Nothing here checks
 * that total matches the size of rows.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.QueryHistory;
import com.prirolia.protocol.object.Row;

import java.util.List;

public class CMD5E_Object extends JSONObject {
    public QueryHistory query;
    public int total;
    public List<Row> rows;

    public CMD5E_Object(QueryHistory query, int total, List<Row> rows) {
        this.query = query;
        this.total = total;
        this.rows = rows;
    }
}
