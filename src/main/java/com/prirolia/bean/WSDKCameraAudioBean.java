/*
 * Mutable serializable holder that pairs a PCM byte array with a separate int length, both set and
 * read only through plain accessors.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 威视达康摄像头的一段音频: PCM data and its length.
 */
public class WSDKCameraAudioBean implements Serializable {

    private byte[] pcm;
    /**
     * Kept apart from pcm.length, and neither setter checks that the two agree, so len can differ
     * from the array size.
     */
    private int len;

    public WSDKCameraAudioBean() {
    }

    public byte[] getPcm() {
        return pcm;
    }

    public void setPcm(byte[] pcm) {
        this.pcm = pcm;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
