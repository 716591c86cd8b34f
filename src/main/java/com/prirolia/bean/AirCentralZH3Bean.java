/*
 * A serializable holder with a no-arg constructor and plain accessors; every field is null or 0
 * until set. Its list holds more of the same type, so one instance can carry a tree, and
 * serializing it also writes every child and the List object itself.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 中央空调(ZH3)出风口及其室内机: id is "out-in", list holds the indoor units of an outlet.
 */
public class AirCentralZH3Bean implements Serializable {

    private String id;
    /**
     * An int here, while the code in AirCentralZHInfoBean is a String.
     */
    private int code;
    private String name;
    private String roomName;
    private List<AirCentralZH3Bean> list;

    public AirCentralZH3Bean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<AirCentralZH3Bean> getList() {
        return list;
    }

    public void setList(List<AirCentralZH3Bean> list) {
        this.list = list;
    }
}
