/*
 * Describes one playback entry: did, a path, int videotime and filesize values, and an int bEnd,
 * with accessors and a toString.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class WSDKCameraPlayBackBean implements Serializable{
    private String did;
    private String path;
    /**
     * videotime and filesize are int, so neither can hold a value above Integer.MAX_VALUE; their
     * units are not defined in this class.
     */
    private int videotime;
    private int filesize;
    /**
     * bEnd is public, so callers can read or write it directly as well as through getbEnd and
     * setbEnd; it defaults to 0.
     */
    public int bEnd;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getVideotime() {
        return videotime;
    }

    public void setVideotime(int videotime) {
        this.videotime = videotime;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getbEnd() {
        return bEnd;
    }

    public void setbEnd(int bEnd) {
        this.bEnd = bEnd;
    }

    /**
     * Quotes did and path and prints the three ints bare.
     */
    @Override
    public String toString() {
        return "WSDKCameraPlayBackBean{" +
                "did='" + did + '\'' +
                ", path='" + path + '\'' +
                ", videotime=" + videotime +
                ", filesize=" + filesize +
                ", bEnd=" + bEnd +
                '}';
    }
}
