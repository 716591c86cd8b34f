/*
 * Serializable holder for one playback frame: the frame bytes in videobuf plus seven ints
 * describing it. Its fields match, name for name and in order, the parameters of
 * BridgeService.PlayBackInterface.callBackPlaybackVideoData, so one callback maps onto one bean by
 * plain assignment.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 威视达康摄像头远程录像的一帧.
 */
public class WSDKCameraPlayBackDataBean implements Serializable {

    /**
     * The setter keeps the array as given; len is a separate field that nothing ties to
     * videobuf.length.
     */
    private byte[] videobuf;
    private int h264Data;
    private int len;
    private int width;
    private int height;
    private int time;
    private int frameType;
    /**
     * Spelled as it stands; the accessors follow it, so renaming the field also renames the bean
     * property.
     */
    private int originGrameLen;

    public WSDKCameraPlayBackDataBean() {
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public int getOriginGrameLen() {
        return originGrameLen;
    }

    public void setOriginGrameLen(int originGrameLen) {
        this.originGrameLen = originGrameLen;
    }
}
