/*
 * Holds the four strings that name history rows, set through the constructor or the setters. With
 * no no-argument constructor, Gson reading this class creates it without running any constructor
 * and then fills the fields.
 */
package com.prirolia.protocol.object;

/**
 * Identifies history rows: log id, device id, row key and data type.
 */
public class HistoryJson extends JSONObject {
    private String logid;
    private String id;
    private String key;
    private String datatype;

    /**
     * Arguments are stored as given, nulls included. The order is logid, id, key, datatype;
     * because all four are strings, swapping two of them still compiles.
     */
    public HistoryJson(String logid, String id, String key, String datatype) {
        this.logid = logid;
        this.id = id;
        this.key = key;
        this.datatype = datatype;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    @Override
    public String toString() {
        return "HistoryJson{" + "logid:" + logid + ", " + "id:" + id + ", " + "key:" + key + ", " + "datatype:" + datatype + "}";
    }
}
