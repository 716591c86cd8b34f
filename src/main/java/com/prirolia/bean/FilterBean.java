/*
 * Holds two filter lists, type codes as Integers and Room objects, both null after construction
 * until set; the lists are stored by reference, so edits to them after setting change the filter.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页过滤条件: device types and rooms to show.
 */
public class FilterBean implements Serializable {

    private List<Integer> types;
    private List<Room> roomList;

    public FilterBean() {
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public List<Room> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<Room> roomList) {
        this.roomList = roomList;
    }
}
