/*
 * Holds one room as fields that Gson maps by name. The no-argument constructor serves JSON
 * reading, and the three-argument one builds a room in code.
 */
package com.prirolia.protocol.object;

/**
 * A room (group) of the user: id, name and its place in the room order.
 */
public class GroupInfo extends JSONObject {
    private String groupid;
    private String name;
    /**
     * sortidx is the room's place in the order. Nothing here sorts by it or compares it with other
     * rooms, so two rooms can carry the same value.
     */
    private int sortidx;

    public GroupInfo() {
    }

    public GroupInfo(String groupid, String name, int sortidx) {
        this.groupid = groupid;
        this.name = name;
        this.sortidx = sortidx;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortidx() {
        return sortidx;
    }

    public void setSortidx(int sortidx) {
        this.sortidx = sortidx;
    }

    @Override
    public String toString() {
        return "GroupInfo{" + "groupid:" + groupid + ", " + "name:" + name + ", " + "sortidx:" + sortidx + "}";
    }
}
