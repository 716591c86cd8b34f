/*
 * Serializable value holder for one video buffer and the integers h264Data, len, width and height,
 * filled through the full constructor or the setters and read back through getters. The
 * constructor and setVideobuf store the caller's array reference without copying, so later changes
 * to that array show through getVideobuf.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.Arrays;

public class WSDKCameraVideoBean implements Serializable {

    private byte[] videobuf;
    private int h264Data;
    private int len;
    private int width;
    private int height;

    public WSDKCameraVideoBean() {

    }

    public WSDKCameraVideoBean(byte[] videobuf, int h264Data, int len,int width,int height) {
        this.videobuf = videobuf;
        this.h264Data = h264Data;
        this.len = len;
        this.width = width;
        this.height = height;
    }

    public byte[] getVideobuf() {
        return videobuf;
    }

    public void setVideobuf(byte[] videobuf) {
        this.videobuf = videobuf;
    }

    public int getH264Data() {
        return h264Data;
    }

    public void setH264Data(int h264Data) {
        this.h264Data = h264Data;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of videobuf, not only the first len bytes, so the text
        // grows with the buffer; a null buffer prints as null.
        return "WSDKCameraAudioBean{" +
                "videobuf=" + Arrays.toString(videobuf) +
                ", h264Data=" + h264Data +
                ", len=" + len +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
