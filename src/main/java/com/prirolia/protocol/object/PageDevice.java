package com.prirolia.protocol.object;

/**
 * A page of the device list to query (CMD78/CMD79): the category and the page wanted.
 */
public class PageDevice extends JSONObject {
    private String catid;
    private int page;
    private int pagesize;

    @Override
    public String toString() {
        return "PageDevice{catid:" + catid + ", page:" + page + ", pagesize:" + pagesize + "}";
    }
}
