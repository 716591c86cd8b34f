/*
 * Serializable record of one camera uid with five independent string slots, url1 to url5, each set
 * and read on its own.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 摄像头预置位: up to five preset snapshots (Base64 images) of one camera uid.
 */
public class WSDKCameraLocationBean implements Serializable {

    /**
     * Nothing here checks uid against the slots; a bean with a uid and no images at all is
     * accepted.
     */
    private String uid;
    /**
     * Slots start null, so an unset preset reads as null; no code here orders, fills or checks the
     * slots, so any of the five may be empty while a later one is set.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;

    public WSDKCameraLocationBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getUrl4() {
        return url4;
    }

    public void setUrl4(String url4) {
        this.url4 = url4;
    }

    public String getUrl5() {
        return url5;
    }

    public void setUrl5(String url5) {
        this.url5 = url5;
    }
}
