/*
 * Carries the parameters of one paged history query as a JSONObject bean; the ten values are set
 * together through the single constructor and may be changed one by one through setters, with no
 * validation anywhere.
 */
package com.prirolia.protocol.object;

/**
 * A page of device history to query: device id, time range, group, paging, function, order, time zone and data type.
 */
public class QueryHistory extends JSONObject {
    private String id;
    /**
     * start and end are kept as the caller's strings; nothing here parses them or checks that
     * start comes before end.
     */
    private String start;
    private String end;
    private String group;
    /**
     * page and pagesize are stored as given, so zero or negative values are not rejected here.
     */
    private int page;
    private int pagesize;
    private String func;
    private boolean desc;
    private int tzone;
    private String datatype;

    /**
     * No no-argument constructor exists, so every instance starts with all ten fields supplied in
     * this order; several Strings sit side by side, so swapped arguments still compile.
     */
    public QueryHistory(String id, String start, String end, String group, int page, int pagesize, String func, boolean desc, int tzone, String datatype) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.group = group;
        this.page = page;
        this.pagesize = pagesize;
        this.func = func;
        this.desc = desc;
        this.tzone = tzone;
        this.datatype = datatype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }

    public int getTzone() {
        return tzone;
    }

    public void setTzone(int tzone) {
        this.tzone = tzone;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order; null Strings print as "null".
        return "QueryHistory{" + "id:" + id + ", " + "start:" + start + ", " + "end:" + end + ", " + "group:" + group + ", " + "page:" + page + ", " + "pagesize:" + pagesize + ", " + "func:" + func + ", " + "desc:" + desc + ", " + "tzone:" + tzone + ", " + "datatype:" + datatype + "}";
    }
}
