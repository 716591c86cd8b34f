/*
 * Carries the user bound to the device (an id, avatar link, nickname and binding type), set and
 * read through plain accessors with no validation.
 */
package com.garrafen.support.jdplay.entity;

/**
 * Unset fields read back as 0 for the numbers and null for the strings.
 */
public class BinderInfo {

    /**
     * 用户id
     */
    private long tinyId;
    /**
     * 用户头像
     */
    private String headUrl;

    /**
     * 绑定类型
     */
    private int  binderDependentType;
    /**
     * 用户名
     */
    private String nickName;


    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTinyId(long tinyId) {
        this.tinyId = tinyId;
    }


    public long getTinyId() {
        return tinyId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setBinderDependentType(int binderDependentType) {
        this.binderDependentType = binderDependentType;
    }

    public int getBinderDependentType() {
        return binderDependentType;
    }
}
