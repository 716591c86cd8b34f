/*
 * Holds one app's update record as five independent String properties with no validation or
 * derived values; the no-argument constructor leaves every field null until the setters run, and
 * Serializable lets an instance travel wherever Java serialization is used.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 版本更新信息 of one app (package appid): latest version, lowest supported version, download url and notes.
 */
public class BrandBean implements Serializable {

    private String appid;
    private String appurl;
    private String version;
    /**
     * Kept as text and never compared here; any ordering against version is left to the caller.
     */
    private String minVersion;
    private String content;

    public BrandBean() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
