/*
 * A plain serializable record of four strings with a no-arg constructor and setters that check
 * nothing, so each field stays null until set. time is kept as text and never parsed.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 相册的一项: a photo or video file (type "image"/"video") of a camera uid.
 */
public class AlbumBean implements Serializable {

    private String path;
    private String uid;
    private String time;
    private String type;

    public AlbumBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
